/*
 * On an alarm broadcast, starts AlarmActivty and forwards the broadcast's "msg" extra to it.
 */
package com.quaritra.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		 Log.d("------------","into receiver");
		  String msg=intent.getExtras().getString("msg");
		  Intent i = new Intent(context,AlarmActivty.class);
		    // A receiver's Context is not an activity, so the new activity needs its own task.
		    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    i.putExtra("msg", msg);
		    context.startActivity(i);
	}
}

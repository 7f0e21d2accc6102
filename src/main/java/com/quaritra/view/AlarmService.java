package com.quaritra.view;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the reminder alarms; passes the "msg" extra on to AlarmReceiver.
 */
public class AlarmService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Intent i = new Intent(this, AlarmReceiver.class);
		i.putExtra("msg", intent.getStringExtra("msg"));
		sendBroadcast(i);
		stopSelf(startId);
	}
}

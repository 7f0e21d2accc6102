/*
 * Shows the alarm text from the "msg" extra as the window title and in an info dialog. The
 * dialog's single button is handled by AlarmFinishListener.
 */
package com.quaritra.view;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;

import com.funk.tvcontrolsimp1227.R;

public class AlarmActivty extends ListActivity{
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The intent must carry extras holding "msg"; getExtras() returns null when there are
	        // none.
	        Bundle bundle=this.getIntent().getExtras();
		   String msg=bundle.getString("msg");
		   this.setTitle(msg);
		   AlertDialog.Builder builder = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).
	        setTitle("订阅节目提醒").
	        setMessage("您订阅的节目即将开始："+msg).
	        setPositiveButton(R.string.Iknow, new AlarmFinishListener(this));
		   builder.show();
	}	
}

/*
 * Keeps both callbacks empty, so binding with it connects to the service without the activity
 * receiving or holding the service's binder.
 */
package com.quaritra.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** 
 * Description:节目列表服务连接类，连接和断开时不做处理
 */ 
class ProgramListServiceConnection implements ServiceConnection {
	final ProgramListActivity activity;
	
	ProgramListServiceConnection(ProgramListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}

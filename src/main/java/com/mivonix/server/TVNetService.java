/*
 * Android service that owns the networking lifecycle: onCreate starts a background HandlerThread
 * and builds NetHandler on its looper, each start request starts NetManager with that handler, and
 * onDestroy quits the looper and stops NetManager.
 */
package com.mivonix.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

public class TVNetService extends Service {

	private Looper looper;
	private NetHandler netHandler;

	public Handler mainHandler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("TVNetService", " create service...");
		HandlerThread handlerThread = new HandlerThread("TVNetService",
				Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		looper = handlerThread.getLooper();
		netHandler = new NetHandler(this, looper);
	}

	@Override
	public void onDestroy() {
		Log.d("TVNetService", " stop service...");
		looper.quit();
		NetManager.getInstance().stop();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("TVNetService", " start service...");
		// A repeated start reuses the running server but still clears the node list and runs a new
		// discovery round.
		NetManager.getInstance().start(netHandler);
	}
}

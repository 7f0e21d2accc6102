/*
 * Runs node discovery on its own thread: each run sends requestCount "HELLO" scan requests (one by
 * default) through NetManager and then ends.
 */
package com.mivonix.server;

import android.util.Log;

import com.mivonix.pdu.ScanReqPdu;

import java.util.logging.Logger;

public class DiscoveryTask implements Runnable {
	public static final Logger LOGGER = Logger.getLogger(DiscoveryTask.class.getClass().getName());
	private static final String TAG = null;

	protected long intervalMs ;
	protected int requestCount = 1;

	protected final NetManager manager;
	private Thread thread;

	public DiscoveryTask(NetManager manager) {
		this.manager = manager;
		setIntervalMs(10000);
	}

	public void start() {
		// Starts a fresh thread only when none exists or the last one has finished; a call during
		// a run does nothing.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		} else if (!thread.isAlive()) {
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * Set the discovery interval, at least 3000 milliseconds.
	 * 
	 * @param ms
	 *            milliseconds
	 */
	public void setIntervalMs(int ms) {
		// The constructor's 10000 is kept as is, while 500 would become 3000.
		this.intervalMs = Math.max(ms, 3000);
	}

	public void stop() {
		if (thread.isAlive()) {
			try {
				thread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		thread = null;
	}

	@Override
	public void run() {
		try {
			Log.i(TAG, " discovery running");
			for (int i = 0; i < requestCount; i++) {
				manager.sendScanRequest(new ScanReqPdu(1, ""));
			}

		} catch (Exception ex) {
			// Any exception from sending ends the run with only this warning logged.
			LOGGER.warning("node discovery interrupted");
		}
	}

}

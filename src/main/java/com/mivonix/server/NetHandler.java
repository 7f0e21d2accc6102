package com.mivonix.server;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivonix.pdu.ScanRespPdu;
import com.mivonix.view.AddDialogTask;
import com.mivonix.view.NodeSettingsActivity;

/**
 * Handles NetServer's messages on the service's own looper: 0 a scan reply, 1 a refused code that
 * was typed in the SN dialog.
 */
public class NetHandler extends Handler {

	final TVNetService service;

	public NetHandler(TVNetService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			NetManager.getInstance().addNode((ScanRespPdu) msg.obj);
			service.sendBroadcast(new Intent(NodeSettingsActivity.ACTION_NODE_FOUND));
			break;
		case 1:
			// Dialogs belong to the main thread.
			service.mainHandler.post(new AddDialogTask(NodeSettingsActivity.instance));
			break;
		}
	}
}

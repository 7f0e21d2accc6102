package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.ColumnParser;

/**
 * Sends one channel packet on its own thread; replies reach the requester's parser callback.
 */
class ChannelSendThread extends Thread {

	ChannelSendThread(ChannelRequester requeser, byte[] packet) {
		this.requester = requeser;
		this.packet = packet;
	}

	private final byte[] packet;
	final ChannelRequester requester;

	@Override
	public void run() {
		if ("".equals(HostPrefs.hostAddress)) {
			HostRequest request = new HostRequest();
			request.fetchHost();
		}
		requester.connection = new HttpClient();
		requester.connection.openPost(HostPrefs.hostAddress, packet);

		try {
			// Errors are only logged, and parsing then runs on whatever stream was set, possibly
			// null.
			requester.input = requester.connection.openGzipStream();
			boolean result = requester.connection.verifyHeader(requester.input);
			Log.d("checkHead", String.valueOf(result));
		} catch (Exception e) {
			e.printStackTrace();
		}
		new ColumnParser(requester.input, requester.parser).parse();
	}

}

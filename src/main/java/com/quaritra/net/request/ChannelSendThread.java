package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.ColumnParser;

/**
 * Sends one channel packet on its own thread; replies reach the requester's callback.
 */
class ChannelSendThread extends Thread {

	ChannelSendThread(ChannelRequester requester, byte[] packet) {
		this.requester = requester;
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
			// A missing or unverified reply is not parsed: the parser then delivers an empty list.
			requester.input = requester.connection.openGzipStream();
			boolean result = requester.connection.verifyHeader(requester.input);
			Log.d("checkHead", String.valueOf(result));
			if (!result) {
				requester.input = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		new ColumnParser(requester.input, requester.callback).parse();
		requester.connection.close();
	}

}

/*
 * Builds a top channel query as composite message 10090 with the shared page size and a page
 * number, then starts a TopChannelRequestThread. That thread parses the reply into this object's
 * TopCallback.
 */
package com.quaritra.net.request;

import static com.quaritra.core.AppConstants.pageSize;
import static com.quaritra.core.PacketBuilder.buildPacket;

import com.quaritra.net.HttpClient;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.net.http.TopCallback;
import com.quaritra.view.TopActivity;

import java.io.DataInputStream;
import java.io.IOException;

public class TopChannelRequest {

	HttpClient httpClient;
	DataInputStream responseStream;
	TopCallback callback;

	public TopChannelRequest() {
		callback = new TopCallback();
	}

	private void startThread(final byte[] body) {

		TopChannelRequestThread requestThread = new TopChannelRequestThread(
				this, body);
		requestThread.start();
	}

	/**
	 * The thread leaves its client open, so this is where the connection is released.
	 */
	public void close() {
		if (httpClient != null) {
			httpClient.close();
			httpClient = null;
		}
	}

	public void requestTopChannels(int pageIndex) throws IOException {
		CompositeMessage msg = new CompositeMessage(10090);

		msg.add(new IntMessage(10091, pageSize));
		// The argument is an offset from TopActivity.instance.weekState.page, which must exist:
		// weekState.page 0 and pageIndex 1 request page 1.
		msg.add(new IntMessage(10092, TopActivity.instance.weekState.page
				+ pageIndex));

		byte[] body = buildPacket(msg.toBytes());

		startThread(body);
	}

}

/*
 * Builds channel list queries as composite message 10050 holding the shared page size and a page
 * index, plus a region id in the second form. Each query starts a ChannelListRequestThread, which
 * parses the reply into the callback given at construction. The thread fills httpClient and
 * responseStream on this object, not the methods here.
 */
package com.quaritra.net.request;

import static com.quaritra.core.AppConstants.pageSize;
import static com.quaritra.core.PacketBuilder.buildPacket;

import com.quaritra.net.HttpClient;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.net.http.ResultCallback;

import java.io.DataInputStream;
import java.io.IOException;

public class ChannelListRequest {

	HttpClient httpClient;
	DataInputStream responseStream;
	ResultCallback callback;

	public ChannelListRequest(ResultCallback callback) {
		this.callback = callback;
	}

	private void startThread(final byte[] body) {

		ChannelListRequestThread requestThread = new ChannelListRequestThread(
				this, body);
		requestThread.start();
	}

	public void requestChannelPage(int pageIndex) throws IOException {
		CompositeMessage msg = new CompositeMessage(10050);

		msg.add(new IntMessage(10051, pageSize));
		msg.add(new IntMessage(10052, pageIndex));

		// buildPacket wraps the encoded message into the full request body that the thread posts
		// unchanged.
		byte[] body = buildPacket(msg.toBytes());

		startThread(body);

	}

	/**
	 * Same as requestChannelPage with an extra tag 1100002 carrying regionId; both use message
	 * 10050 and tags 10051 and 10052.
	 */
	public void requestChannels(int pageIndex, int regionId)
			throws IOException {
		CompositeMessage msg = new CompositeMessage(10050);

		msg.add(new IntMessage(10051, pageSize));
		msg.add(new IntMessage(10052, pageIndex));
		msg.add(new IntMessage(1100002, regionId));
		byte[] body = buildPacket(msg.toBytes());

		startThread(body);
	}
}

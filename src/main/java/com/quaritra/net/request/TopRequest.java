/*
 * Builds a top list query as composite message 10010 with the literal 10 and a page number, then
 * starts a TopRequestThread. That thread parses the reply into this object's RecommendTopCallback.
 */
package com.quaritra.net.request;

import static com.quaritra.core.PacketBuilder.buildPacket;

import com.quaritra.net.HttpClient;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.net.http.RecommendTopCallback;
import com.quaritra.view.RecommendActivity;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 推荐Top
 *
 */
public class TopRequest {

	HttpClient httpClient;
	DataInputStream responseStream;
	RecommendTopCallback callback;

	public TopRequest() {
		callback = new RecommendTopCallback();
	}

	private void startThread(byte[] body) {

		TopRequestThread requestThread = new TopRequestThread(this,
				body);
		requestThread.start();
	}

	/**
	 * The thread does not close its client, so the connection stays open until this runs.
	 */
	public void close() {
		if (httpClient != null) {
			httpClient.close();
			httpClient = null;
		}
	}

	public void requestTop(int pageIndex) throws IOException {
		CompositeMessage msg = new CompositeMessage(10010);

		// The literal 10 sits where sibling requests put the shared pageSize.
		msg.add(new IntMessage(10011, 10));
		// The argument is an offset from the static RecommendActivity.pageIndex: pageIndex 3 with
		// argument 1 asks for page 4.
		msg.add(new IntMessage(10012, RecommendActivity.pageIndex + pageIndex));
		byte[] body = buildPacket(msg.toBytes());
		startThread(body);
	}
}

/*
 * Builds a recommendation page query as composite message 10020 with the shared page size and a
 * page number, then starts a RecommendRequestThread. That thread's PushProgramParser hands results
 * to this object's RecommendListCallback.
 */
package com.quaritra.net.request;

import static com.quaritra.core.AppConstants.pageSize;
import static com.quaritra.core.PacketBuilder.buildPacket;

import com.quaritra.net.HttpClient;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.net.http.RecommendListCallback;
import com.quaritra.view.RecommendActivity;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 推荐接口
 *
 */
public class RecommendRequest {

	HttpClient httpClient;
	DataInputStream responseStream;
	RecommendListCallback callback;

	public RecommendRequest() {
		callback = new RecommendListCallback();
	}

	private void startThread(byte[] body) {

		RecommendRequestThread requestThread = new RecommendRequestThread(
				this, body);
		requestThread.start();
	}

	/**
	 * The thread never closes its client, so the connection stays open until this method runs.
	 */
	public void close() {
		if (httpClient != null) {
			httpClient.close();
			httpClient = null;
		}
	}

	public void requestRecommend(int pageIndex) throws IOException {

		CompositeMessage msg = new CompositeMessage(10020);
		msg.add(new IntMessage(10021, pageSize));
		// The argument is an offset from the static RecommendActivity.pageIndex: with pageIndex 2,
		// requestRecommend(1) asks for page 3 and requestRecommend(-1) for page 1.
		msg.add(new IntMessage(10022, RecommendActivity.pageIndex + pageIndex));

		byte[] body = buildPacket(msg.toBytes());

		startThread(body);

	}
}

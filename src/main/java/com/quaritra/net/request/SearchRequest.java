/*
 * Builds a search query as composite message 10150 and starts a SearchRequestThread that parses
 * the reply into this object's SearchResultCallback. The message holds the page size, a page
 * number from SearchResultActivity's pager plus an offset, the keyword, channel, time and date
 * strings, and one ignore-time byte.
 */
package com.quaritra.net.request;

import static com.quaritra.core.AppConstants.pageSize;
import static com.quaritra.core.PacketBuilder.buildPacket;

import com.quaritra.net.HttpClient;
import com.quaritra.protocol.ByteMessage;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.protocol.StringMessage;
import com.quaritra.net.http.SearchResultCallback;
import com.quaritra.view.SearchResultActivity;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 搜索接口
 *
 */
public class SearchRequest {

	HttpClient httpClient;
	DataInputStream responseStream;
	SearchResultCallback callback;

	public SearchRequest() {
		callback = new SearchResultCallback();
	}

	private void startThread(final byte[] body) {

		SearchRequestThread requestThread = new SearchRequestThread(this, body);
		requestThread.start();
	}

	public void sendSearch(int pageIndex, String keyword, String channel,
			String time, String date, Byte ignoreTime) throws IOException {
		CompositeMessage msg = new CompositeMessage(10150);

		msg.add(new IntMessage(10152, pageSize));
		// SearchResultActivity.instance must already exist. With pager.page at 0 and pageIndex 1,
		// page 1 is requested.
		msg.add(new IntMessage(10153, SearchResultActivity.instance.pager.page
				+ pageIndex));
		msg.add(new StringMessage(10151, keyword));
		msg.add(new StringMessage(10155, channel));
		msg.add(new StringMessage(10156, time));
		msg.add(new StringMessage(10157, date));
		// ignoreTime is unboxed here, so a null Byte throws NullPointerException before any thread
		// starts.
		msg.add(new ByteMessage(10158, ignoreTime.byteValue()));

		byte[] body = buildPacket(msg.toBytes());

		startThread(body);

	}
}

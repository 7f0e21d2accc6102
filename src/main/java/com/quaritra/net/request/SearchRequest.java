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
	SearchResultCallback parser;

	public SearchRequest() {
		parser = new SearchResultCallback();
	}

	private void startThread(final byte[] body) {

		SearchRequestThread requestThread = new SearchRequestThread(this, body);
		requestThread.start();
	}

	public void sendSearch(int pageIndex, String title, String tag,
			String episode, String area, Byte allFree) throws IOException {
		CompositeMessage msg = new CompositeMessage(10150);

		msg.add(new IntMessage(10152, pageSize));
		msg.add(new IntMessage(10153, SearchResultActivity.instance.pager.page
				+ pageIndex));
		msg.add(new StringMessage(10151, title));
		msg.add(new StringMessage(10155, tag));
		msg.add(new StringMessage(10156, episode));
		msg.add(new StringMessage(10157, area));
		msg.add(new ByteMessage(10158, allFree.byteValue()));

		byte[] body = buildPacket(msg.toBytes());

		startThread(body);

	}
}

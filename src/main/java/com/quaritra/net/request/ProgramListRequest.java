/*
 * Holds one column's program list fetch. requestProgramList builds the body through
 * RequestBuilder.buildBody and starts a ProgramListRequestThread, which writes its client, stream
 * and ColumnListParser back into these fields.
 */
package com.quaritra.net.request;

import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.ColumnListParser;

import java.io.DataInputStream;
import java.io.IOException;

public class ProgramListRequest {

	HttpClient httpClient;
	DataInputStream responseStream;
	int columnId;
	ColumnListParser parser;

	public ProgramListRequest(int columnId) {
		this.columnId = columnId;
	}

	private void startThread(final byte[] body) {

		ProgramListRequestThread requestThread = new ProgramListRequestThread(
				this, body);
		requestThread.start();
	}

	/**
	 * The thread leaves its client open after parsing, so this is where that connection is
	 * released.
	 */
	public void close() {
		if (httpClient != null) {
			httpClient.close();
			httpClient = null;
		}
	}

	public void requestProgramList(int typeId, int pageIndex)
			throws IOException {

		// typeId fills buildBody's column slot, tag 1100002; the columnId field only feeds the
		// thread's ChannelTabCallback.
		byte[] body = RequestBuilder.buildBody(typeId, pageIndex);

		startThread(body);

	}
}

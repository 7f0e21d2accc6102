/*
 * Encodes a program id as composite message 10140 with tag 1000002 and packs it with buildPacket.
 * It sends the packet from a new BookmarkRequestThread, and no callback receives a result.
 */
package com.quaritra.net.request;

import static com.quaritra.core.PacketBuilder.buildPacket;

import com.quaritra.net.HttpClient;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;

import java.io.DataInputStream;
import java.io.IOException;

public class BookmarkRequest {

	HttpClient httpClient;
	DataInputStream responseStream;

	private void startThread(final byte[] body) {

		BookmarkRequestThread requestThread = new BookmarkRequestThread(this,
				body);
		requestThread.start();
	}

	/**
	 * The thread calls this itself after its header check, and nulling the field makes a second
	 * call do nothing.
	 */
	public void close() {
		if (httpClient != null) {
			httpClient.close();
			httpClient = null;
		}
	}

	public void sendBookmark(int programId) throws IOException {
		CompositeMessage msg = new CompositeMessage(10140);

		msg.add(new IntMessage(1000002, programId));

		byte[] body = buildPacket(msg.toBytes());

		startThread(body);

	}
}

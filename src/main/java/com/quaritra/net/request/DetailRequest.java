/*
 * Sends a detail query as composite message 10100 with the program id under tag 10101, packed by
 * buildPacket. The packet goes to a HeadCheckSendThread that is given this request object.
 */
package com.quaritra.net.request;

import static com.quaritra.core.PacketBuilder.buildPacket;

import com.quaritra.net.HttpClient;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.net.http.ProgramIntroCallback;

import java.io.DataInputStream;
import java.io.IOException;

public class DetailRequest {

	HttpClient httpClient;
	DataInputStream responseStream;
	ProgramIntroCallback callback;

	public DetailRequest() {
		// One ProgramIntroCallback per request object, shared by every requestDetail call made on
		// it.
		callback = new ProgramIntroCallback();
	}

	private void startThread(final byte[] body) {

		HeadCheckSendThread sendThread = new HeadCheckSendThread(this, body);
		sendThread.start();
	}

	public void requestDetail(int programId) throws IOException {
		CompositeMessage msg = new CompositeMessage(10100);
		msg.add(new IntMessage(10101, programId));

		byte[] body = buildPacket(msg.toBytes());
		startThread(body);
	}
}

/*
 * Builds a week program query as composite message 10080 with the shared page size and a week
 * index, then starts a WeekProgramRequestThread. That thread parses the reply into this object's
 * ProgramListCallback.
 */
package com.quaritra.net.request;

import static com.quaritra.core.AppConstants.pageSize;
import static com.quaritra.core.PacketBuilder.buildPacket;

import com.quaritra.net.HttpClient;
import com.quaritra.protocol.CompositeMessage;
import com.quaritra.protocol.IntMessage;
import com.quaritra.ui.callback.ProgramListCallback;

import java.io.DataInputStream;
import java.io.IOException;

public class WeekProgramRequest {

	HttpClient httpClient;
	DataInputStream responseStream;
	ProgramListCallback callback;

	public WeekProgramRequest() {
		callback = new ProgramListCallback();
	}

	private void startThread(final byte[] body) {

		WeekProgramRequestThread requestThread = new WeekProgramRequestThread(
				this, body);
		requestThread.start();
	}

	/**
	 * The thread already closes its client after parsing, and this resets the field, so calling it
	 * again finds null.
	 */
	public void close() {
		if (httpClient != null) {
			httpClient.close();
			httpClient = null;
		}
	}

	public void sendWeekProgramQuery(int weekIndex) throws IOException {

		CompositeMessage msg = new CompositeMessage(10080);

		msg.add(new IntMessage(10081, pageSize));
		// weekIndex is sent as given, not added to any activity page state.
		msg.add(new IntMessage(10082, weekIndex));

		byte[] body = buildPacket(msg.toBytes());

		startThread(body);

	}
}

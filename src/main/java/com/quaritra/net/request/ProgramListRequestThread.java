/*
 * Runs a ProgramListRequest: it resolves the host, posts the body, opens the gzip reply and checks
 * its header. It then parses with a ColumnListParser that feeds a ChannelTabCallback built from
 * the request's column id, and stores that parser on the request. The client stays open after
 * parsing until ProgramListRequest.close is called.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.ColumnListParser;
import com.quaritra.net.http.ChannelTabCallback;

import java.util.Objects;

class ProgramListRequestThread extends Thread {

	final ProgramListRequest request;
	private final byte[] body;

	ProgramListRequestThread(ProgramListRequest request, byte[] body) {
		this.request = request;
		this.body = body;
	}

	public void run() {
		String hostAddress = HostPrefs.hostAddress;

		// An empty stored address triggers a blocking HostRequest.fetchHost on this thread before
		// the field is read again.
		if (Objects.equals("", hostAddress)) {
			new HostRequest().fetchHost();
			hostAddress = HostPrefs.hostAddress;

		}
		this.request.httpClient = new HttpClient();
		this.request.httpClient.openPost(hostAddress, body);

		try {
			this.request.responseStream = this.request.httpClient
					.openGzipStream();
			boolean verified = request.httpClient.verifyHeader(request.responseStream);
			Log.d("checkHead", verified + "");
			// On a mismatch the parser receives null instead of a stream whose first four bytes
			// are already gone.
			if (!verified) {
				request.responseStream = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.parser = new ColumnListParser(request.responseStream,
				new ChannelTabCallback(request.columnId));
		request.parser.parse();
		return;
	}
}

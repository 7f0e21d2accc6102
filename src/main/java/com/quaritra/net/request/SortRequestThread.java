/*
 * Runs a SortRequest: it resolves the host, posts the body, opens the gzip reply and checks its
 * header. It then parses with a SortParser into the request's SortIdCallback and closes the client
 * afterwards.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.SortParser;

import java.util.Objects;

class SortRequestThread extends Thread {

	final SortRequest request;
	private final byte[] body;

	SortRequestThread(SortRequest request,byte[] body) {
		this.request = request;
		this.body = body;
	}

	public void run() {
		String hostAddress = HostPrefs.hostAddress;

		// An empty stored address makes this thread block on HostRequest.fetchHost and then read
		// the field again.
		if (Objects.equals("", hostAddress)) {
			new HostRequest().fetchHost();
			hostAddress = HostPrefs.hostAddress;

		}
		this.request.httpClient = new HttpClient();
		this.request.httpClient.openPost(hostAddress, body);
		try {
			this.request.responseStream = this.request.httpClient.openGzipStream();
			boolean verified = request.httpClient.verifyHeader(request.responseStream);
			Log.d("checkHead", verified + "");
			// After a mismatch the parser gets null rather than a stream whose four header bytes
			// are already consumed.
			if (!verified) {
				request.responseStream = null;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		SortParser sortParser = new SortParser(request.responseStream, request.callback);
		sortParser.parse();
		request.httpClient.close();

		return;
	}
}

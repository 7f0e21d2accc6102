/*
 * Runs a SearchRequest: it resolves the host, posts the body, opens the gzip reply and checks its
 * header. It parses the stream, or null after a failed check, with a ProgramListParser into the
 * request's SearchResultCallback, then closes the client.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.ProgramListParser;

import java.util.Objects;

/**
 * 搜索接口
 *
 */
class SearchRequestThread extends Thread {

	final SearchRequest request;
	private final byte[] body;

	SearchRequestThread(SearchRequest searchRequest, byte[] body) {
		this.request = searchRequest;
		this.body = body;
	}

	public void run() {
		String hostAddress = HostPrefs.hostAddress;

		// An empty stored address triggers a blocking HostRequest.fetchHost on this thread, and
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
			if (!verified) {
				request.responseStream = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		ProgramListParser programListParser = new ProgramListParser(
				request.responseStream, request.callback);
		programListParser.parse();
		// Closed only after parse returns, since the parser reads through this client's
		// connection.
		request.httpClient.close();

		return;
	}
}

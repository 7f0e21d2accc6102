/*
 * Runs a TopRequest: it resolves the host, posts the body, opens the gzip reply and checks its
 * header. It parses with a PushProgramListParser into the request's RecommendTopCallback and
 * leaves the client open for TopRequest.close.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.PushProgramListParser;

import java.util.Objects;

/**
 * 推荐Top
 *
 */
class TopRequestThread extends Thread {

	final TopRequest request;
	private final byte[] body;

	TopRequestThread(TopRequest recommendTopRequest, byte[] body) {
		this.request = recommendTopRequest;
		this.body = body;
	}

	public void run() {
		String hostAddress = HostPrefs.hostAddress;

		// An empty stored address triggers a blocking HostRequest.fetchHost on this thread, then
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
			// A failed check hands the parser null rather than a stream missing its first four
			// bytes.
			if (!verified) {
				request.responseStream = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		PushProgramListParser parser = new PushProgramListParser(
				request.responseStream, request.callback);
		parser.parse();
		return;
	}
}

/*
 * Runs a RecommendRequest: it resolves the host, posts the body, opens the gzip reply and checks
 * its header. It then parses with a PushProgramParser into the request's RecommendListCallback.
 * The client is left open for RecommendRequest.close.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.PushProgramParser;

import java.util.Objects;

/**
 * 推荐接口
 *
 */
class RecommendRequestThread extends Thread {

	final RecommendRequest request;
	private final byte[] body;

	RecommendRequestThread(RecommendRequest recommendRequest, byte[] body) {
		this.request = recommendRequest;
		this.body = body;
	}

	public void run() {
		String hostAddress = HostPrefs.hostAddress;

		// An empty stored address makes this thread fetch the host synchronously first and then
		// read the field again.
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
			// A failed check passes null to the parser, not a stream positioned after four
			// mismatched bytes.
			if (!verified) {
				request.responseStream = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		PushProgramParser parser = new PushProgramParser(request.responseStream,
				request.callback);
		parser.parse();

		return;

	}
}

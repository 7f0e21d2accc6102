/*
 * Runs a TopChannelRequest: it resolves the host, posts the body, opens the gzip reply and checks
 * its header. It parses with a ProgramListParser into the request's TopCallback and leaves the
 * client open for TopChannelRequest.close.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;
import com.quaritra.protocol.parser.ProgramListParser;

import java.util.Objects;

class TopChannelRequestThread extends Thread {

	final TopChannelRequest request;
	private final byte[] body;

	TopChannelRequestThread(TopChannelRequest topChannelRequest,
			byte[] body) {
		this.request = topChannelRequest;
		this.body = body;
	}

	public void run() {
		String hostAddress = HostPrefs.hostAddress;

		// An empty stored address makes this thread block on HostRequest.fetchHost and read the
		// field again.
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
			// On a mismatch the parser receives null instead of a stream already advanced past
			// four bytes.
			if (!verified) {
				request.responseStream = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		ProgramListParser parser = new ProgramListParser(request.responseStream,
				request.callback);
		parser.parse();
		return;
	}
}

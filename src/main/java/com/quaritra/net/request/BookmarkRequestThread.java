/*
 * Runs one BookmarkRequest in the background: it resolves the host, posts the body, opens the gzip
 * reply, logs whether the four header bytes match, and closes the request's client. Nothing past
 * the header is read.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.net.HttpClient;

import java.util.Objects;

class BookmarkRequestThread extends Thread {

	final BookmarkRequest request;
	private final byte[] body;

	BookmarkRequestThread(BookmarkRequest request, byte[] body) {
		this.request = request;
		this.body = body;
	}

	public void run() {
		String hostAddress = HostPrefs.hostAddress;

		// An empty stored address triggers a blocking HostRequest.fetchHost on this thread, after
		// which the field is read again.
		if (Objects.equals("", hostAddress)) {
			new HostRequest().fetchHost();
			hostAddress = HostPrefs.hostAddress;

		}
		this.request.httpClient = new HttpClient();
		this.request.httpClient.openPost(hostAddress, body);

		try {
			this.request.responseStream = this.request.httpClient
					.openGzipStream();
			Log.d("checkHead", request.httpClient
					.verifyHeader(request.responseStream) + "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closes through the request so its httpClient field is reset to null as well.
		this.request.close();

		return;
	}
}

/*
 * Resolves the service host with a GET to the gateway URL, which comes from the gatewayUrl system
 * property or a built-in default and always carries the app version as the v query parameter. The
 * reply is gzip; its four header bytes are checked and the remaining bytes become
 * HostPrefs.hostAddress. Request threads call fetchHost synchronously whenever the stored address
 * is empty.
 */
package com.quaritra.net.request;

import android.util.Log;

import com.quaritra.config.HostPrefs;
import com.quaritra.config.VersionInfo;
import com.quaritra.net.HttpClient;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 获取host
 * 
 */
public class HostRequest {

	private static String gatewayUrl = System.getProperty("gatewayUrl", " http://203.0.113.10:8080/tvs/gw") + "?v=" + VersionInfo.version;
	private DataInputStream responseStream;

	public void fetchHost() {
		Log.d("", "requestGetHost()");
		HttpClient httpClient = new HttpClient();
		httpClient.openGet(gatewayUrl);
		responseStream = httpClient.openGzipStream();

		// On a failed check HostPrefs.hostAddress keeps its previous value, so the calling thread
		// goes on with that, possibly empty, address.
		if (httpClient.verifyHeader(responseStream)) {
			String line = "";
			try {
				int ch;
				while((ch=responseStream.read()) != -1) {
					// Each byte becomes the char of the same value, 0 to 255, and everything up to
					// end of stream is kept, including any trailing whitespace.
					line += (char)ch;
				}
				HostPrefs.hostAddress = line;
				Log.d("HOST_URL", HostPrefs.hostAddress);
				if (responseStream != null)
					responseStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		httpClient.close();
	}
}

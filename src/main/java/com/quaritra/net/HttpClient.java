/*
 * Wraps one HttpURLConnection per instance for the request threads. A caller opens it with openGet
 * or openPost, asks openGzipStream or openStream for the response as a DataInputStream, checks the
 * first four bytes with verifyHeader, and finally calls close. The connection and output stream
 * are instance fields shared by these calls, so an open method must run first and an instance
 * serves one request at a time. No method here throws: failures print a stack trace and surface as
 * a null stream or a false header check.
 */
package com.quaritra.net;

import android.util.Log;

import com.quaritra.core.AppConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class HttpClient {

	/**
	 * In milliseconds, so 5 seconds; it bounds only establishing the connection, not reading the
	 * reply.
	 */
	private static int connectTimeout = 5000;

	private HttpURLConnection connection;
	private DataOutputStream outputStream;

	/**
	 * Disconnects first, then closes the output stream. Either may be null when opening failed, so
	 * both are checked.
	 */
	public void close() {
		if (connection != null) {
			connection.disconnect();
		}

		try {
			if (outputStream != null)
				outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a malformed address the connection field keeps its previous value, which is null on a
	 * fresh instance, and the error is only printed.
	 */
	public void openGet(String address) {
		try {
			URL url = new URL(address);
			connection = (HttpURLConnection) url.openConnection();
			Log.d("httpGet open", address);
			connection.setConnectTimeout(connectTimeout);
			connection.setDoInput(true);
			connection.connect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}

	public void openPost(String address, byte[] packet) {

		try {
			URL url = new URL(address);
			connection = (HttpURLConnection) url.openConnection();
			Log.d("httpPost", "开始连接");
			connection.setConnectTimeout(connectTimeout);
			connection.setDoOutput(true);
			connection.setDoInput(true);

			// HttpURLConnection sends the request once the response code is asked for, so this
			// body goes out when openGzipStream or openStream runs.
			outputStream = new DataOutputStream(connection.getOutputStream());
			outputStream.write(packet);

		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

	}

	public boolean verifyHeader(DataInputStream inputStream) {

		if (inputStream != null) {
			// Reads and consumes exactly four bytes, so a parser reading the same stream
			// afterwards starts just past the header. A null stream or a read error gives false.
			for (int i = 0; i < 4; i++) {
				try {
					byte b = inputStream.readByte();
					if (AppConstants.classMagic[i] != b) {
						Log.d("checkHead", ""+b);
						return false;
					}
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public DataInputStream openGzipStream() {

		DataInputStream inputStream = null;
		Log.d("httpPost", "进入连接");
		try {
			// If opening failed and connection is null, the NullPointerException is caught below
			// and the method returns null.
			int code = connection.getResponseCode();
			Log.d("httpCode", ""+code);
			if (code == 200) {
				Log.d("httpPost", "连接成功");
				// GZIPInputStream reads the gzip header in its constructor, so a body that is not
				// gzip throws here and null is returned.
				inputStream = new DataInputStream(new GZIPInputStream(connection.getInputStream()));
			} else {
				Log.d("httpCode", ""+code);
				Log.d("httpPost", "连接失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}
	
	
	public DataInputStream openStream() {

		DataInputStream inputStream = null;
		try {
			int code = connection.getResponseCode();
			Log.d("httpCode", ""+code);
			if (code == 200) {
				Log.d("httpPost", "连接成功");
				inputStream = new DataInputStream(connection.getInputStream());
			} else {
				Log.d("httpCode", ""+code);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

}

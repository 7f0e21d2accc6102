/*
 * Asks the update server whether this app version is outdated. It sends a GET to updateUrl plus
 * "/ver?version=" plus the installed version, and returns true only when the reply is exactly
 * "true". It runs on CheckThread, off the UI thread.
 */
package com.qx.update;

import com.quaritra.core.DeviceInfo;
import com.quaritra.net.HttpClient;

import java.io.DataInputStream;
import java.io.IOException;

public class UpdateChecker {
	public static boolean checkUpdate(String updateUrl){
		boolean needUpdate = false;
		HttpClient http = new HttpClient();
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
        String version = deviceInfo.getAppVersion(Entryui.instance);
		StringBuffer url = new StringBuffer();
		url.append(updateUrl);
		url.append("/ver");
		url.append("?version=");
		url.append(version);
		http.openGet(url.toString());
		
		try {
			DataInputStream input = http.openStream();
			if(input != null){
				// readUTF expects a 2-byte length prefix followed by modified UTF-8; a short or
				// malformed body raises IOException, which leaves the result false.
				String str = input.readUTF();
				if(str.equals("true")){
					needUpdate = true;
				} else {
					needUpdate = false;
				}
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		http.close();
		return needUpdate;
	}
}

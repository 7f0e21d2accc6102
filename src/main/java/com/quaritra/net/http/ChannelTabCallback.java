/*
 * Converts LiveChannelInfo results for one tab of the channel-tab screen into list rows, and
 * stores each channel's id, raw logo bytes and name in that tab's static arrays on
 * ChannelTabActivity. The tab code passed to the constructor picks both which arrays buildTabItems
 * replaces and which show method onResult calls, so one instance serves exactly one tab. Arrays
 * and rows share indexes, so position i in the list matches position i in the tab's arrays.
 */
package com.quaritra.net.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.quaritra.core.AppConstants;
import com.quaritra.model.LiveChannelInfo;
import com.quaritra.view.ChannelTabActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ChannelTabCallback implements ResultCallback {

	// Tab code 1300001..1300005 selects which tab's arrays and list are filled.
	int tabType = 0;

	/**
	 * The code is fixed for the life of the instance; a code outside 1300001..1300005 makes
	 * onResult do nothing.
	 */
	public ChannelTabCallback(int tabType) {
		this.tabType = tabType;
	}

	/**
	 * Only the arrays belonging to tabType are replaced; other tabs keep their previous contents.
	 * Keep the allocation branches and the fill branches below in step, or the fill writes into
	 * an array of the wrong length.
	 */
	public List buildTabItems(Vector vector) {

		// Example: tabType 1300003 with a 4-element vector replaces the three hkMacauTaiwan arrays
		// with length-4 arrays and leaves the cctv, satellite, digital and local arrays as they
		// were.
		if (tabType == 1300001) {
			ChannelTabActivity.cctvChannelIds = new int[vector.size()];
			ChannelTabActivity.cctvLogos = new byte[vector.size()][];
			ChannelTabActivity.cctvChannelNames = new String[vector.size()];
		} else if (tabType == 1300002) {
			ChannelTabActivity.satelliteChannelIds = new int[vector.size()];
			ChannelTabActivity.satelliteLogos = new byte[vector.size()][];
			ChannelTabActivity.satelliteChannelNames = new String[vector.size()];
		} else if (tabType == 1300003) {
			ChannelTabActivity.hkMacauTaiwanChannelIds = new int[vector.size()];
			ChannelTabActivity.hkMacauTaiwanLogos = new byte[vector.size()][];
			ChannelTabActivity.hkMacauTaiwanChannelNames = new String[vector.size()];
		} else if (tabType == 1300004) {
			ChannelTabActivity.digitalChannelIds = new int[vector.size()];
			ChannelTabActivity.digitalLogos = new byte[vector.size()][];
			ChannelTabActivity.digitalChannelNames = new String[vector.size()];
		} else if (tabType == 1300005) {
			ChannelTabActivity.localChannelIds = new int[vector.size()];
			ChannelTabActivity.localLogos = new byte[vector.size()][];
			ChannelTabActivity.localChannelNames = new String[vector.size()];
		}


		List channels = new ArrayList();
		// Each pass writes element i into the arrays chosen above and builds row i; the arrays
		// keep the raw logo bytes as they are, while the row gets a decoded Bitmap.
		for (int i = 0; i < vector.size(); i++) {
			if(tabType == 1300001) {
				ChannelTabActivity.cctvChannelIds[i] = ((LiveChannelInfo) vector.elementAt(i)).channelID;
				ChannelTabActivity.cctvLogos[i] = ((LiveChannelInfo) vector.elementAt(i)).logo;
				ChannelTabActivity.cctvChannelNames[i] = ((LiveChannelInfo) vector.elementAt(i)).channelName;
			} else if(tabType == 1300002) {
				ChannelTabActivity.satelliteChannelIds[i] = ((LiveChannelInfo) vector.elementAt(i)).channelID;
				ChannelTabActivity.satelliteLogos[i] = ((LiveChannelInfo) vector.elementAt(i)).logo;
				ChannelTabActivity.satelliteChannelNames[i] = ((LiveChannelInfo) vector.elementAt(i)).channelName;
			} else if(tabType == 1300003) {
				ChannelTabActivity.hkMacauTaiwanChannelIds[i] = ((LiveChannelInfo) vector.elementAt(i)).channelID;
				ChannelTabActivity.hkMacauTaiwanLogos[i] = ((LiveChannelInfo) vector.elementAt(i)).logo;
				ChannelTabActivity.hkMacauTaiwanChannelNames[i] = ((LiveChannelInfo) vector.elementAt(i)).channelName;
			} else if(tabType == 1300004) {
				ChannelTabActivity.digitalChannelIds[i] = ((LiveChannelInfo) vector.elementAt(i)).channelID;
				ChannelTabActivity.digitalLogos[i] = ((LiveChannelInfo) vector.elementAt(i)).logo;
				ChannelTabActivity.digitalChannelNames[i] = ((LiveChannelInfo) vector.elementAt(i)).channelName;
			} else if(tabType == 1300005) {
				ChannelTabActivity.localChannelIds[i] = ((LiveChannelInfo) vector.elementAt(i)).channelID;
				ChannelTabActivity.localLogos[i] = ((LiveChannelInfo) vector.elementAt(i)).logo;
				ChannelTabActivity.localChannelNames[i] = ((LiveChannelInfo) vector.elementAt(i)).channelName;
			}
			
			// Row keys are the LiveChannelInfo under "ob", plus its id, name and logo under the
			// AppConstants channel keys.
			Map ch = new HashMap();
			ch.put("ob", vector.elementAt(i));
			ch.put(AppConstants.channelIdKey, ((LiveChannelInfo) vector.elementAt(i)).channelID);
			ch.put(AppConstants.channelNameKey, ((LiveChannelInfo) vector.elementAt(i)).channelName);

			// Null when the bytes are not a decodable image, so the row's logo entry may be null.
			Bitmap b = BitmapFactory.decodeByteArray(
					((LiveChannelInfo) vector.elementAt(i)).logo, 0,
					((LiveChannelInfo) vector.elementAt(i)).logo.length);
			ch.put(AppConstants.channelLogoKey, b);

			channels.add(ch);
		}
		return channels;
	}

	@Override
	public void onResult(Vector vector) {
		Log.d("className", this.getClass().getName());
		
		// buildTabItems runs only inside a matching branch, so an unknown code neither replaces
		// any arrays nor shows anything.
		if(tabType == 1300001) {
			ChannelTabActivity.instance.showCctvChannels(buildTabItems(vector));
		} else if(tabType == 1300002) {
			ChannelTabActivity.instance.showSatelliteChannels(buildTabItems(vector));
		} else if(tabType == 1300003) {
			ChannelTabActivity.instance.showHkMacauTaiwanChannels(buildTabItems(vector));
		} else if(tabType == 1300004) {
			ChannelTabActivity.instance.showDigitalChannels(buildTabItems(vector));
		} else if(tabType == 1300005) {
			ChannelTabActivity.instance.showLocalChannels(buildTabItems(vector));
		}
	}

}

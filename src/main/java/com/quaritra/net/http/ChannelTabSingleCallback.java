/*
 * Builds channel rows from LiveChannelInfo results and shows them on the local tab of
 * ChannelTabActivity, writing each channel id into localChannelIds at the row's index.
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

public class ChannelTabSingleCallback implements ResultCallback {

	int tabType = 0;

	public ChannelTabSingleCallback(int tabType) {
		this.tabType = tabType;
	}

	public List buildTabChannelItems(Vector vector) {

		// Only localChannelIds is replaced here; localLogos and localChannelNames keep their
		// earlier contents and length.
		ChannelTabActivity.localChannelIds = new int[vector.size()];

		List channels = new ArrayList();
		// Row i holds the LiveChannelInfo under "ob" together with its id and name, index-aligned
		// with localChannelIds.
		for (int i = 0; i < vector.size(); i++) {
			ChannelTabActivity.localChannelIds[i] = ((LiveChannelInfo) vector.elementAt(i)).channelID;

			Map ch = new HashMap();
			ch.put("ob", vector.elementAt(i));
			ch.put(AppConstants.channelIdKey, ((LiveChannelInfo) vector.elementAt(i)).channelID);
			ch.put(AppConstants.channelNameKey, ((LiveChannelInfo) vector.elementAt(i)).channelName);

			// A logo that cannot be decoded gives a null Bitmap in the row.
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
		ChannelTabActivity.instance.showLocalChannels(buildTabChannelItems(vector));
	}

}

/*
 * Builds the same rows as ChannelListCallback. Each LiveChannelInfo becomes a map holding the
 * object, its id, its name and its decoded logo, and its id is written to
 * ChannelListActivity.channelIds at the same index. onResult then passes the rows to showChannels.
 */
package com.quaritra.net.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.quaritra.core.AppConstants;
import com.quaritra.model.LiveChannelInfo;
import com.quaritra.view.ChannelListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ChannelListSimpleCallback implements ResultCallback {

	public List buildSimpleChannelItems(Vector vector){
		
		// A new array per call, sized to the vector, so ids from an earlier result never linger.
		ChannelListActivity.channelIds = new int[vector.size()];

        List channels = new ArrayList();
        for (int i=0;i<vector.size();i++) {
        	ChannelListActivity.channelIds[i] = ((LiveChannelInfo) vector.elementAt(i)).channelID;
	        Map ch = new HashMap();
	        ch.put("ob", vector.elementAt(i));
	        ch.put(AppConstants.channelIdKey, ((LiveChannelInfo) vector.elementAt(i)).channelID);
	        ch.put(AppConstants.channelNameKey, ((LiveChannelInfo) vector.elementAt(i)).channelName);
	
	        // A logo that BitmapFactory cannot decode yields a null bitmap in the row.
	        Bitmap b = BitmapFactory.decodeByteArray(((LiveChannelInfo) vector.elementAt(i)).logo, 0,
	            ((LiveChannelInfo) vector.elementAt(i)).logo.length);
	        ch.put(AppConstants.channelLogoKey, b);
	
	        channels.add(ch);
        }
        return channels;
	}
	
	@Override
	public void onResult(Vector vector) {
		Log.d("className", this.getClass().getName());
		ChannelListActivity.instance.showChannels(buildSimpleChannelItems(vector));
	}

}

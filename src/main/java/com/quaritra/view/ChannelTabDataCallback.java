/*
 * Copies each ListState result's title and index into the activity's regionIdMap, then posts a
 * message with what 6. The message goes to the given handler, which ChannelTabHandler answers by
 * calling loadCurrentChannel on its own thread.
 */
package com.quaritra.view;

import android.os.Handler;
import android.os.Message;

import com.quaritra.model.ListState;
import com.quaritra.net.http.ResultCallback;

import java.util.Vector;

/** 
 * Description:频道表数据请求回调类
 */  
class ChannelTabDataCallback implements ResultCallback {
	final ChannelTabActivity activity;
	private Handler handler = null;
	
	public ChannelTabDataCallback(ChannelTabActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void onResult(Vector results) {
		for (int i=0 ; i<results.size(); i++) {
			activity.regionIdMap.put(((ListState)results.elementAt(i)).title, ((ListState)results.elementAt(i)).index);
		}
		Message message = new Message();
		// The map is filled before the message is sent, so the follow-up sees every entry.
		message.what = 6;
		handler.sendMessage(message);
	}
}

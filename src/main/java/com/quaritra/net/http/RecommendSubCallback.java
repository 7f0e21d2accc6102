/*
 * Fills the recommend list of the recommend screen. ProgramItem results become rows handed to
 * fillRecommendList, and each program's id, name and play time are copied into RecommendActivity's
 * recommend arrays.
 */
package com.quaritra.net.http;

import com.quaritra.core.AppConstants;
import com.quaritra.model.ProgramItem;
import com.quaritra.view.RecommendActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RecommendSubCallback implements ResultCallback {

	/**
	 * recommendTitles take the program names and recommendTimes the play times. All three arrays
	 * are index-aligned with the returned list.
	 */
	private List buildRecommendSubItems(Vector v) {

		// Allocated fresh on each call and sized to the vector, so a shorter result cannot leave
		// stale entries past its end.
		RecommendActivity.recommendIds = new int[v.size()];
		RecommendActivity.recommendTitles = new String[v.size()];
		RecommendActivity.recommendTimes = new String[v.size()];
		
		List channels = new ArrayList();
		for (int i=0;i<v.size();i++) {
        	// The row map has no id key, so code that needs a row's id reads either recommendIds
        	// at that index or the ProgramItem under "ob".
        	RecommendActivity.recommendIds[i] = ((ProgramItem) v.elementAt(i)).programId;
        	RecommendActivity.recommendTitles[i] = ((ProgramItem) v.elementAt(i)).programName;
        	RecommendActivity.recommendTimes[i] = ((ProgramItem) v.elementAt(i)).playTime;
	        Map ch = new HashMap();
	        ch.put("ob", v.elementAt(i));
	        ch.put(AppConstants.programNameKey, ((ProgramItem) v.elementAt(i)).programName);
	        ch.put(AppConstants.playTimeKey, ((ProgramItem) v.elementAt(i)).playTime);
	        ch.put(AppConstants.channelNameKey, ((ProgramItem) v.elementAt(i)).channelName);
	
	        channels.add(ch);
        }
		return channels;
	}
	
	@Override
	public void onResult(Vector v) {
		RecommendActivity.instance.fillRecommendList(buildRecommendSubItems(v));
	}

}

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
	 * recommendTitles take programTime and recommendTimes take programName, matching the parser's
	 * field mapping. All three arrays are index-aligned with the returned list.
	 */
	private List buildRecommendSubItems(Vector v) {

		RecommendActivity.recommendIds = new int[v.size()];
		RecommendActivity.recommendTitles = new String[v.size()];
		RecommendActivity.recommendTimes = new String[v.size()];
		
		List channels = new ArrayList();
		for (int i=0;i<v.size();i++) {
        	RecommendActivity.recommendIds[i] = ((ProgramItem) v.elementAt(i)).channelIndex;
        	RecommendActivity.recommendTitles[i] = ((ProgramItem) v.elementAt(i)).programTime;
        	RecommendActivity.recommendTimes[i] = ((ProgramItem) v.elementAt(i)).programName;
	        Map ch = new HashMap();
	        ch.put("ob", v.elementAt(i));
	        ch.put(AppConstants.programNameKey, ((ProgramItem) v.elementAt(i)).programTime);
	        ch.put(AppConstants.playTimeKey, ((ProgramItem) v.elementAt(i)).programName);
	        ch.put(AppConstants.channelNameKey, ((ProgramItem) v.elementAt(i)).programId);
	
	        channels.add(ch);
        }
		return channels;
	}
	
	@Override
	public void onResult(Vector v) {
		RecommendActivity.instance.fillRecommendList(buildRecommendSubItems(v));
	}

}

package com.quaritra.net.http;

import com.quaritra.core.AppConstants;
import com.quaritra.model.ProgramItem;
import com.quaritra.view.RecommendActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RecommendTopCallback implements ResultCallback {

	/**
	 * Uses the same cross-named field mapping as the other program callbacks: programTime becomes
	 * the title and programName the time. latestIds stays index-aligned with the list.
	 */
	public List buildRecommendTopItems(Vector vector){

		RecommendActivity.latestIds = new int[vector.size()];
		RecommendActivity.latestTitles = new String[vector.size()];
		RecommendActivity.latestTimes = new String[vector.size()];
		
        List items = new ArrayList();
        for (int i=0;i<vector.size();i++) {
        	RecommendActivity.latestIds[i] = ((ProgramItem) vector.elementAt(i)).channelIndex;
        	RecommendActivity.latestTitles[i] = ((ProgramItem) vector.elementAt(i)).programTime;
        	RecommendActivity.latestTimes[i] = ((ProgramItem) vector.elementAt(i)).programName;
	        Map ch = new HashMap();
	        ch.put("ob", vector.elementAt(i));
	        ch.put(AppConstants.programNameKey, ((ProgramItem) vector.elementAt(i)).programTime);
	        ch.put(AppConstants.playTimeKey, ((ProgramItem) vector.elementAt(i)).programName);
	        ch.put(AppConstants.channelNameKey, ((ProgramItem) vector.elementAt(i)).programId);
	
	        items.add(ch);
        }
        return items;
	}

	
	@Override
	public void onResult(Vector vector) {
		RecommendActivity.instance.fillLatestList(buildRecommendTopItems(vector));
	}
	
}

/*
 * Builds the latest list of the recommend screen from ProgramItem results. The rows go to
 * fillLatestList, and latestIds, latestTitles and latestTimes receive each program's id, name and
 * play time at the row's index.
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

public class RecommendTopCallback implements ResultCallback {

	/**
	 * Program names become the titles and play times the times. latestIds stays index-aligned
	 * with the list.
	 */
	public List buildRecommendTopItems(Vector vector){

		// All three arrays are reassigned before any row is built; an empty vector leaves them
		// empty and gives an empty list.
		RecommendActivity.latestIds = new int[vector.size()];
		RecommendActivity.latestTitles = new String[vector.size()];
		RecommendActivity.latestTimes = new String[vector.size()];
		
        List items = new ArrayList();
        for (int i=0;i<vector.size();i++) {
        	RecommendActivity.latestIds[i] = ((ProgramItem) vector.elementAt(i)).programId;
        	RecommendActivity.latestTitles[i] = ((ProgramItem) vector.elementAt(i)).programName;
        	RecommendActivity.latestTimes[i] = ((ProgramItem) vector.elementAt(i)).playTime;
	        // A row holds the ProgramItem under "ob" plus its name, play time and channel name;
	        // its id is found through latestIds or the stored object.
	        Map ch = new HashMap();
	        ch.put("ob", vector.elementAt(i));
	        ch.put(AppConstants.programNameKey, ((ProgramItem) vector.elementAt(i)).programName);
	        ch.put(AppConstants.playTimeKey, ((ProgramItem) vector.elementAt(i)).playTime);
	        ch.put(AppConstants.channelNameKey, ((ProgramItem) vector.elementAt(i)).channelName);
	
	        items.add(ch);
        }
        return items;
	}

	
	@Override
	public void onResult(Vector vector) {
		RecommendActivity.instance.fillLatestList(buildRecommendTopItems(vector));
	}
	
}

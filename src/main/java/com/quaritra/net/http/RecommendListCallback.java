/*
 * Builds the hot list of the recommend screen. Each ProgramItem becomes a row, while its id, name
 * and play time also go into RecommendActivity's hot arrays at the same index. onResult hands the
 * rows to fillHotList.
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

public class RecommendListCallback implements ResultCallback {

	/**
	 * hotIds, hotTitles and hotTimes take each program's id, name and play time, index-aligned
	 * with the returned list.
	 */
	public List buildRecommendItems(Vector vector){

		// The three arrays are replaced together before the loop, each sized to the vector, so
		// their lengths always match the list.
		RecommendActivity.hotIds = new int[vector.size()];
		RecommendActivity.hotTitles = new String[vector.size()];
		RecommendActivity.hotTimes = new String[vector.size()];
		
        List items = new ArrayList();
        for (int i=0;i<vector.size();i++) {
        	RecommendActivity.hotIds[i] = ((ProgramItem) vector.elementAt(i)).programId;
        	RecommendActivity.hotTitles[i] = ((ProgramItem) vector.elementAt(i)).programName;
        	RecommendActivity.hotTimes[i] = ((ProgramItem) vector.elementAt(i)).playTime;
        	
	        // Rows carry no program id key, so a row's program id is read from hotIds at the row's
	        // position or from the ProgramItem under "ob".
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
		RecommendActivity.instance.fillHotList(buildRecommendItems(vector));
	}

}

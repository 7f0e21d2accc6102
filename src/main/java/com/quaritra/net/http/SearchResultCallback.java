/*
 * Converts ProgramItem search results into rows for SearchResultActivity and keeps program ids in
 * SearchResultActivity.programIds by row position. It logs its class name before handing the rows
 * to showResults.
 */
package com.quaritra.net.http;

import android.util.Log;

import com.quaritra.core.AppConstants;
import com.quaritra.model.ProgramItem;
import com.quaritra.view.SearchResultActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SearchResultCallback implements ResultCallback {

	/**
	 * programIds holds the program id per row, so a row's position selects its id.
	 */
	public List buildSearchItems(Vector vector){

		// Reallocated on every call to the vector's size, so the ids always match the current
		// result; an empty result gives an empty array.
		SearchResultActivity.programIds = new int[vector.size()];
		
        List items = new ArrayList();
        for (int i=0;i<vector.size();i++) {
        	SearchResultActivity.programIds[i] = ((ProgramItem) vector.elementAt(i)).programId;
        	
	        // Unlike the recommend lists, each row here also stores the program id under
	        // AppConstants.programIdKey.
	        Map ch = new HashMap();
	        ch.put("ob", vector.elementAt(i));
	        ch.put(AppConstants.programIdKey, ((ProgramItem) vector.elementAt(i)).programId);
	        ch.put(AppConstants.programNameKey, ((ProgramItem) vector.elementAt(i)).programName);
	        ch.put(AppConstants.playTimeKey, ((ProgramItem) vector.elementAt(i)).playTime);
	        ch.put(AppConstants.channelNameKey, ((ProgramItem) vector.elementAt(i)).channelName);
	
	        items.add(ch);
        }
        return items;
	}
	
	@Override
	public void onResult(Vector vector) {
		Log.d("className", this.getClass().getName());
    	SearchResultActivity.instance.showResults(buildSearchItems(vector));
	}

}

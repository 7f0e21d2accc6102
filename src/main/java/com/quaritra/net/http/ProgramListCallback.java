/*
 * Turns ProgramItem results into rows for the program-list screen and records each program id in
 * ProgramListActivity.programIds. The rows are then passed to the screen held in
 * ProgramListActivity.activity.
 */
package com.quaritra.net.http;

import android.util.Log;

import com.quaritra.core.AppConstants;
import com.quaritra.model.ProgramItem;
import com.quaritra.view.ProgramListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ProgramListCallback implements ResultCallback {

	/**
	 * Rebuilds programIds in the vector's order, so a row's position also selects its program
	 * id.
	 */
	public List buildProgramItems(Vector vector){

		// A new array on each call, sized to the vector; an empty result gives empty ids and no
		// rows.
		ProgramListActivity.programIds = new int[vector.size()];
		
        List items = new ArrayList();
        for (int i=0;i<vector.size();i++) {
        	ProgramListActivity.programIds[i] = ((ProgramItem) vector.elementAt(i)).programId;

	        // Each row keeps the ProgramItem under "ob" and copies its id, name, play time and
	        // channel name under AppConstants keys.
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
    	ProgramListActivity.activity.showProgramList(buildProgramItems(vector));
	}

}

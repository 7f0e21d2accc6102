/*
 * Turns ProgramItem results into rows for TopActivity, stores each program id in monthIds at the
 * row's index, and passes the rows to showPrograms.
 */
package com.quaritra.net.http;

import com.quaritra.core.AppConstants;
import com.quaritra.model.ProgramItem;
import com.quaritra.view.TopActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class TopCallback implements ResultCallback {

	/**
	 * monthIds holds the program id per row, index-aligned with the returned list.
	 */
	private List buildTopItems(Vector v) {

		// Replaced on each call with an array sized to the vector; the row maps omit the id, so a
		// row's id comes from this array or from the ProgramItem under "ob".
		TopActivity.monthIds = new int[v.size()];

		List channels = new ArrayList();
		for (int i = 0; i < v.size(); i++) {
			TopActivity.monthIds[i] = ((ProgramItem) v.elementAt(i)).programId;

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
	public void onResult(Vector vector) {
		TopActivity.instance.showPrograms(buildTopItems(vector));
	}

}

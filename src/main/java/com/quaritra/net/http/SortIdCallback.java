/*
 * Builds SortActivity's time rows from ListState results, recording each entry's index in timeIds
 * at the row's position, then calls showTimes.
 */
package com.quaritra.net.http;

import com.quaritra.core.AppConstants;
import com.quaritra.model.ListState;
import com.quaritra.view.SortActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SortIdCallback implements ResultCallback {

	private List buildSortIdItems(Vector v) {

		// Only the indexes are kept here; the entries' selected flags are not copied anywhere,
		// unlike the region and property lists.
		SortActivity.timeIds = new int[v.size()];

		List channels = new ArrayList();
		for (int i = 0; i < v.size(); i++) {
			SortActivity.timeIds[i] = ((ListState) v.elementAt(i)).index;

			Map ch = new HashMap();
			ch.put("ob", v.elementAt(i));
			ch.put(AppConstants.sortIdKey, ((ListState) v.elementAt(i)).index);
			ch.put(AppConstants.sortNameKey, ((ListState) v.elementAt(i)).title);

			channels.add(ch);
		}
		return channels;
	}
	
	
	@Override
	public void onResult(Vector vector) {
		SortActivity.instance.showTimes(buildSortIdItems(vector));
	}

}

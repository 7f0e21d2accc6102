package com.quaritra.net.http;

import com.quaritra.core.AppConstants;
import com.quaritra.model.ListState;
import com.quaritra.view.SortActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SortListCallback implements ResultCallback {

	/**
	 * regionIds and selectedRegions are replaced together and stay index-aligned with the returned
	 * list. An empty vector gives empty arrays and an empty list.
	 */
	private List buildSortItems(Vector v) {

		SortActivity.regionIds = new int[v.size()];
		SortActivity.selectedRegions = new boolean[v.size()];

		List channels = new ArrayList();
		for (int i = 0; i < v.size(); i++) {
			SortActivity.regionIds[i] = ((ListState) v.elementAt(i)).index;
			SortActivity.selectedRegions[i] = ((ListState) v.elementAt(i)).selected;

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
		SortActivity.instance.showRegions(buildSortItems(vector));
	}

}

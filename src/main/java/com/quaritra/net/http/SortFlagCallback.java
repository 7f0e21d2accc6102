/*
 * Turns ListState results into rows for the property list of SortActivity. Each entry's index and
 * selected flag are copied into propertyIds and selectedProperties at the row's position before
 * showProperties is called.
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

public class SortFlagCallback implements ResultCallback {

	private List buildSortFlagItems(Vector v) {

		// Both arrays are replaced together and sized to the vector, so they stay index-aligned
		// with each other and with the rows.
		SortActivity.propertyIds = new int[v.size()];
		SortActivity.selectedProperties = new boolean[v.size()];

		List channels = new ArrayList();
		for (int i = 0; i < v.size(); i++) {
			SortActivity.propertyIds[i] = ((ListState) v.elementAt(i)).index;
			SortActivity.selectedProperties[i] = ((ListState) v.elementAt(i)).selected;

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
		SortActivity.instance.showProperties(buildSortFlagItems(vector));
	}

}

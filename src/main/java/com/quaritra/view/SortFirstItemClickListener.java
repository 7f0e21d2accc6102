/*
 * Handles taps in the region list. An unmarked row reloads the regions through loadRegions with
 * that row's id. A row marked in selectedRegions opens ChannelListActivity with its "SORTNAME"
 * text, its id and channel type 1.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quaritra.core.AppConstants;

import java.util.Map;

class SortFirstItemClickListener implements AdapterView.OnItemClickListener {
	final SortActivity activity;
	SortFirstItemClickListener(SortActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// selectedRegions and regionIds must be parallel to the current region rows.
		if(!SortActivity.selectedRegions[position]){
			this.activity.loadRegions(SortActivity.initialCategory,SortActivity.regionIds[position]);
			
		}else{
			Intent i = new Intent(SortActivity.instance,ChannelListActivity.class);
			SimpleAdapter adapter=(SimpleAdapter)this.activity.regionList.getAdapter();
										
			// The row Map's "SORTNAME" value becomes the channel name; a missing key sends null.
			String pn=(String)((Map)adapter.getItem(position)).get("SORTNAME");
			i.putExtra(AppConstants.channelNameKey, pn);
			i.putExtra(AppConstants.tagSortId, SortActivity.regionIds[position]);
			// Type 1 is sent from the region list; SortSecondItemClickListener sends 2 from the
			// property list.
			i.putExtra(AppConstants.tagChannelType, 1);
			this.activity.startActivity(i);
			
		}
		
		
	}

}

/*
 * Handles taps in the property list the same way the region list does. An unmarked row reloads
 * through loadProperties with that row's id. A row marked in selectedProperties opens
 * ChannelListActivity with its "SORTNAME" text, its id and channel type 2.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quaritra.core.AppConstants;

import java.util.Map;

class SortSecondItemClickListener implements AdapterView.OnItemClickListener {
	final SortActivity activity;
	SortSecondItemClickListener(SortActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// selectedProperties and propertyIds are indexed by list position, so both must be at
		// least as long as the property rows shown.
		if(!SortActivity.selectedProperties[position]){
			this.activity.loadProperties(SortActivity.initialCategory,SortActivity.propertyIds[position]);
			
		}else{
			Intent i = new Intent(SortActivity.instance,ChannelListActivity.class);
			SimpleAdapter adapter=(SimpleAdapter)this.activity.propertyList.getAdapter();
										
			// A row Map without "SORTNAME" sends null as the channel name.
			String pn=(String)((Map)adapter.getItem(position)).get("SORTNAME");
			i.putExtra(AppConstants.channelNameKey, pn);
			i.putExtra(AppConstants.tagSortId, SortActivity.propertyIds[position]);
			i.putExtra(AppConstants.tagChannelType, 2);
			this.activity.startActivity(i);
			
		}
		
		
	}

}

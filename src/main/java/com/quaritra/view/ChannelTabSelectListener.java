/*
 * On a new selection, takes the selected row's text as the region name and reloads the channel
 * categories from the first page; clearing the selection does nothing.
 */
package com.quaritra.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ChannelTabSelectListener implements AdapterView.OnItemSelectedListener {
	final ChannelTabActivity activity;
	
	ChannelTabSelectListener(ChannelTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Each row view must be a TextView, otherwise this cast throws ClassCastException.
		TextView text = (TextView)view;
		activity.selectedRegionName = text.getText().toString();
		activity.loadChannelCategory(ChannelTabActivity.firstPage);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}

/*
 * Opens ProgramListActivity for a tapped row of the time list. It passes the row's "SORTNAME" text
 * as the channel name, the id at the same index in timeIds as the channel id, and false as the
 * program-list type.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quaritra.core.AppConstants;

import java.util.Map;

class SortTimeItemClickListener implements AdapterView.OnItemClickListener {
	final SortActivity activity;

	SortTimeItemClickListener(SortActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(SortActivity.instance,ProgramListActivity.class);
		SimpleAdapter adapter=(SimpleAdapter)this.activity.timeList.getAdapter();
									
		String pn=(String)((Map)adapter.getItem(position)).get("SORTNAME");
		intent.putExtra(AppConstants.channelNameKey, pn);
		// timeIds must be index-aligned with timeList's rows, which SortHandler installs from
		// message 3.
		intent.putExtra(AppConstants.tagChannelId, SortActivity.timeIds[position]);
		intent.putExtra(AppConstants.tagProgramListType,false);		
		
		this.activity.startActivity(intent);
	}

}

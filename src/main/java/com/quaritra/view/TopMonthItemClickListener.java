/*
 * Opens the program intro screen for a tapped row of TopActivity's month list. It sends the row's
 * "programName" text and the entry at the same index in monthIds as the program id.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quaritra.core.AppConstants;

import java.util.Map;

class TopMonthItemClickListener implements AdapterView.OnItemClickListener {
	final TopActivity activity;
	TopMonthItemClickListener(TopActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		Intent i = new Intent(TopActivity.instance, ProgramIntroActivity.class);
		SimpleAdapter adapter=(SimpleAdapter)this.activity.monthList.getAdapter();
									
		String pn=(String)((Map)adapter.getItem(position)).get("programName");
		i.putExtra(AppConstants.channelNameKey, pn);
		// monthIds must follow the row order of monthList, whose adapter TopHandler sets from
		// message 2.
		i.putExtra(AppConstants.tagProgramId, TopActivity.monthIds[position]);
		this.activity.startActivity(i);
		
	}

}

/*
 * Opens the program intro screen for a tapped row of the recommend activity's hot list. It sends
 * the row's "programName" text and the id at the same index in the static hotIds array.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quaritra.core.AppConstants;

import java.util.Map;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendActivity activity;
    
    RecommendItemClickListener(RecommendActivity activity){
        this.activity = activity;
    }

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent i = new Intent(this.activity, ProgramIntroActivity.class);
		SimpleAdapter adapter=(SimpleAdapter)this.activity.hotList.getAdapter();
									
		// getItem returns the row's Map; a row without a "programName" key sends null as the name.
		String pn=(String)((Map)adapter.getItem(position)).get("programName");
		i.putExtra(AppConstants.channelNameKey, pn);
		// hotIds must stay index-aligned with hotList's rows; a shorter array throws
		// ArrayIndexOutOfBoundsException here.
		i.putExtra(AppConstants.tagProgramId, RecommendActivity.hotIds[position]);
		this.activity.startActivity(i);
		
	}

}

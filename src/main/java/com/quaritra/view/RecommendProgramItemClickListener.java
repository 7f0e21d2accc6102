/*
 * Opens the intro screen for a tapped recommended program. It passes the row's programName under
 * the channel-name key and the id at the same position in RecommendActivity.recommendIds.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quaritra.core.AppConstants;

import java.util.Map;

class RecommendProgramItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendActivity activity;
	
	RecommendProgramItemClickListener(RecommendActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent( this.activity, ProgramIntroActivity.class);
		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>)((SimpleAdapter)activity.recommendList.getAdapter()).getItem(position);
		String programName = (String) item.get("programName");
		intent.putExtra(AppConstants.channelNameKey, programName);
		// Position indexes both the adapter rows and recommendIds, so both must be filled in the
		// same order and length.
		intent.putExtra(AppConstants.tagProgramId, RecommendActivity.recommendIds[position]);
		activity.startActivity(intent);
	}
}

/*
 * Opens the intro screen for a tapped program in the latest list. It passes the row's programName
 * under the channel-name key and the id at the same position in RecommendActivity.latestIds.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quaritra.core.AppConstants;

import java.util.Map;

class RecommendSecondItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendActivity activity;
	
	RecommendSecondItemClickListener(RecommendActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.activity, ProgramIntroActivity.class);
		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) ((SimpleAdapter)activity.latestList.getAdapter()).getItem(position);
		String programName = (String) item.get("programName");
		intent.putExtra(AppConstants.channelNameKey, programName);
		// Position indexes both the latest list's rows and latestIds, so the two must stay in the
		// same order and length.
		intent.putExtra(AppConstants.tagProgramId, RecommendActivity.latestIds[position]);
		activity.startActivity(intent);
	}
}

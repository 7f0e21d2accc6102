/*
 * Opens the program intro screen for a tapped row of the ranking list. It passes the row's
 * "programName" value under the channel-name key, and the entry at the same position in the static
 * programIds array as the program id.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quaritra.core.AppConstants;

import java.util.Map;

class ChangeTopItemClickListener implements AdapterView.OnItemClickListener{
	final TopActivitychang activity;
	
	ChangeTopItemClickListener(TopActivitychang activity){
		this.activity =activity;
		
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The intent is built from the static instance, which is the TopActivitychang most
		// recently created.
		Intent i = new Intent(TopActivitychang.instance, ProgramIntroActivity.class);
		SimpleAdapter adapter=(SimpleAdapter)this.activity.listView.getAdapter();
									
		// getItem returns the row's Map, so a row without a "programName" entry sends null as the
		// name.
		String pn=(String)((Map)adapter.getItem(position)).get("programName");
		i.putExtra(AppConstants.channelNameKey, pn);
		// programIds must be parallel to the rows set by ChangeTopHandler.
		i.putExtra(AppConstants.tagProgramId, TopActivitychang.programIds[position]);
		this.activity.startActivity(i);
		
	}

}

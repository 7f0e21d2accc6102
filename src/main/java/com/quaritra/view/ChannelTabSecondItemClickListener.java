/*
 * Opens the program list for a tapped row of the satellite list. It reads the row's channelName
 * from the list's SimpleAdapter and the id from satelliteChannelIds at the same position, then
 * starts ProgramListActivity with sort id 0 and list type true.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quaritra.core.AppConstants;

import java.util.Map;

/** 
 * Description:频道表第二个列表项点击的事件处理类
 */ 
class ChannelTabSecondItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelTabActivity activity;
	
	ChannelTabSecondItemClickListener(ChannelTabActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ChannelTabActivity.instance, ProgramListActivity.class);
		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) ((SimpleAdapter)activity.satelliteListView.getAdapter()).getItem(position);
		String channelName = (String) item.get("channelName");
		intent.putExtra(AppConstants.channelNameKey, channelName);
		// The id array and the adapter rows must share order and length, since one position
		// indexes both.
		intent.putExtra(AppConstants.tagChannelId, ChannelTabActivity.satelliteChannelIds[position]);
		intent.putExtra(AppConstants.tagSortId, 0);
		intent.putExtra(AppConstants.tagProgramListType, true);
		activity.startActivity(intent);
	}
}

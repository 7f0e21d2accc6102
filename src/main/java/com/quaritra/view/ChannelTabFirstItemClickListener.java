/*
 * Opens the program list for a tapped row of the CCTV list. It takes the row's channelName from
 * the list's SimpleAdapter and the id from cctvChannelIds at the same position, then starts
 * ProgramListActivity with sort id 0 and list type true.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.quaritra.core.AppConstants;

import java.util.Map;

/** 
 * Description:频道表第一个列表项点击的事件处理类
 */ 
class ChannelTabFirstItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelTabActivity activity;
	
	ChannelTabFirstItemClickListener(ChannelTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ChannelTabActivity.instance, ProgramListActivity.class);
		@SuppressWarnings("unchecked")
		Map<String, Object> item = (Map<String, Object>) ((SimpleAdapter)activity.cctvListView.getAdapter()).getItem(position);
		String channelName = (String) item.get("channelName");
		intent.putExtra(AppConstants.channelNameKey, channelName);
		// Assumes cctvChannelIds holds one id per adapter row in row order; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		intent.putExtra(AppConstants.tagChannelId, ChannelTabActivity.cctvChannelIds[position]);
		intent.putExtra(AppConstants.tagSortId, 0);
		intent.putExtra(AppConstants.tagProgramListType, true);
		activity.startActivity(intent);
	}
}

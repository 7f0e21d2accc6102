/*
 * Reacts to tab switches on the channel table by first storing the new tab id on the activity. It
 * then starts a first-page load for the matching category, but only while that category's list
 * view has no adapter yet. Last, it repaints every tab header background. The adapter is installed
 * later by ChannelTabHandler when the data arrives, so a tab already showing its list is not
 * fetched again.
 */
package com.quaritra.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

/** 
 * Description:频道表选项切换事件监听类
 */  
class ChannelTabChangeListener implements TabHost.OnTabChangeListener {
	final ChannelTabActivity activity;
    private final TabWidget tabWidget;
		    
    ChannelTabChangeListener(ChannelTabActivity activity, TabWidget tabWidget) {
		this.activity = activity;
    	this.tabWidget = tabWidget;
    }

	@Override
	public void onTabChanged(String tabId) {
		activity.currentTabName = tabId;
		// The null-adapter test is the only "loaded" marker, so switching away and back before the
		// handler sets the adapter requests the first page again.
		if ("央视".equals(tabId) && activity.cctvListView.getAdapter() == null){
			activity.loadCctvChannels(ChannelTabActivity.firstPage);
		}
		else if ("卫视".equals(tabId) && activity.satelliteListView.getAdapter() == null){
			activity.loadSatelliteChannels(ChannelTabActivity.firstPage);
		}
		else if ("港澳台".equals(tabId) && activity.hkMacauTaiwanListView.getAdapter() == null){
			activity.loadHkMacauTaiwanChannels(ChannelTabActivity.firstPage);
		}
		else if ("数字".equals(tabId) && activity.digitalListView.getAdapter() == null){
			activity.loadDigitalChannels(ChannelTabActivity.firstPage);
		}
		else if ("本地".equals(tabId) && activity.localListView.getAdapter() == null){
			// 本地频道不在此加载
		}
		
		// All headers are repainted, not just the old and new one, so only the header whose index
		// equals the host's current tab keeps the selected bitmap.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
		    // Highlight the current tab, show the others
			// with the unselected state image
		    View tab = tabWidget.getChildAt(i);
		    if (activity.tabHost.getCurrentTab() == i) {
		    	tab.setBackgroundDrawable(new BitmapDrawable(activity.selectedTabBitmap));
		    } else {
		    	tab.setBackgroundDrawable(new BitmapDrawable(activity.unselectedTabBitmap));
		    }
		}
	}
}

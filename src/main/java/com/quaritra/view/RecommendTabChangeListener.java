/*
 * Handles tab switches in the recommend screen. It records the tab id, loads that tab's list the
 * first time the tab opens, and repaints every tab header with the selected or unselected bitmap.
 */
package com.quaritra.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

class RecommendTabChangeListener implements TabHost.OnTabChangeListener {
	final RecommendActivity activity;
    
	private final TabWidget tabWidget;
	
	
    RecommendTabChangeListener(RecommendActivity activity, TabWidget tabWidget){
        this.activity = activity;
        this.tabWidget = tabWidget;
        
    }

	/* (non-Javadoc)
	 * @see android.widget.TabHost.OnTabChangeListener#onTabChanged(java.lang.String)
	 */
	@Override
	public void onTabChanged(String tabId) {
		this.activity.currentTabName = tabId;
		// A list without an adapter has not been filled yet. Once an adapter is set, returning to
		// the tab skips the load. Tab ids other than these three load nothing.
		if ("最新".equals(tabId) && this.activity.latestList.getAdapter() == null) {
			this.activity.loadLatestList(RecommendActivity.initialCategory);
		} else if ("推荐".equals(tabId)
				&& this.activity.recommendList.getAdapter() == null) {
			this.activity.loadRecommendList(RecommendActivity.initialCategory);
		} else if ("最热".equals(tabId)
				&& this.activity.hotList.getAdapter() == null) {
			this.activity.loadHotList(RecommendActivity.initialCategory);
		}

		// Header child i is treated as selected when i equals getCurrentTab, so headers must be in
		// tab order. Each change creates new BitmapDrawables.
		for (int i = 0, count = this.tabWidget.getChildCount(); i < count; i++) {
			View v = this.tabWidget.getChildAt(i);
			if (this.activity.tabHost.getCurrentTab() == i) {
				v.setBackgroundDrawable(new BitmapDrawable(
						this.activity.selectedBackground));
			} else {
				v.setBackgroundDrawable(new BitmapDrawable(
						this.activity.unselectedBackground));
			}
		}
		
	}

}

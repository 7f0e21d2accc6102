/*
 * Handles tab switches in the top screen. It stores the tab id, loads the week or month list the
 * first time its tab opens, and sets each tab header's background to the selected or unselected
 * bitmap.
 */
package com.quaritra.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

class TopTabChangeListener implements TabHost.OnTabChangeListener {
	final TopActivity activity;

	private final TabWidget tabWidget;

	TopTabChangeListener(TopActivity activity, TabWidget tabWidget) {
		this.activity = activity;
		this.tabWidget = tabWidget;
	}

	@Override
	public void onTabChanged(String tabId) {
		this.activity.currentTab = tabId;
		// A list that already has an adapter is not queried again when its tab is reopened. Both
		// loads use initialPeriod.
		if ("本周最热".equals(tabId) && this.activity.weekList.getAdapter() == null) {
			this.activity.loadWeek(TopActivity.initialPeriod);
		} else if ("本月最热".equals(tabId) && this.activity.monthList.getAdapter() == null) {
			this.activity.loadMonth(TopActivity.initialPeriod);
		}

		// Header child i is treated as selected when i equals getCurrentTab, so headers must
		// follow tab order.
		for (int i = 0, count = this.tabWidget.getChildCount(); i < count; i++) {
			View v = this.tabWidget.getChildAt(i);
			if (this.activity.tabHost.getCurrentTab() == i) {
				// 选中tab
				v.setBackgroundDrawable(new BitmapDrawable(
						this.activity.selectedTabBitmap));
			} else {
				v.setBackgroundDrawable(new BitmapDrawable(
						this.activity.unselectedTabBitmap));
			}
		}
		
	}
	
}

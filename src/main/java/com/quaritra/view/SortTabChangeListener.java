/*
 * Handles tab switches in the sort screen. It stores the tab id as initialTitle, loads that tab's
 * list once while the list has no adapter, and sets each tab header's background from the selected
 * or unselected bitmap.
 */
package com.quaritra.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

class SortTabChangeListener implements TabHost.OnTabChangeListener {
	final SortActivity activity;

	private final TabWidget tabWidget;

	SortTabChangeListener(SortActivity activity, TabWidget tabWidget) {
		this.activity = activity;
		this.tabWidget = tabWidget;
	}

	@Override
	public void onTabChanged(String tabId) {
		this.activity.initialTitle = tabId;
		// Only these three tab ids load anything. A list that already has an adapter is not
		// queried again, so its rows stay as last loaded.
		if ("区域分类".equals(tabId) && this.activity.regionList.getAdapter() == null) {
			this.activity.loadRegions(SortActivity.initialCategory);
		} else if ("性质分类".equals(tabId) && this.activity.propertyList.getAdapter() == null) {
			this.activity.loadProperties(SortActivity.initialCategory);
		} else if ("时间分类".equals(tabId) && this.activity.timeList.getAdapter() == null) {
			this.activity.loadTimes(SortActivity.initialCategory);
		}

		// Header child i counts as selected when i equals getCurrentTab, so headers must follow
		// tab order.
		for (int i = 0, count = this.tabWidget.getChildCount(); i < count; i++) {
			View v = this.tabWidget.getChildAt(i);
			if (this.activity.tabHost.getCurrentTab() == i) {
				// 选中tab
				v.setBackgroundDrawable(new BitmapDrawable(this.activity.selectedTabBitmap));
			} else {
				v.setBackgroundDrawable(new BitmapDrawable(this.activity.unselectedTabBitmap));
			}
		}
	}
}

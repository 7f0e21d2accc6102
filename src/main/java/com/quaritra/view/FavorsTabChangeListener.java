/*
 * Repaints the favourites tab headers on each tab switch. The header whose index equals the host's
 * current tab gets the activity's selected background, and every other header gets the unselected
 * one. Unlike the channel table listener it loads no data, and it takes the TabHost as a
 * constructor argument.
 */
package com.quaritra.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

/** 
 * Description:收藏选项切换事件监听类
 */  
class FavorsTabChangeListener implements TabHost.OnTabChangeListener {
	final FavorsTabActivity activity;
    private final TabWidget tabWidget;
    private final TabHost tabHost;
		    
    FavorsTabChangeListener(FavorsTabActivity activity, TabWidget tabWidget, TabHost tabHost) {
		this.activity = activity;
    	this.tabWidget = tabWidget;
    	this.tabHost = tabHost;
    }

	@Override
	public void onTabChanged(String tabId) {
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
		    // Highlight the current tab, show the others
			// with the unselected state image
		    View tab = tabWidget.getChildAt(i);
		    if (tabHost.getCurrentTab() == i) {
		    	// A new BitmapDrawable is made per header on every switch, while the bitmaps
		    	// behind them are the activity's shared fields.
		    	tab.setBackgroundDrawable(new BitmapDrawable(activity.selectedBackground));
		    } else {
		    	tab.setBackgroundDrawable(new BitmapDrawable(activity.unselectedBackground));
		    }
		}
	}
}

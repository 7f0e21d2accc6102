/*
 * Builds a two-tab favorites screen: one tab hosts the program list activity, the other the
 * channel list activity with channel extras. onCreate must fill both intents before setupTabs,
 * because the tabs take them as content. setupTabs sets tabWidth to half the display width, draws
 * the selected and unselected tab bitmaps at that size, adds the tabs and styles each indicator.
 * It then hands later tab switches to FavorsTabChangeListener.
 */
package com.quaritra.view;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.funk.tvcontrolsimp1227.R;
import com.quaritra.core.AppConstants;

import java.lang.reflect.Field;

public class FavorsTabActivity extends TabActivity implements
		TabHost.OnTabChangeListener {
	/**
	 * Fixed tab height in pixels. It sizes both the background bitmaps and each indicator's layout
	 * height, so the two match.
	 */
	private final int TAB_HEIGHT = 60;
	/**
	 * Placeholder width until setupTabs replaces it with half the display width; both background
	 * bitmaps take their width from it.
	 */
	private int tabWidth = 80;

	private Intent channelIntent;
	private Intent programIntent;
	Bitmap selectedBackground = null;
	Bitmap unselectedBackground = null;

	/**
	 * Tiles each source bitmap left to right across a tabWidth by TAB_HEIGHT canvas. The tile
	 * count uses integer division, so a 240 px tab with 70 px tiles gets 3 tiles at x 0, 70 and
	 * 140, and the last 30 px stay transparent.
	 */
	private void buildTabBackgrounds() {
		Resources rs = this.getResources();
		// 选中Tab背景图
		Bitmap selected = BitmapFactory.decodeResource(rs,
				R.drawable.tab_select_bg);
		// 未选中Tab背景图
		Bitmap unselected = BitmapFactory.decodeResource(rs,
				R.drawable.tab_no_select_bg);
		// 未选中Tab分隔线
		Bitmap unselectedLine = BitmapFactory.decodeResource(rs,
				R.drawable.tab_no_select_line);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas canvas = null;

		selectedBackground = Bitmap.createBitmap(tabWidth, TAB_HEIGHT,
				Bitmap.Config.ARGB_8888);
		if (selectedBackground != null) {
			canvas = new Canvas(selectedBackground);
			int tiles = tabWidth / selected.getWidth();
			int width = selected.getWidth();

			for (int i = 0; i < tiles; i++) {
				canvas.drawBitmap(selected, i * width, 0, paint);
			}
		}

		unselectedBackground = Bitmap.createBitmap(tabWidth, TAB_HEIGHT,
				Bitmap.Config.ARGB_8888);
		if (unselectedBackground != null) {
			canvas = new Canvas(unselectedBackground);
			int tiles = tabWidth / unselected.getWidth();
			int width = unselected.getWidth();

			for (int i = 0; i < tiles; i++) {
				canvas.drawBitmap(unselected, i * width, 0, paint);
			}

			// 画左右边界
			canvas.drawBitmap(unselectedLine, 0, 0, paint);
			// Drawing at tabWidth - 1 puts the separator's first column on the last pixel, so the
			// line appears at both edges of an unselected tab.
			canvas.drawBitmap(unselectedLine, tabWidth - 1, 0, paint);
		}
	}

	private void setupTabs() {
		try {
			// Must run before buildTabBackgrounds, which sizes both bitmaps from tabWidth; a 480
			// px wide display gives each of the two tabs 240 px.
			tabWidth = this.getWindowManager().getDefaultDisplay().getWidth() / 2;

			buildTabBackgrounds();
			TabHost tabs = getTabHost();
			final TabWidget tabWidget = tabs.getTabWidget();

			tabs.addTab(tabs
					.newTabSpec("节目收藏")
					.setIndicator(
							"",
							getResources().getDrawable(
									R.drawable.jiemushoucang))
					.setContent(programIntent));
			tabs.addTab(tabs
					.newTabSpec("频道收藏")
					.setIndicator(
							"",
							getResources().getDrawable(
									R.drawable.pindaoshoucang))
					.setContent(channelIntent));

			TextView tv = null;
			for (int i = 0; i < tabWidget.getChildCount(); i++) {
				tabWidget.getChildAt(i).getLayoutParams().height = TAB_HEIGHT;
				tv = (TextView) tabWidget.getChildAt(i).findViewById(
						android.R.id.title);
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(14f);

				View tabView = tabWidget.getChildAt(i);
				// The tab that is current at setup gets the selected background, the other the
				// unselected one. Later changes are left to FavorsTabChangeListener.
				if (tabs.getCurrentTab() == i) {
					tabView.setBackgroundDrawable(new BitmapDrawable(
							selectedBackground));
				} else {
					tabView.setBackgroundDrawable(new BitmapDrawable(
							unselectedBackground));
				}

				Field leftStrip = null;
				Field rightStrip = null;

				try {
					// TabWidget keeps its bottom strip drawables in private fields whose names
					// depend on the platform version, so the field is picked by SDK level and set
					// through reflection. Any lookup or access failure is printed, and the widget
					// keeps its default strips. This block runs once per tab but sets the same
					// widget-wide fields each time.
					if (Integer.parseInt(Build.VERSION.SDK) < 8) {
						leftStrip = tabWidget.getClass().getDeclaredField(
								"mBottomLeftStrip");
						rightStrip = tabWidget.getClass().getDeclaredField(
								"mBottomRightStrip");
					} else {
						leftStrip = tabWidget.getClass().getDeclaredField(
								"mLeftStrip");
						rightStrip = tabWidget.getClass().getDeclaredField(
								"mRightStrip");
					}

					if (!leftStrip.isAccessible()) {
						leftStrip.setAccessible(true);
					}
					if (!rightStrip.isAccessible()) {
						rightStrip.setAccessible(true);
					}
					leftStrip.set(tabWidget, this.getResources().getDrawable(
							R.drawable.tab_bottom_bg));
					rightStrip.set(tabWidget, this.getResources().getDrawable(
							R.drawable.tab_bottom_bg));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Tab switches go to this listener, not to this activity's empty onTabChanged.
			tabs.setOnTabChangedListener(new FavorsTabChangeListener(this,
					tabWidget, tabs));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("我的收藏");

		programIntent = new Intent();
		programIntent.setClass(this, FavorsProgramListActivity.class);
		channelIntent = new Intent();
		channelIntent.setClass(this, ChannelListActivity.class);
		channelIntent.putExtra(AppConstants.tagSortId, 1000000);
		//获取收藏的频道
		channelIntent.putExtra(AppConstants.tagChannelType, 0);

		this.setupTabs();
	}

	@Override
	public void onTabChanged(String tabId) {

	}
}

/*
 * Shows top program lists in two tabs, this week and this month. Each tab is a ListView with its
 * own click listener and a long-press subscribe menu. onCreate styles the tabs, creates a
 * ToggleState per tab, requests the first month page and creates the TopHandler. showPrograms
 * wraps a program list in an adapter and posts it to the handler as message 2.
 * onContextItemSelected sends a bookmark from whichever id array currentTab names, and onPause
 * closes both request objects if they were created.
 */
package com.quaritra.view;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.funk.tvcontrolsimp1227.R;
import com.quaritra.core.AppConstants;
import com.quaritra.model.ToggleState;
import com.quaritra.net.request.BookmarkRequest;
import com.quaritra.net.request.TopChannelRequest;
import com.quaritra.net.request.WeekProgramRequest;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 节目前十Activity
 */
public class TopActivity extends TabActivity{

	
	/**
	 * Created on each loadWeek call and closed in onPause.
	 */
	private TopChannelRequest weekService;

	private WeekProgramRequest monthService;
	/** 本周Tab  */
	ListView weekList;
	/** 本月Tab  */
	ListView monthList;
	/** 各列表的默认选择项目 */
	private static int noSelection = -1;

	/** Handler */
	private Handler handler;
	public static TopActivity instance = null;
	/** 加载节目列表的状态信息，由其它Activity进入之后，将状态信息缓存在这里 */
	public ToggleState weekState;
	public ToggleState monthState;
	// TAB
	TabHost tabHost = null;
	/** 分页和TAB定义时所使用的固定常量 */
	static int initialPeriod = 1;
	/**
	 * Holds a tab tag; onContextItemSelected compares it with 本周最热 and 本月最热 to choose between
	 * weekIds and monthIds.
	 */
	String currentTab = "本周最热";
	/** 用于标识进入选择列表后，当前选定的是哪一行 */
	private int selectedIndex;
	/** 本周列表所对应的ID */
	public static int[] weekIds;
	/** 本月列表所对应的ID */
	public static int[] monthIds;

	/**
	 * 显示节目列表
	 * 
	 * @param programList
	 */
	public void showPrograms(List programList) {
		// A null list sends nothing; the three columns are play time, program name and channel
		// name in program_row.
		if(programList != null) {
			String[] from = new String[3];
			from[0] = AppConstants.playTimeKey;
			from[1] = AppConstants.programNameKey;
			from[2] = AppConstants.channelNameKey;
			int[] to = new int[3];
			to[0] = R.id.TextView01;
			to[1] = R.id.TextView02;
			to[2] = R.id.TextView03;

			SimpleAdapter it = new SimpleAdapter(this, programList,
					R.layout.program_row, from, to);
			Message m = new Message();
			// Message 2 carries the adapter to the handler instead of the list being set here.
			m.what = 2;
			m.obj = it;
			handler.sendMessage(m);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// SimpleAdapter returns the position as the item id, so this value indexes weekIds or
		// monthIds.
		this.selectedIndex = (int) ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).id;
		boolean result = true;
		switch (item.getItemId()) {
		case 0: {//订阅
			try {
				// A bookmark is sent only when the tab matches and that list has its rows (adapter
				// set); otherwise nothing is sent, but the event is still reported as handled.
				if ("本周最热".equals(this.currentTab)
						&& this.weekList.getAdapter() != null) {// 本周数据
					BookmarkRequest bookmark = new BookmarkRequest();
					bookmark.sendBookmark(weekIds[this.selectedIndex]);
				} else if ("本月最热".equals(this.currentTab)
						&& this.monthList.getAdapter() != null) {// 本月数据
					BookmarkRequest bookmark = new BookmarkRequest();
					bookmark.sendBookmark(this.monthIds[this.selectedIndex]);
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG)
						.show();
				e.printStackTrace();
			}
			break;
            }
			
		// Cancel consumes the event without any other action.
		case 1: //取消
			break;
		default:
			result = super.onContextItemSelected(item);
			break;
		}
		return result;
	}

	/** 进度指示器 */
	public ProgressDialog progressDialog = null;

	/**
	 * 初始化TAB相关参数。
	 */
	private void setupTabWidget() {
		try {
			// Each tab gets a third of the screen width; for example, 480 px gives 160 px. This is
			// set before initTabs runs.
			this.tabWidth = this.getWindowManager().getDefaultDisplay()
					.getWidth()
					/ 3;
			this.initTabs();

			TabWidget tabWidget = tabHost.getTabWidget();
			for (int index = 0; index < tabWidget.getChildCount(); index++) {

				// Each indicator is forced to the 60 px tabHeight.
				tabWidget.getChildAt(index).getLayoutParams().height = tabHeight;

				TextView tv = (TextView) tabWidget.getChildAt(index)
						.findViewById(android.R.id.title);
				tv.setTextColor(Color.WHITE);

				tv.setTextSize(14.0F);

				View _view = (View) tabWidget.getChildAt(index);
				// Only the tab that is current at setup gets the selected background.
				if (tabHost.getCurrentTab() == index)
					_view.setBackgroundDrawable(new BitmapDrawable(
							this.selectedTabBitmap));
				else
					_view.setBackgroundDrawable(new BitmapDrawable(
							this.unselectedTabBitmap));
				// 通过反射替换Tab底部的分隔条，API 8 前后字段名不同
				try {
					Field f1;
					Field f2;
					// The API level string is parsed, and the older strip field names are used
					// below API 8.
					if (Integer.parseInt(Build.VERSION.SDK) < 8) {
						f1 = tabWidget.getClass().getDeclaredField(
								"mBottomLeftStrip");
						f2 = tabWidget.getClass().getDeclaredField(
								"mBottomRightStrip");
					} else {
						f1 = tabWidget.getClass()
								.getDeclaredField("mLeftStrip");
						f2 = tabWidget.getClass().getDeclaredField(
								"mRightStrip");
					}
					if (!f1.isAccessible())
						f1.setAccessible(true);
					if (!f2.isAccessible())
						f2.setAccessible(true);
					f1.set(tabWidget, getResources().getDrawable(
							R.drawable.tab_bottom_bg));
					f2.set(tabWidget, getResources().getDrawable(
							R.drawable.tab_bottom_bg));
				} catch (Exception e) {
					// A failed reflection write only skips the strip replacement for this tab.
					e.printStackTrace();
				}
			}

			// Registered after styling; it receives this activity and the tab widget.
			tabHost.setOnTabChangedListener(new TopTabChangeListener(this,
					tabWidget));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void loadWeek(int pageNumber) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("加载中");
		this.progressDialog.show();
		this.weekService = new TopChannelRequest();
		try {
			// Week data comes from TopChannelRequest.requestTopChannels.
			this.weekService.requestTopChannels(pageNumber);
		} catch (Exception e) {
			this.progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	/** Tab高度 */
	private final int tabHeight = 60;
	/** Tab宽度 */
	private int tabWidth = 80;
	/** 选中tab背景 */
	Bitmap selectedTabBitmap = null;
	/** 未选中的tab背景 */
	Bitmap unselectedTabBitmap = null;

	/**
	 * 加载节目前十当月的内容
	 * 
	 * @param pageNumber
	 */
	final void loadMonth(int pageNumber) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("加载中");
		this.progressDialog.show();
		this.monthService = new WeekProgramRequest();
		try {
			// Month data comes from WeekProgramRequest.sendWeekProgramQuery.
			this.monthService.sendWeekProgramQuery(pageNumber);
		} catch (Exception e) {
			// On failure the spinner is dismissed and a network-error toast is shown.
			this.progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络错误",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	private void initTabs() {
		tabHost = getTabHost();
		LayoutInflater.from(this).inflate(R.layout.top_list,
				tabHost.getTabContentView(), true);
		Resources res = getResources(); // Resource object to get Drawables

		// Initialize a TabSpec for each tab and add it to the TabHost
		this.tabHost.addTab(this.tabHost
				.newTabSpec("本周最热")
				.setIndicator(
						"本周最热",
						res.getDrawable(R.drawable.week))
				.setContent(R.id.LinearLayout01));

		// The week tab is added first, so it is index 0 and the current tab at setup.
		this.tabHost.addTab(this.tabHost
				.newTabSpec("本月最热")
				.setIndicator(
						"本月最热",
						res.getDrawable(R.drawable.month))
				.setContent(R.id.LinearLayout02));

		this.weekList = (ListView) findViewById(R.id.ListView01);
		this.monthList = (ListView) findViewById(R.id.ListView02);

			this.weekList
					.setOnItemClickListener(new TopWeekItemClickListener(this));
			this.monthList
					.setOnItemClickListener(new TopMonthItemClickListener(this));
			// Both lists are registered so that long-presses reach onCreateContextMenu.
			this.setContentView(tabHost);
			this.registerForContextMenu(this.weekList);
			this.registerForContextMenu(this.monthList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setupTabWidget();
		instance = this;

		// Both paging states are replaced each time the activity is created.
		this.monthState = new ToggleState();
		this.weekState = new ToggleState();
		// initialPeriod is 1; only the month list is requested at startup.
		loadMonth(initialPeriod);
		this.handler = new TopHandler(this);
		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids 0 and 1 match the cases in onContextItemSelected.
		menu.add(0, 0, 0, "订阅节目");
		menu.add(0, 1, 0, "取消");

	}

	@Override
	protected void onPause() {
		super.onPause();
		// A service is closed only if a load created it; the null checks cover a tab whose list
		// was never loaded.
		if(this.monthService != null)
			this.monthService.close();
		if(this.weekService != null)
			this.weekService.close();
	}

}

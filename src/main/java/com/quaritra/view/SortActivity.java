/*
 * Shows program categories in three tabs of a TabActivity: region, property and time, each backed
 * by its own ListView and item-click listener. onCreate builds and styles the tabs, creates a
 * ToggleState per tab and the SortHandler, then loads the first page of regions. Each load method
 * shows a spinner and sends a request. The matching show method wraps the returned list in an
 * adapter and posts it to the handler as message 1, 2 or 3 for region, property or time. The
 * static instance and id arrays let other classes call back into this screen and map row positions
 * to category ids.
 */
package com.quaritra.view;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.funk.tvcontrolsimp1227.R;
import com.quaritra.core.AppConstants;
import com.quaritra.model.ToggleState;
import com.quaritra.net.http.SortListCallback;
import com.quaritra.net.request.ChannelListRequest;
import com.quaritra.net.request.SortRequest;
import com.quaritra.net.request.SortRequester;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 节目分类的Activity。
 */
public class SortActivity extends TabActivity {
	
	// 成员常量声明----------------------------
	public static SortActivity instance = null;
	/** 初始分类声明 */
	static int initialCategory = 1;
	/** 地区Tab */
	ListView regionList;
	/** 性质Tab */
	ListView propertyList;
	/** 时间Tab */
	ListView timeList;
	/** 各列表的默认选择项目 */
	private static int noSelection = -1;

	// 成员变量声明----------------------------
	/** 加载节目列表的状态信息，由其它Activity进入之后，将状态信息缓存在这里 */
	public ToggleState regionState;
	/**
	 * Paging state for the property and time tabs, created in onCreate alongside regionState.
	 */
	public ToggleState propertyState;
	public ToggleState timeState;
	/** 地区分类选择项 */
	public static boolean[] selectedRegions;
	/** 性质分类选择项 */
	public static boolean[] selectedProperties;
	/** 地区分类的当前ID */
	public static int[] regionIds;
	/** 性质分类的当前ID */
	public static int[] propertyIds;
	/** 时间分类的当前ID */
	public static int[] timeIds;
	
	/** 第一栏服务 */
	private ChannelListRequest regionService;
	/** 第二栏服务 */
	private SortRequester propertyService;
	/** 第三栏服务 */
	private SortRequest timeService;

	// 私有成员声明----------------------------
	/** Handler */
	private Handler handler;
	/** Tab */
	TabHost tabHost = null;
	/** 分页和TAB定义时所使用的固定常量 */
	String initialTitle = "区域分类";
	/** 进度指示器 */
	public ProgressDialog progressDialog = null;

	// Tab高度
	private final int tabHeight = 60;
	// Tab宽度
	private int tabWidth = 80;
	// 选中tab背景
	Bitmap selectedTabBitmap = null;
	// 未选中tab背景
	Bitmap unselectedTabBitmap = null;

	// 主调方法----------------------------
	/**
	 * 显示地区分类信息。
	 * 
	 * @param itemList
	 */
	public void showRegions(List itemList) {
		// A null list sends nothing, leaving the region list as it was.
		if (itemList != null) {
			String[] from = new String[1];
			from[0] = AppConstants.sortNameKey;
			int[] to = new int[1];
			to[0] = R.id.TextView01;

			SimpleAdapter it = new SimpleAdapter(this, itemList,
					R.layout.sort_row, from, to);
			// Message 1 carries the region adapter to the handler created in onCreate, instead of
			// the list being set here.
			Message m = new Message();
			m.what = 1;
			m.obj = it;
			handler.sendMessage(m);
		}
	}

	/**
	 * 显示性质分类信息。
	 * 
	 * @param itemList
	 */
	public void showProperties(List itemList) {
		if (itemList != null) {
			String[] from = new String[1];
			from[0] = AppConstants.sortNameKey;
			int[] to = new int[1];
			to[0] = R.id.TextView01;

			// Unlike the other two tabs, properties use SortAdapter, which also receives this
			// activity as its second argument.
			SortAdapter it = new SortAdapter(this, this, itemList,
					R.layout.sort_row, from, to);
			Message m = new Message();
			// Message 2 marks the property adapter.
			m.what = 2;
			m.obj = it;
			handler.sendMessage(m);
		}
	}

	/**
	 * 显示时间分类信息。
	 * 
	 * @param itemList
	 */
	public void showTimes(List itemList) {
		if (itemList != null) {
			String[] from = new String[1];
			from[0] = AppConstants.sortNameKey;
			int[] to = new int[1];
			to[0] = R.id.TextView01;

			SimpleAdapter it = new SimpleAdapter(this, itemList,
					R.layout.sort_row, from, to);
			Message m = new Message();
			// Message 3 marks the time adapter.
			m.what = 3;
			m.obj = it;
			handler.sendMessage(m);
		}
	}



	/**
	 * 在后台请求指定的地区数据。
	 * 
	 * @param pageNumber
	 */
	void loadRegions(int pageNumber) {
		// Each call replaces progressDialog with a new spinner. Within this class, only the catch
		// below dismisses it.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("加载中");
		this.progressDialog.show();
		// A new ChannelListRequest with a fresh SortListCallback is built on every call rather
		// than reused.
		this.regionService = new ChannelListRequest(new SortListCallback());
		try {
			this.regionService.requestChannelPage(pageNumber);
		} catch (Exception e) {
			// On failure the spinner is closed and a network-error toast is shown, so the screen
			// does not stay blocked.
			this.progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	/**
	 * 在后台请求指定的地区数据。
	 * 
	 * @param pageNumber
	 * @param regionId
	 */
	final void loadRegions(int pageNumber, int regionId) {
		// Same as loadRegions(int), but narrows the request by regionId.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("加载中");
		this.progressDialog.show();
		this.regionService = new ChannelListRequest(new SortListCallback());
		try {
			// The two-argument form sends regionId along with the page number.
			this.regionService.requestChannels(pageNumber, regionId);
		} catch (Exception e) {
			this.progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	/**
	 * 在后台请求指定的性质数据。
	 * 
	 * @param pageNumber
	 */
	void loadProperties(int pageNumber) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("加载中");
		this.progressDialog.show();
		// A new SortRequester is built on every call.
		this.propertyService = new SortRequester();
		try {
			this.propertyService.requestSortList(pageNumber);
		} catch (Exception e) {
			this.progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	/**
	 * 从后台请求指定的性质数据。
	 * 
	 * @param pageNumber
	 * @param propertyId
	 */
	final void loadProperties(int pageNumber, int propertyId) {
		// Same as loadProperties(int), but requests the next level for propertyId.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("加载中");
		this.progressDialog.show();
		this.propertyService = new SortRequester();
		try {
			// requestSortListNext takes the page number and the parent propertyId.
			this.propertyService.requestSortListNext(pageNumber, propertyId);
		} catch (Exception e) {
			this.progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	/**
	 * 从后台加载时间信息。
	 * 
	 * @param pageNumber
	 */
	void loadTimes(int pageNumber) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("加载中");
		this.progressDialog.show();
		this.timeService = new SortRequest();
		try {
			// Time categories use SortRequest.sendSort with only a page number.
			this.timeService.sendSort(pageNumber);
		} catch (Exception e) {
			this.progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();
		}
	}

	/**
	 * 初始化Tab相关信息。
	 */
	private void setupTabWidget() {
		// The order matters. initTabs creates tabHost and the tab views, tabWidth must be set
		// before createTabBitmaps sizes the backgrounds, and the loop below needs both. Any
		// exception skips the remaining steps, including registering the tab-change listener.
		try {
			initTabs();
			// Each tab gets one third of the screen width; for example, 480 px gives 160 px.
			tabWidth = this.getWindowManager().getDefaultDisplay().getWidth()
					/ 3;
			createTabBitmaps();

			TabWidget tabWidget = tabHost.getTabWidget();
			for (int index = 0; index < tabWidget.getChildCount(); index++) {
				// Each tab indicator is forced to the 60 px tabHeight, matching the height of the
				// background bitmaps.
				tabWidget.getChildAt(index).getLayoutParams().height = tabHeight;
				TextView tv = (TextView) tabWidget.getChildAt(index)
						.findViewById(android.R.id.title);
				tv.setTextColor(Color.WHITE);

				tv.setTextSize(14.0F);

				View tabView = tabWidget.getChildAt(index);
				// Only the tab that is current at setup gets the selected background. The
				// tab-change listener below is handed the widget.
				if (tabHost.getCurrentTab() == index)
					tabView.setBackgroundDrawable(new BitmapDrawable(
							selectedTabBitmap));
				else
					tabView.setBackgroundDrawable(new BitmapDrawable(
							unselectedTabBitmap));
				// 通过反射替换Tab底部的分隔条，API 8 前后字段名不同
				try {
					Field leftStrip;
					Field rightStrip;
					// Build.VERSION.SDK holds the API level as a string, so it is parsed before
					// the comparison.
					if (Integer.parseInt(Build.VERSION.SDK) < 8) {
						leftStrip = tabWidget.getClass().getDeclaredField(
								"mBottomLeftStrip");
						rightStrip = tabWidget.getClass().getDeclaredField(
								"mBottomRightStrip");
					} else {
						leftStrip = tabWidget.getClass()
								.getDeclaredField("mLeftStrip");
						rightStrip = tabWidget.getClass().getDeclaredField(
								"mRightStrip");
					}
					// The strip fields are private, so access is enabled before writing to them.
					if (!leftStrip.isAccessible())
						leftStrip.setAccessible(true);
					if (!rightStrip.isAccessible())
						rightStrip.setAccessible(true);
					leftStrip.set(tabWidget, getResources().getDrawable(
							R.drawable.tab_bottom_bg));
					rightStrip.set(tabWidget, getResources().getDrawable(
							R.drawable.tab_bottom_bg));
				} catch (Exception e) {
					// A reflection failure only skips the strip replacement for this tab; the
					// colours and backgrounds already set stay applied.
					e.printStackTrace();
				}
			}

			// Registered last, after every tab has been styled.
			tabHost.setOnTabChangedListener(new SortTabChangeListener(this,
					tabWidget));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initTabs() {
		// The layout is inflated into the host's content view so that setContent can find
		// LinearLayout01 to LinearLayout03 by id.
		tabHost = getTabHost();
		LayoutInflater.from(this).inflate(R.layout.sort_list,
				tabHost.getTabContentView(), true);
		Resources res = getResources(); // Resource object to get Drawables

		// Initialize a TabSpec for each tab and add it to the TabHost
		tabHost.addTab(tabHost.newTabSpec("区域分类")
				.setIndicator(
						"",
						res.getDrawable(R.drawable.quyu))
				.setContent(R.id.LinearLayout01));
		// Tabs are added in the order region, property, time, which gives them indexes 0, 1 and 2.
		// Each indicator has an empty label and only an icon.
		tabHost.addTab(tabHost.newTabSpec("性质分类")
				.setIndicator(
						"",
						res.getDrawable(R.drawable.xinzhi))
				.setContent(R.id.LinearLayout02));
		tabHost.addTab(tabHost.newTabSpec("时间分类")
				.setIndicator(
						"",
						res.getDrawable(R.drawable.time))
				.setContent(R.id.LinearLayout03));
		
		
		// The lists are looked up after the inflate above, because they live in the sort_list
		// layout.
		this.regionList = (ListView) findViewById(R.id.ListView01);
		this.propertyList = (ListView) findViewById(R.id.ListView02);
		this.timeList = (ListView) findViewById(R.id.ListView03);
		
		regionList
				.setOnItemClickListener(new SortFirstItemClickListener(this));
		propertyList.setOnItemClickListener(new SortSecondItemClickListener(
				this));
		timeList.setOnItemClickListener(new SortTimeItemClickListener(this));
		
		this.setContentView(tabHost);
	}
	
	private void createTabBitmaps() {
		Bitmap tabSelectBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_select_bg);
		Bitmap tabNoSelectBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_no_select_bg);
		Bitmap tabNoSelectLine = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_no_select_line);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Both backgrounds are ARGB bitmaps of tabWidth by tabHeight.
		selectedTabBitmap = Bitmap.createBitmap(tabWidth,
				tabHeight, Bitmap.Config.ARGB_8888);
		if (selectedTabBitmap != null) {
			Canvas canvas = new Canvas(selectedTabBitmap);
			int width = tabSelectBg.getWidth();
			// Only whole copies of the tile are drawn. With tabWidth 160 and a 30 px tile, 160/30
			// = 5 copies cover x 0 to 149. A tile wider than tabWidth gives zero copies.
			for (int i = 0; i < tabWidth / width; i++) {
				canvas.drawBitmap(tabSelectBg, (float) (width * i),
						(float) 0, paint);
			}
		}

		unselectedTabBitmap = Bitmap.createBitmap(tabWidth,
				tabHeight, Bitmap.Config.ARGB_8888);
		if (unselectedTabBitmap != null) {
			Canvas canvas = new Canvas(unselectedTabBitmap);
			int width = tabNoSelectBg.getWidth();
			for (int i = 0; i < tabWidth / width; i++) {
				canvas.drawBitmap(tabNoSelectBg, (float) (width * i),
						(float) 0, paint);
			}
			// Separator lines are drawn at x=0 and x=tabWidth-1, so adjacent unselected tabs show
			// a line on each edge.
			canvas.drawBitmap(tabNoSelectLine, (float) 0, (float) 0, paint);
			canvas.drawBitmap(tabNoSelectLine,
					(float) (tabWidth - 1), (float) 0, paint);
		}
	}

	// 重载方法--------------------------
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setupTabWidget runs first, so the lists and their listeners exist before any data is
		// loaded.
		super.onCreate(savedInstanceState);

		this.setupTabWidget();
		instance = this;

		// 初始化各栏的状态信息
		if (regionState == null)
			regionState = new ToggleState();
		if (propertyState == null)
			propertyState = new ToggleState();
		if (timeState == null)
			timeState = new ToggleState();
		// The handler must exist before loadRegions, since region results come back through
		// showRegions, which posts to it.
		this.handler = new SortHandler(this);
		// initialCategory is 1, so the first page of regions is requested.
		this.loadRegions(initialCategory);
	}
	
	
}

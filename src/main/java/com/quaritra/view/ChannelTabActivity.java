/*
 * Shows TV channels in five tabs (央视, 卫视, 港澳台, 数字, 本地), each with its own ListView, item-click
 * listener and context menu. onCreate requests the custom title feature, builds the tabs and their
 * tiled backgrounds, creates ChannelTabHandler, and loads the first tab through a
 * ProgramListRequest. Results come back through the show methods, which wrap a row list in a
 * SimpleAdapter and post it to the handler as message 1 to 5 in tab order. The static logo, id and
 * name arrays are filled outside this class. The context menu picks an id array by the tag in
 * currentTabName and requests that channel's property list.
 */
package com.quaritra.view;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.funk.tvcontrolsimp1227.R;
import com.quaritra.core.AppConstants;
import com.quaritra.net.http.ChannelTabSingleCallback;
import com.quaritra.net.request.ChannelListRequest;
import com.quaritra.net.request.ProgramListRequest;
import com.quaritra.net.request.PropertyRequester;
import com.quaritra.net.request.StatisticsRequest;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelTabActivity extends TabActivity {

	/**
	 * Each tab has a logo, id and name array, set from outside this class; onContextItemSelected
	 * indexes the id arrays by row position.
	 */
	public static byte[][] cctvLogos = null;

	public static int[] cctvChannelIds = null;

	public static byte[][] satelliteLogos = null;

	public static int[] satelliteChannelIds = null;

	public static byte[][] hkMacauTaiwanLogos = null;

	public static int[] hkMacauTaiwanChannelIds = null;

	public static byte[][] digitalLogos = null;

	public static int[] digitalChannelIds = null;

	public static byte[][] localLogos = null;

	public static int[] localChannelIds = null;

	public static String[] cctvChannelNames = null;

	public static String[] satelliteChannelNames = null;

	public static String[] hkMacauTaiwanChannelNames = null;

	public static String[] digitalChannelNames = null;

	public static String[] localChannelNames;

	private Spinner locationSpinner;

	/**
	 * Only loadChannelCategory assigns this, and it builds the loader around
	 * ChannelTabDataCallback and the current handler.
	 */
	private ChannelListRequest channelLoader;

	/**
	 * Each load method replaces this field, so onPause closes only the most recent loader.
	 */
	private ProgramListRequest programLoader;

	/**
	 * Reset to 0 in onCreate; the load methods take a parameter of the same name that hides this
	 * field.
	 */
	public static int pageIndex;

	private static int unsetValue = -1;

	private int selectedIndex;

	/**
	 * The page that every channel request of this screen asks for.
	 */
	static int firstPage = 1;

	/**
	 * Public page and category values that start at 1; no code in this class changes them.
	 */
	public static int selectedCategory = 1;
	public static int selectedPage = 1;
	public static ChannelTabActivity instance;

	private Handler handler;

	private TextView titleView;

	private ImageView backButton;

	private String title = "电视频道";

	ListView cctvListView;

	ListView satelliteListView;

	ListView hkMacauTaiwanListView;

	ListView digitalListView;

	ListView localListView;

	TabHost tabHost = null;

	/**
	 * Starts as the first tab's tag; onContextItemSelected compares it with the tab tags, and no
	 * code in this class assigns it again.
	 */
	String currentTabName = "央视";

	/**
	 * Each load method replaces this with a new spinner, and the spinner is dismissed only when
	 * its request throws.
	 */
	public ProgressDialog progressDialog = null;

	/**
	 * Needs handler to be set, because the callback is given the handler as it stands at this
	 * call.
	 */
	void loadChannelCategory(int page) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中");
		progressDialog.show();

		channelLoader = new ChannelListRequest(new ChannelTabDataCallback(this, handler));

		try {
			channelLoader.requestChannelPage(page);
		} catch (Exception e) {
			progressDialog.dismiss();
			Toast.makeText(this.getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Passes the same fixed id to the loader's constructor and to the request. A failure dismisses
	 * the spinner and shows a network-error toast.
	 */
	void loadCctvChannels(int pageIndex) {

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中");
		progressDialog.show();

		programLoader = new ProgramListRequest(1300001);

		try {
			programLoader.requestProgramList(1300001, pageIndex);
		} catch (Exception e) {
			progressDialog.dismiss();
			Toast.makeText(this.getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as loadCctvChannels, with the 卫视 tab's fixed id.
	 */
	void loadSatelliteChannels(int pageIndex) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中");
		progressDialog.show();

		programLoader = new ProgramListRequest(1300002);
		try {
			programLoader.requestProgramList(1300002, pageIndex);
		} catch (Exception e) {
			progressDialog.dismiss();
			Toast.makeText(this.getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as loadCctvChannels, with the 港澳台 tab's fixed id.
	 */
	void loadHkMacauTaiwanChannels(int pageIndex) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中");
		progressDialog.show();

		programLoader = new ProgramListRequest(1300003);
		try {
			programLoader.requestProgramList(1300003, pageIndex);
		} catch (Exception e) {
			progressDialog.dismiss();
			Toast.makeText(this.getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as loadCctvChannels, with the 数字 tab's fixed id.
	 */
	void loadDigitalChannels(int pageIndex) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中");
		progressDialog.show();

		programLoader = new ProgramListRequest(1300004);
		try {
			programLoader.requestProgramList(1300004, pageIndex);
		} catch (Exception e) {
			progressDialog.dismiss();
			Toast.makeText(this.getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Tab backgrounds of tabWidth × tabHeight pixels, drawn by createTabBackgrounds and set on
	 * each tab in setupTabWidget.
	 */
	Bitmap selectedTabBitmap = null;

	Bitmap unselectedTabBitmap = null;

	private final int tabHeight = 60;

	/**
	 * The default of 80 is replaced by a third of the display width in setupTabWidget before the
	 * bitmaps are drawn.
	 */
	private int tabWidth = 80;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A window feature has to be requested before content is set, and setupTabWidget reaches
		// setContentView through initViews, so this call must come first.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		instance = this;
		setupTabWidget();

		// Starts every new screen at 0, even though the static value outlives the instance.
		pageIndex = 0;

		// The handler exists before the first request, whose callback posts to it.
		handler = new ChannelTabHandler(this);

		// The first tab is loaded at page firstPage, which is 1.
		loadCctvChannels(firstPage);

	}

	/**
	 * Tiles each background image across a new bitmap from x = 0; the unselected bitmap also gets
	 * a separator line drawn on top.
	 */
	private void createTabBackgrounds() {

		Bitmap selectedTabIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tab_select_bg);

		Bitmap unselectedTabIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.tab_no_select_bg);

		Bitmap unselectedTabIconRight = BitmapFactory.decodeResource(this.getResources(), R.drawable.tab_no_select_line);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		selectedTabBitmap = Bitmap.createBitmap(tabWidth, tabHeight, Bitmap.Config.ARGB_8888);

		if (selectedTabBitmap != null) {
			Canvas canvas = new Canvas(selectedTabBitmap);

			int bgWidth = selectedTabIcon.getWidth();

			// Integer division draws only whole tiles. Example: tabWidth 160 with a 50 px tile
			// draws 3 copies at x 0, 50 and 100, leaving the last 10 px undrawn.
			for (int i = 0; i < tabWidth / bgWidth; i++) {
				canvas.drawBitmap(selectedTabIcon, bgWidth * i, 0, paint);
			}
		}

		unselectedTabBitmap = Bitmap.createBitmap(tabWidth, tabHeight, Bitmap.Config.ARGB_8888);

		if (unselectedTabBitmap != null) {
			Canvas canvas = new Canvas(unselectedTabBitmap);

			int bgWidth = unselectedTabIcon.getWidth();

			for (int i = 0; i < tabWidth / bgWidth; i++) {
				canvas.drawBitmap(unselectedTabIcon, bgWidth * i, 0, paint);
			}

			// Separator lines go at both edges; the x of 0 and tabWidth - 1 keep each 1 px line
			// on the edge.
			canvas.drawBitmap(unselectedTabIconRight, 0, 0, paint);
			canvas.drawBitmap(unselectedTabIconRight, tabWidth - 1, 0, paint);
		}
	}

	private void setupTabWidget() {

		try {
			// The width must be set before createTabBackgrounds sizes the bitmaps; a 480 px wide
			// display gives 160 px tabs.
			tabWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
			// initViews creates tabHost and the tabs, which the lines below read.
			this.initViews();
			createTabBackgrounds();

			TabWidget tabWidget = tabHost.getTabWidget();

			for (int i = 0; i < tabWidget.getChildCount(); i++) {
				// The indicator height is fixed to match the 60 px background bitmaps.
				tabWidget.getChildAt(i).getLayoutParams().height = tabHeight;

				TextView textView = (TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title);

				textView.setTextColor(Color.WHITE);
				textView.setTextSize(14);

				View tabView = tabWidget.getChildAt(i);

				// At setup, the current tab gets the selected bitmap and every other tab the
				// unselected one.
				if (tabHost.getCurrentTab() == i) {
					tabView.setBackgroundDrawable(new BitmapDrawable(selectedTabBitmap));
				} else {
					tabView.setBackgroundDrawable(new BitmapDrawable(unselectedTabBitmap));
				}

				// Uses reflection to replace TabWidget's private bottom-strip drawables with
				// tab_bottom_bg. A failure here is only logged, and the loop goes on with the next
				// tab.
				try {
					Field leftStrip;
					Field rightStrip;

					// the strip fields were renamed in API level 8
					int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
					// VERSION.SDK is a string, so it is parsed before the comparison.
					if (sdkVersion < 8) {
						leftStrip = tabWidget.getClass().getDeclaredField("mBottomLeftStrip");

						rightStrip = tabWidget.getClass().getDeclaredField("mBottomRightStrip");
					} else {
						leftStrip = tabWidget.getClass().getDeclaredField("mLeftStrip");

						rightStrip = tabWidget.getClass().getDeclaredField("mRightStrip");
					}

					// Private fields must be made accessible before Field.set can write them.
					if (!leftStrip.isAccessible()) {
						leftStrip.setAccessible(true);
					}

					if (!rightStrip.isAccessible()) {
						rightStrip.setAccessible(true);
					}

					leftStrip.set(tabWidget, this.getResources().getDrawable(R.drawable.tab_bottom_bg));

					rightStrip.set(tabWidget, this.getResources().getDrawable(R.drawable.tab_bottom_bg));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The listener receives the widget itself.
			tabHost.setOnTabChangedListener(new ChannelTabChangeListener(this,tabWidget));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Maps a region name to its Integer id for loadCurrentChannel; no code in this class fills it.
	 */
	Map regionIdMap = new HashMap();

	/**
	 * While this is null, loadCurrentChannel sends nothing.
	 */
	String selectedRegionName = null;

	private void initViews() {
		tabHost = getTabHost();

		// Attaching to the tab content view makes LinearLayout01–05 and the list views available
		// to setContent and findViewById below.
		LayoutInflater.from(this).inflate(R.layout.channel_tab, tabHost.getTabContentView(), true);

		// This works only because onCreate requested FEATURE_CUSTOM_TITLE earlier.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_text);

		locationSpinner = (Spinner) findViewById(R.id.Spinner01);
		// The spinner entries come from the userlocation array, and ChannelTabSelectListener
		// handles the choices.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.userlocation,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		locationSpinner.setAdapter(adapter);
		locationSpinner.setOnItemSelectedListener(new ChannelTabSelectListener(this));

		titleView = (TextView) findViewById(R.id.act);
		backButton = (ImageView) findViewById(R.id.aback);
		titleView.setText(title);

		backButton.setOnClickListener(new ChannelTabCloseListener(this));

		// These tags are the strings onContextItemSelected compares. Their order gives tab indexes
		// 0–4, which match show messages 1–5.
		tabHost.addTab(tabHost.newTabSpec("央视").setIndicator("", getResources().getDrawable(R.drawable.yangshi))
				.setContent(R.id.LinearLayout01));
		tabHost.addTab(tabHost.newTabSpec("卫视").setIndicator("", getResources().getDrawable(R.drawable.weishi))
				.setContent(R.id.LinearLayout02));
		tabHost.addTab(tabHost.newTabSpec("港澳台").setIndicator("", getResources().getDrawable(R.drawable.gangaotai))
				.setContent(R.id.LinearLayout03));
		tabHost.addTab(tabHost.newTabSpec("数字").setIndicator("", getResources().getDrawable(R.drawable.shuzi))
				.setContent(R.id.LinearLayout04));
		tabHost.addTab(tabHost.newTabSpec("本地").setIndicator("", getResources().getDrawable(R.drawable.bendi))
				.setContent(R.id.LinearLayout05));

		// Each tab's list gets its own click-listener class.
		cctvListView = (ListView) findViewById(R.id.ListView01);
		cctvListView.setOnItemClickListener(new ChannelTabFirstItemClickListener(this));
		satelliteListView = (ListView) findViewById(R.id.ListView02);
		satelliteListView.setOnItemClickListener(new ChannelTabSecondItemClickListener(this));
		hkMacauTaiwanListView = (ListView) findViewById(R.id.ListView03);
		hkMacauTaiwanListView.setOnItemClickListener(new ChannelTabThirdItemClickListener(this));
		digitalListView = (ListView) findViewById(R.id.ListView04);
		digitalListView.setOnItemClickListener(new ChannelTabFourthItemClickListener(this));
		localListView = (ListView) findViewById(R.id.ListView05);
		localListView.setOnItemClickListener(new ChannelTabFifthItemClickListener(this));
		setContentView(tabHost);

		// A long press on any tab's list opens the same context menu.
		registerForContextMenu(cctvListView);
		registerForContextMenu(satelliteListView);
		registerForContextMenu(hkMacauTaiwanListView);
		registerForContextMenu(digitalListView);
		registerForContextMenu(localListView);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// programLoader stays null until a load method runs.
		if (programLoader != null)
			programLoader.close();
	}

	/**
	 * Loads a single region's channels through the statistics request, not through
	 * ProgramListRequest.
	 */
	public void loadCurrentChannel() {
		if (selectedRegionName != null) {
			// The map value is passed as the region and firstPage as the page.
			// Unboxing throws if the name has no entry in regionIdMap.
			int regionId = (Integer) regionIdMap.get(selectedRegionName);

			requestChannelList(firstPage, regionId);
		}
	}

	public void showCctvChannels(List list) {
		// A null list posts nothing.
		if (list != null) {

			String[] from = new String[] { AppConstants.channelLogoKey, AppConstants.channelNameKey };
			int[] to = new int[] { R.id.ImageView01, R.id.TextView01 };

			SimpleAdapter items = new SimpleAdapter(this, list, R.layout.channel_row, from, to);
			items.setViewBinder(new ChannelTabImageViewBinder(this));
			Message msg = new Message();
			// Message 1 is the 央视 tab.
			msg.what = 1;
			msg.obj = items;
			handler.sendMessage(msg);
		}
	}

	public void showSatelliteChannels(List list) {
		if (list != null) {

			String[] from = new String[] { AppConstants.channelLogoKey, AppConstants.channelNameKey };
			int[] to = new int[] { R.id.ImageView01, R.id.TextView01 };

			SimpleAdapter items = new SimpleAdapter(this, list, R.layout.channel_row, from, to);
			items.setViewBinder(new ChannelTabImageViewBinder(this));
			Message msg = new Message();
			// Message 2 is the 卫视 tab.
			msg.what = 2;
			msg.obj = items;
			handler.sendMessage(msg);
		}
	}

	public void showDigitalChannels(List list) {
		if (list != null) {

			String[] from = new String[] { AppConstants.channelLogoKey, AppConstants.channelNameKey };
			int[] to = new int[] { R.id.ImageView01, R.id.TextView01 };

			SimpleAdapter items = new SimpleAdapter(this, list, R.layout.channel_row, from, to);
			items.setViewBinder(new ChannelTabImageViewBinder(this));
			Message msg = new Message();
			// Message 4 is the 数字 tab, although this method is declared before the one for the 港澳台
			// tab.
			msg.what = 4;
			msg.obj = items;
			handler.sendMessage(msg);
		}
	}

	public void showHkMacauTaiwanChannels(List list) {
		if (list != null) {

			String[] from = new String[] { AppConstants.channelLogoKey, AppConstants.channelNameKey };
			int[] to = new int[] { R.id.ImageView01, R.id.TextView01 };

			SimpleAdapter items = new SimpleAdapter(this, list, R.layout.channel_row, from, to);
			items.setViewBinder(new ChannelTabImageViewBinder(this));
			Message msg = new Message();
			// Message 3 is the 港澳台 tab.
			msg.what = 3;
			msg.obj = items;
			handler.sendMessage(msg);
		}
	}

	public void showLocalChannels(List list) {
		if (list != null) {
			String[] from = new String[] { AppConstants.channelLogoKey, AppConstants.channelNameKey };
			int[] to = new int[] { R.id.ImageView01, R.id.TextView01 };

			SimpleAdapter items = new SimpleAdapter(this, list, R.layout.channel_row, from, to);
			items.setViewBinder(new ChannelTabImageViewBinder(this));

			Message msg = new Message();
			// Message 5 is the 本地 tab.
			msg.what = 5;
			msg.obj = items;
			handler.sendMessage(msg);
		}
	}

	private void requestChannelList(int page, int regionId) {
		// The callback is bound to the same regionId that is sent. A failure is only logged, and
		// no spinner or toast is shown.
		StatisticsRequest statisticsRequest = new StatisticsRequest(new ChannelTabSingleCallback(regionId));
		try {
			statisticsRequest.sendStatistics(regionId, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Item id 0 subscribes and item id 1 cancels; onContextItemSelected relies on these ids.
		menu.add(0, 0, 0, "订阅节目");
		menu.add(0, 1, 0, "取消");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// SimpleAdapter reports the row position as the item id, so this indexes the chosen tab's
		// id array.
		selectedIndex = (int) ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).id;
		switch (item.getItemId()) {
		case 0:
			try {
				// The tab tag selects the array. Example: a long press on row 2 under 卫视 requests
				// satelliteChannelIds[2]; a tag that matches no tab sends nothing.
				if ("央视".equals(currentTabName)) {
					PropertyRequester requester = new PropertyRequester();
					requester.requestPropertyList(cctvChannelIds[selectedIndex]);
				} else if ("卫视".equals(currentTabName)) {
					PropertyRequester requester = new PropertyRequester();
					requester.requestPropertyList(satelliteChannelIds[selectedIndex]);
				} else if ("港澳台".equals(currentTabName)) {
					PropertyRequester requester = new PropertyRequester();
					requester.requestPropertyList(hkMacauTaiwanChannelIds[selectedIndex]);
				} else if ("数字".equals(currentTabName)) {
					PropertyRequester requester = new PropertyRequester();
					requester.requestPropertyList(digitalChannelIds[selectedIndex]);
				} else if ("本地".equals(currentTabName)) {
					PropertyRequester requester = new PropertyRequester();
					requester.requestPropertyList(localChannelIds[selectedIndex]);
				}

			} catch (Exception e) {
				// Any exception from the lookup or the request is only logged, and the item still
				// counts as handled.
				e.printStackTrace();
			}

			return true;
		case 1:
			// "取消" only closes the menu.
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

}

/*
 * Shows one channel's program list and lets the user act on each row. onCreate reads the channel,
 * sort and list-type extras, picks a layout by screen height, marks today's day button and starts
 * a request behind a spinner. showProgramList wraps a list of row maps in a SimpleAdapter and
 * posts it to the handler as message 1 instead of setting it on the list directly. A long press
 * opens a context menu: group-1 items schedule AlarmService reminders through AlarmManager, and
 * group-0 items share by SMS, store favorites in SharedPreferences, open a web search or open
 * ProgramIntroActivity. The static programIds array must line up with the adapter rows, since both
 * are indexed by the same list position.
 */
package com.quaritra.view;

import android.app.AlarmManager;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.funk.tvcontrolsimp1227.R;
import com.quaritra.core.AppConstants;
import com.quaritra.model.ToggleState;
import com.quaritra.net.request.ProgramListRequester;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProgramListActivity extends ListActivity {
	private Handler handler;
	private TextView titleView;
	private ImageView backButton;
	private ListView listView;
	private int channelId;
	private int sortId;
	private int selectedPosition;
	private int savedPosition;
	private static int unsetPosition = -1;

	/**
	 * Filled only when showButtons is true; index i holds day i + 1, with 1 for Monday through 7
	 * for Sunday, matching weekDay.
	 */
	private Button[] dayButtons = new Button[7];
	private int[] dayButtonIds = { R.id.Button01, R.id.Button02, R.id.Button03,
			R.id.Button04, R.id.Button05, R.id.Button06, R.id.Button07 };

	private int[] dayCounts = new int[7];

	private static int initialPage = 1;

	public int screenHeight;
	public int screenWidth = 0;
	int selectedButton;

	private int weekDay;
	private int currentHour;
	private int currentMinute;

	private boolean showButtons = true;

	/**
	 * page is set in onCreate to the 0-based day index, and onOptionsItemSelected compares it with
	 * pageCount.
	 */
	public ToggleState pager;

	private ServiceConnection serviceConnection = new ProgramListServiceConnection(
			this);
	/**
	 * Indexed by list position in onListItemClick and in context cases 2 and 4, so it must have an
	 * entry for every displayed row.
	 */
	public static int[] programIds;

	/*
	 * 根据周几值初始化确定哪个按钮为选中状态
	 */
	final void resetDayButtons() {
		// Requires selectedButton in 1..7 and buttons created in onCreate; for example,
		// selectedButton 3 paints dayButtons[2] red and the other six white.
		for (int i = 0; i < dayButtons.length; i++) {
			dayButtons[i].setBackgroundColor(Color.WHITE);
		}
		dayButtons[selectedButton - 1].setBackgroundColor(Color.RED);
	}

	ProgressDialog progressDialog = null;
	public static ProgramListActivity activity;

	private void requestPrograms(int pageIndex) throws IOException {
		// Each call builds a new spinner and stores it in progressDialog, replacing any earlier
		// reference.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中");
		progressDialog.show();

		new ProgramListRequester().requestProgramList(channelId, sortId,
				pageIndex);
	}

	final void requestProgramsOnDay(int dayNum) throws IOException {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中");
		progressDialog.show();

		// Same as requestPrograms, but it passes a day number to requestProgramPage instead of a
		// page index.
		new ProgramListRequester().requestProgramPage(channelId, sortId, dayNum);
	}

	ArrayList parseFavorites(String list) {
		ArrayList dataList = new ArrayList();
		int index = 0;
		// Each ';' closes one entry, so "a;b;" yields two items, while "a;b" yields only one
		// because text after the last ';' is dropped; an empty string yields an empty list.
		for (int i = 0; i < list.length(); i++) {
			if (list.charAt(i) == ';') {
				String tempStr = list.substring(index, i);
				FavoriteItem tempItem = new FavoriteItem();
				tempItem.parse(tempStr);
				dataList.add(tempItem);
				index = i + 1;
			}
		}
		return dataList;
	}

	public void scheduleAlarm(String programName, int delay) {
		Intent intent = new Intent(this, AlarmService.class);
		Log.d("the intent addr :", intent.toString());
		intent.putExtra("msg", programName);
		Log.d("the programListActity:", programName);
		// The delay doubles as the request code. With FLAG_UPDATE_CURRENT, a second call with the
		// same delay reuses that PendingIntent with the new extras, and AlarmManager.set then
		// replaces its earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getService(this, delay, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Log.d("the pendingIntent addr :", pendingIntent.toString());

		// Trigger time is now plus delay milliseconds; for example, a delay of 600000 fires ten
		// minutes from now, and RTC_WAKEUP wakes the device for it.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.MILLISECOND, delay);

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
	}

	@SuppressWarnings("unchecked")
	public void showProgramList(List programs) {
		if (programs != null) {
			// 更新界面显示节目列表
			String[] keys = { AppConstants.playTimeKey,
					AppConstants.programNameKey, AppConstants.channelNameKey };
			int[] viewIds = { R.id.TextView01, R.id.TextView02, R.id.TextView03 };
			SimpleAdapter adapter = new SimpleAdapter(this, programs,
					R.layout.program_row, keys, viewIds);

			// A null list posts nothing, so the previous adapter stays in place.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = adapter;
			handler.sendMessage(msg);
		}
	}

	// 查找是否存在某个字符串
	boolean isFavorite(ArrayList favlist, FavoriteItem item) {

		for (int i = 0; i < favlist.size(); i++) {

			// Matches on name only, ignoring case and value; in context case 2 the name is the
			// program id as text.
			if (item.name.equalsIgnoreCase(((FavoriteItem) favlist.get(i)).name))
				return true;
		}
		return false;
	}

	String programName=null;
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Stays true unless the favorite already exists, in which case the superclass result is
		// returned.
		boolean handle = true;
		int id = item.getGroupId();

		ListView listView = this.getListView();
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		// menuInfo 可能为 null，此时沿用之前保存的位置
		if (item.getItemId() == 1) {
			// Item 1 of group 0 is the reminder submenu header. Opening it records the row in
			// savedPosition, because submenu items can arrive without menuInfo. Item 1 of group 1
			// (the 10-minute reminder) reuses savedPosition, and other items keep the previous
			// selectedPosition when menuInfo is null. For a SimpleAdapter the row id equals the
			// position.
			if (item.getGroupId() == 0) {
				if (menuInfo != null) {
					savedPosition = (int) menuInfo.id;
					selectedPosition = savedPosition;
				}
			} else {
				selectedPosition = savedPosition;
			}
		} else {
			if (menuInfo != null) {

				selectedPosition = (int) menuInfo.id;
			}
		}

		SimpleAdapter adapter = ((SimpleAdapter) listView.getAdapter());
		// Rows are maps read by key; this branch uses "programName" and "playTime".
		Map listItem = (Map) adapter.getItem(selectedPosition);
		Log.d("-----", listItem.toString());
		programName = (String) listItem.get("programName");
		String.valueOf(listItem.get("programId"));
		String programTitle = (String) listItem.get("programName");
		String playTime = (String) listItem.get("playTime");
		// The pattern puts a newline between the date and the time, so it only parses values laid
		// out that way.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd\nHH:mm");

		Date playtimeDate = null;
		try {
			playtimeDate = formatter.parse(playTime);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Date curDate = new Date(System.currentTimeMillis());
		// playtimeDate stays null when playTime does not match "yyyy-MM-dd\nHH:mm" (date, newline,
		// time); such a row counts as started, so it gets no reminder.
		long offsetTime = playtimeDate == null ? -1 : playtimeDate.getTime() - curDate.getTime();

		// Group 1 is the reminder submenu. A negative offset, from a past start or an unparsable
		// time, skips the switch and returns true without any message.
		if (id == 1) {
			if(offsetTime>=0){
			switch (item.getItemId()) {
			case 0:

				// Fires at the start time; for example, a program starting in two hours gets a
				// delay of 7200000.
				scheduleAlarm(programName, (int) offsetTime);

				break;
			case 1:

				// 10 * 60 * 1000 = 600000 ms; reminders need at least ten minutes of lead time,
				// and the alarm is set ten minutes before the start time.
				if (offsetTime < 10 * 60 * 1000)
					Toast.makeText(this, "该节目十分钟内将开始，无法设定",
							Toast.LENGTH_LONG).show();
				else
					scheduleAlarm(programName, (int) (offsetTime - 10 * 60 * 1000));
				break;
			case 2:
				// 1 * 60 * 60 * 1000 = 3600000 ms; as with case 1, the alarm is set that much
				// before the start time.
				if (offsetTime < 1 * 60 * 60 * 1000) {
					Toast.makeText(this, "该节目1小时内将开始，无法设定",
							Toast.LENGTH_LONG).show();
				} else {
					scheduleAlarm(programName, (int) (offsetTime - 1 * 60 * 60 * 1000));
				}
				break;
			case 3:
				// 3 * 60 * 60 * 1000 = 10800000 ms. With a four-hour offset (14400000), the alarm
				// fires in 3600000 ms, one hour from now.
				if (offsetTime < 3 * 60 * 60 * 1000) {
					Toast.makeText(this, "该节目3小时内将开始，无法设定",
							Toast.LENGTH_LONG).show();
				} else {
					scheduleAlarm(programName, (int) (offsetTime - 3 * 60 * 60 * 1000));
				}
				break;
			case 4:
				// The program name is also kept in AppConstants.reminderProgramName while the
				// custom-time dialog is open.
				AppConstants.reminderProgramName = programName;
				// 首先获得时间

				ProgramListTimeSetListener timeSetListener = new ProgramListTimeSetListener(
						this);

				// Opens in 24-hour mode at the time recorded in onCreate; the chosen time goes to
				// ProgramListTimeSetListener.
				TimePickerDialog dlg = new TimePickerDialog(this,
						timeSetListener, currentHour, currentMinute, true);
				dlg.show();
				break;
			case 5:// 取消
				break;
			default:
				return super.onContextItemSelected(item);
			}
			}
		} else {
			switch (item.getItemId()) {
			case 0:
				// 发送节目给别人
				Uri smsToUri = Uri.parse("smsto:");

				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				// 添加短信短信内容
				intent.putExtra("sms_body", playTime + "\n" + programName);
				startActivity(intent);
				break;
			case 1:
				break;
			case 2:
				// 添加到收藏节目夹
				try {
					FavoriteItem tempItem = new FavoriteItem();
					// A favorite is keyed by the row's program id, and its value is the program
					// name. Stored entries are each item's toString followed by ';'.
					tempItem.name = String.valueOf(programIds[selectedPosition]);
					tempItem.value = programName;
					SharedPreferences settings = getSharedPreferences(
							"favoriteProgramList", MODE_PRIVATE);
					// 判断是否含有收藏列表
					String favorites;
					// The first favorite creates the key. Later ones are appended only if
					// isFavorite finds no entry with the same id.
					if (!settings.contains("MyFavorite")) {
						favorites = tempItem.toString() + ";";

						SharedPreferences.Editor editor = settings.edit();
						editor.putString("MyFavorite",
								favorites);
						editor.commit();
					} else {
						favorites = settings.getString(
								"MyFavorite", null);
						Log.d("*******", favorites);
						ArrayList dataList = parseFavorites(favorites);

						if (!isFavorite(dataList, tempItem)) {
							favorites += tempItem.toString() + ";";

							SharedPreferences.Editor editor = settings.edit();
							editor.putString("MyFavorite",
									favorites);
							editor.commit();
						} else {
							// 已在收藏夹中，交给父类处理
							handle = super.onContextItemSelected(item);
						}

					}

				} catch (Exception e) {
					// Any failure is only logged, and handle stays true.
					e.printStackTrace();
				}
				break;
			case 3:
				// 网上搜索该节目

				SimpleAdapter sAdapter = ((SimpleAdapter) getListView()
						.getAdapter());
				Map sItem = (Map) sAdapter.getItem(selectedPosition);
				Log.d("-----", sItem.toString());
				String searchText = (String) sItem
						.get("programName");

				// The name goes into the query string URL-encoded.
				try {
					// If encoding fails, the raw name is used in the query.
					searchText = URLEncoder.encode(searchText, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String url = "http://www.baidu.com/s?wd=" + searchText;
				Intent search = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(search);
				break;
			case 4:
				// 查看节目介绍
				Intent introIntent = new Intent(activity,
						ProgramIntroActivity.class);
				introIntent.putExtra(AppConstants.channelNameKey, programTitle);
				// Uses the same extras as onListItemClick: the name under channelNameKey and the
				// id under tagProgramId.
				introIntent.putExtra(AppConstants.tagProgramId,
						programIds[selectedPosition]);

				startActivity(introIntent);
				break;
			case 5:
				// 取消，不做任何操作

				break;
			default:
				return super.onContextItemSelected(item);
			}

		}
		return handle;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		// Group-0 ids 0–5 reach the else branch of onContextItemSelected, and group-1 ids 0–5
		// reach the reminder branch; the submenu header also has id 1 in group 0, which that
		// branch's case 1 absorbs.
		menu.add(0, 0, 0, "分享电视节目给朋友");
		SubMenu subMenu = menu.addSubMenu(0, 1, 0, "设置节目提醒时间设置");
		subMenu.add(1, 0, 0, "节目开始时提醒");
		subMenu.add(1, 1, 1, "提前10分钟提醒");
		subMenu.add(1, 2, 2, "提前1小时提醒");
		subMenu.add(1, 3, 3, "提前3小时提醒");
		subMenu.add(1, 4, 4, "自定义提醒时间");
		subMenu.add(1, 5, 5, "取消");
		// Makes the group-1 reminder items a single-choice checkable set.
		subMenu.setGroupCheckable(1, true, true);
		menu.add(0, 2, 0, "把节目加入收藏夹");
		menu.add(0, 3, 0, "在网络上搜索该节目");
		menu.add(0, 4, 0, "查看节目介绍");
		menu.add(0, 5, 0, "取消");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the custom title layout is attached with setFeatureInt
		// after the content is set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		activity = this;

		pager = new ToggleState();

		String channelName; // 要显示的channel名称

		// 取得要显示的频道列表的信息
		Bundle bundle = getIntent().getExtras();
		channelName = bundle.getString(AppConstants.channelNameKey);
		channelId = bundle.getInt(AppConstants.tagChannelId);
		showButtons = bundle.getBoolean(AppConstants.tagProgramListType);

		sortId = bundle.getInt(AppConstants.tagSortId);
		Log.d("sortId", sortId + "");

		// 获取当前时间(时间，分钟)
		Calendar cal = Calendar.getInstance();
		// 首先获取当前周的值
		weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;

		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one and mapping
		// Sunday's 0 to 7 gives Monday = 1 through Sunday = 7.
		if (weekDay == 0)
			weekDay = 7;

		currentHour = cal.get(Calendar.HOUR_OF_DAY);
		currentMinute = cal.get(Calendar.MINUTE);
		Log.d("mWeek", weekDay + "");
		// page holds the 0-based index of today's day, e.g. Wednesday (3) gives 2.
		pager.page = weekDay - 1; // 设置当前选中的天数

		handler = new ProgramListHandler(this);

		// 得到手机屏幕宽度和高度,以此选择相应的布局文件
		screenHeight = (getWindowManager().getDefaultDisplay().getHeight());
		screenWidth = (getWindowManager().getDefaultDisplay().getWidth());
		if (showButtons) {
			// Heights up to 320 use the low layout, up to 700 the normal one and above 700 the
			// tall one.
			if (screenHeight <= 320) {
				setContentView(R.layout.program_list_low);

			}

			else if (screenHeight > 320 && screenHeight <= 700)

			{
				setContentView(R.layout.program_list);
			}

			else if (screenHeight > 700) {
				setContentView(R.layout.program_list_h);
			}

			// 根据屏幕分辨率来选择定制化加载布局文件

			// 给七天的按钮都设置监听器
			for (int i = 0; i < dayButtons.length; i++) {
				dayButtons[i] = (Button) findViewById(dayButtonIds[i]);
				// Each button's tag is its day number as text, "1" for the first button through
				// "7".
				dayButtons[i].setTag(((i + 1)) + "");

				// 为当天的日期按钮绘制成红色
				if (i + 1 == weekDay)

					dayButtons[i].setBackgroundColor(Color.RED);
				else {
					dayButtons[i].setBackgroundColor(Color.WHITE);
				}

				dayButtons[i]
						.setOnClickListener(new ProgramListPageButtonListener(
								this));

			}

		}

		else
			setContentView(R.layout.program_list_nobutton);

		// 自定义Title的东西,设置要显示的频道名称
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_text);
		// These views come from title_text, so they exist only after the setFeatureInt call above.
		titleView = (TextView) findViewById(R.id.act);
		backButton = (ImageView) findViewById(R.id.aback);

		// An "ing" extra of 1 replaces the channel name with the now-playing title.
		titleView.setText(channelName);
		// 正在播出
		if (bundle.getInt("ing") == 1)
			titleView.setText("正在播出");

		backButton.setOnClickListener(new ProgramListCloseListener(this));

		// 注册长按菜单
		ListView listView = getListView();
		registerForContextMenu(listView);

		try {
			// Failures are only logged, leaving the spinner shown and the list empty.
			requestPrograms(initialPage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * 在点击列表项的时候进行界面跳转
	 * 
	 * */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		Log.d("id", position + "");
		listView = l;
		Intent intent = new Intent(activity, ProgramIntroActivity.class);
		// 将选中的节目名称信息传给节目详细信息页面
		SimpleAdapter sAdapter = ((SimpleAdapter) listView.getAdapter());
		Map sItem = (Map) sAdapter.getItem(position);
		String programName = (String) sItem.get("programName");
		intent.putExtra(AppConstants.channelNameKey, programName);
		// The same position indexes both the adapter row and programIds.
		intent.putExtra(AppConstants.tagProgramId, programIds[position]);
		ProgramListActivity.this.startActivity(intent);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		item.getMenuInfo();
		boolean handle = true;
		// onCreateOptionsMenu adds no items of its own. Both cases only show a toast and change
		// neither pager.page nor the list: case 0 when page is at most 1, and case 1 when page + 1
		// exceeds pageCount.
		switch (item.getItemId()) {
		case 0:
			// 前一页

			if (pager.page <= 1)
				Toast.makeText(getApplicationContext(), "当前第一页",
						Toast.LENGTH_LONG).show();
			break;
		case 1:
			// 后一页
			if ((pager.page + 1) > pager.pageCount)
				Toast.makeText(getApplicationContext(), "最后一页",
						Toast.LENGTH_LONG).show();
			break;

		default:
			handle = false;
			break;
		}
		return handle;
	}

}

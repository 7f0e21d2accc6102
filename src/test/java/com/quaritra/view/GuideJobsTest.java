package com.quaritra.view;

import static com.quaritra.view.GuideRun.*;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.funk.tvcontrolsimp1227.R;
import com.quaritra.core.AppConstants;
import com.qx.main.MainActivity2;
import com.mivonix.view.NodeSettingsActivity;

import guideserver.GuideServer.Channel;
import guideserver.GuideServer.Prog;

import java.io.FileInputStream;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The guide screens, reached from MainActivity2's grid, against the guide server replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideJobsTest {
	/**
	 * Date and time on two lines, as the playTime column holds them; both parts are zero-padded,
	 * so strings of this form sort in time order, which the now-playing and latest-tab checks rely
	 * on.
	 */
	static final DateTimeFormatter PLAY = DateTimeFormatter.ofPattern("yyyy-MM-dd\nHH:mm");

	/**
	 * Names of the server's channels passing p, in the server's order; the lists are compared with
	 * it as is, so row order counts.
	 */
	static List<Object> channels(Predicate<Channel> p) {
		return server.channels.stream().filter(p).map(Channel::name).collect(toList());
	}

	static List<Object> programs(Predicate<Prog> p) {
		return server.week().stream().filter(p).map(Prog::name).collect(toList());
	}

	/**
	 * The cast fails unless id is an Integer, and get() throws when no program of the week has
	 * that id.
	 */
	static Prog program(Object id) {
		return server.week().stream().filter(p -> p.id() == (Integer) id).findFirst().get();
	}

	/** The guide menu's 电视频道 -> 央视 list -> first channel's program list. */
	static ProgramListActivity cctv1Programs() throws Exception {
		ChannelTabActivity tabs = item(menu(), 0, ChannelTabActivity.class);
		// The rows exist only once the request answers, so this waits before tapping row 0.
		await(channels(c -> c.group() == 1300001), () -> column(tabs.cctvListView, "channelName"));
		tap(tabs.cctvListView, 0);
		return open(ProgramListActivity.class);
	}

	/** The day buttons are tagged with their day number, Monday = 1. */
	static View dayButton(ProgramListActivity list, LocalDate day) {
		// Tags are strings, so the day number is turned into one: Monday is "1", Sunday is "7".
		return list.getWindow().getDecorView().findViewWithTag(day.getDayOfWeek().getValue() + "");
	}

	/** Taps tomorrow's day button and waits for that day's programs. */
	static LocalDate tomorrow(ProgramListActivity list) throws Exception {
		// Always a different day from today, so the tap has to replace the list.
		LocalDate day = LocalDate.now().plusDays(1);
		dayButton(list, day).performClick();
		// Play times carry their date, so this wait passes only once the list holds tomorrow's
		// rows and none of today's.
		await(server.week().stream().filter(p -> p.ch().id() == 101 && p.start().toLocalDate().equals(day))
				.map(p -> p.start().format(PLAY)).collect(toList()), () -> column(list.getListView(), "playTime"));
		return day;
	}

	@Test
	public void menuOpensTheSevenScreensAndHeaderImages() throws Exception {
		MainActivity menu = menu();
		// the screen's size stays out of the selected channel and sort ids
		assertEquals(Arrays.asList(0, 0), Arrays.asList(AppConstants.selectedChannelId, AppConstants.selectedSortId));
		shot(menu.getWindow(), "menu");
		GridView grid = menu.findViewById(R.id.GridView01);
		List<Class<?>> screens = Arrays.asList(ChannelTabActivity.class, ProgramListActivity.class, RecommendActivity.class,
				SortActivity.class, TopActivitychang.class, SearchActivity.class, FavorsTabActivity.class);
		// One grid cell for each of the seven screens, in this order.
		assertEquals(screens.size(), grid.getCount());
		for (int i = 0; i < screens.size(); i++) {
			tap(grid, i);
			assertEquals(screens.get(i).getName(), next().getComponent().getClassName());
		}
		menu.imageView01.performClick();
		assertEquals(NodeSettingsActivity.class.getName(), next().getComponent().getClassName());
		menu.imageView03.performClick();
		assertEquals(MainActivity2.class.getName(), next().getComponent().getClassName());
		// Leaving for MainActivity2 also finishes the menu.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void channelTabsLocationSpinnerAndTapToPrograms() throws Exception {
		ChannelTabActivity tabs = item(menu(), 0, ChannelTabActivity.class);
		await(channels(c -> c.group() == 1300001), () -> column(tabs.cctvListView, "channelName"));
		// Tab 1 lists group 1300002; tab 4 starts on region 11.
		tabs.tabHost.setCurrentTab(1);
		await(channels(c -> c.group() == 1300002), () -> column(tabs.satelliteListView, "channelName"));
		tabs.tabHost.setCurrentTab(4);
		await(channels(c -> c.region() == 11), () -> column(tabs.localListView, "channelName"));
		((Spinner) tabs.findViewById(R.id.Spinner01)).setSelection(1, false); // (the one-argument form's shadow calls the listener without a row view)
		// Row 1 of the spinner switches the local list to region 12.
		await(channels(c -> c.region() == 12), () -> column(tabs.localListView, "channelName"));
		shot(tabs.getWindow(), "channels");
		tap(tabs.localListView, 0);
		ProgramListActivity list = open(ProgramListActivity.class);
		await(programs(p -> p.ch().id() == 202 && p.start().toLocalDate().equals(LocalDate.now())),
				() -> column(list.getListView(), "programName"));
		// The header names the channel that was tapped.
		assertEquals("东方卫视", ((TextView) list.findViewById(R.id.act)).getText().toString());
	}

	@Test
	public void programListDayButtonsTapAndContextMenu() throws Exception {
		ProgramListActivity list = cctv1Programs();
		LocalDate day = tomorrow(list);
		// Only the chosen day's button turns red.
		assertEquals(Color.RED, ((ColorDrawable) dayButton(list, day).getBackground()).getColor());
		shot(list.getWindow(), "programs");
		// The ids behind the rows must already be tomorrow's, or this program's date would not
		// match.
		Prog p = program(ProgramListActivity.programIds[1]);
		assertEquals(day, p.start().toLocalDate());
		tap(list.getListView(), 1);
		assertEquals(p.id(), next().getIntExtra(AppConstants.tagProgramId, 0));
		contextMenu(list.getListView(), 1, "分享电视节目给朋友");
		Intent share = next();
		assertEquals(Intent.ACTION_SENDTO, share.getAction());
		// The message body is the play time, a newline, then the name.
		assertEquals(p.start().format(PLAY) + "\n" + p.name(), share.getStringExtra("sms_body"));
		contextMenu(list.getListView(), 1, "把节目加入收藏夹");
		SharedPreferences saved = list.getSharedPreferences("favoriteProgramList", 0);
		// Favorites are one string of "id&name;" entries, each with its trailing semicolon.
		assertEquals(p.id() + "&" + p.name() + ";", saved.getString("MyFavorite", null));
		contextMenu(list.getListView(), 1, "在网络上搜索该节目");
		// The search query is the program name, URL-encoded as UTF-8.
		assertEquals("http://www.baidu.com/s?wd=" + URLEncoder.encode(p.name(), "UTF-8"), next().getData().toString());
		contextMenu(list.getListView(), 1, "查看节目介绍");
		Intent intro = next();
		assertEquals(ProgramIntroActivity.class.getName(), intro.getComponent().getClassName());
		assertEquals(p.id(), intro.getIntExtra(AppConstants.tagProgramId, 0));
	}

	@Test
	@Config(qualifiers = "h700dp")
	public void programListOnA700PixelTallScreen() throws Exception {
		ProgramListActivity list = cctv1Programs();
		// The list keeps the qualifier's height, and the day tap is rerun at that size.
		assertEquals(700, list.screenHeight);
		tomorrow(list);
	}

	@Test
	public void nowPlayingListsEachChannelsProgramOnAir() throws Exception {
		ProgramListActivity now = item(menu(), 1, ProgramListActivity.class);
		// Now-playing rows have no fixed order, so both sides are sorted before comparing.
		await(channels(c -> true).stream().sorted().collect(toList()),
				() -> column(now.getListView(), "channelName").stream().map(String::valueOf).sorted().collect(toList()));
		String at = LocalDateTime.now().format(PLAY);
		// By PLAY's padding, a plain string compare tells that every program on air started at or
		// before this minute.
		column(now.getListView(), "playTime").forEach(t -> assertTrue(t + " after " + at, ((String) t).compareTo(at) <= 0));
		assertEquals("正在播出", ((TextView) now.findViewById(R.id.act)).getText().toString());
		shot(now.getWindow(), "now-playing");
	}

	@Test
	public void recommendTabsAndContextMenu() throws Exception {
		RecommendActivity tabs = item(menu(), 2, RecommendActivity.class);
		await(Arrays.asList("焦点访谈", "天天向上", "亮剑", "锵锵三人行", "足球之夜", "外来媳妇本地郎"),
				() -> column(tabs.recommendList, "programName"));
		tabs.tabHost.setCurrentTab(1);
		// The latest tab is checked by row count only: ten rows.
		await(10, () -> column(tabs.latestList, "playTime").size());
		String at = LocalDateTime.now().format(PLAY);
		// Every latest program starts at or after this minute.
		column(tabs.latestList, "playTime").forEach(t -> assertTrue(t + " before " + at, ((String) t).compareTo(at) >= 0));
		tabs.tabHost.setCurrentTab(2);
		await(Arrays.asList("新闻联播", "快乐大本营", "天天向上", "中国好声音"),
				() -> column(tabs.hotList, "programName").stream().limit(4).collect(toList()));
		shot(tabs.getWindow(), "recommend");
		contextMenu(tabs.hotList, 1, "查看节目介绍");
		Intent intro = next();
		assertEquals("快乐大本营", program(intro.getIntExtra(AppConstants.tagProgramId, 0)).name());
		assertEquals("快乐大本营", intro.getStringExtra(AppConstants.channelNameKey));
		RecommendActivity.hotTimes[1] = "20:00"; // a play time without its date
		contextMenu(tabs.hotList, 1, "查看节目介绍");
		// A time without its date still opens the intro with the same name.
		assertEquals("快乐大本营", next().getStringExtra(AppConstants.channelNameKey));
	}

	@Test
	public void sortRegionsPropertiesTimes() throws Exception {
		SortActivity sort = item(menu(), 3, SortActivity.class);
		// The region list shows the userlocation array in the same order.
		await(Arrays.asList(sort.getResources().getStringArray(R.array.userlocation)), () -> column(sort.regionList, "SORTNAME"));
		tap(sort.regionList, 1);
		ChannelListActivity region = open(ChannelListActivity.class);
		await(channels(c -> c.region() == 12), () -> column(region.getListView(), "channelName"));
		shot(region.getWindow(), "region-channels");
		tap(region.getListView(), 1);
		ProgramListActivity list = open(ProgramListActivity.class);
		await(programs(p -> p.ch().id() == 502 && p.start().toLocalDate().equals(LocalDate.now())),
				() -> column(list.getListView(), "programName"));
		sort.tabHost.setCurrentTab(1);
		await(server.props.stream().map(e -> e.title()).collect(toList()), () -> column(sort.propertyList, "SORTNAME"));
		tap(sort.propertyList, 2);
		ChannelListActivity sports = open(ChannelListActivity.class);
		// Row 2 of the properties lists the channels carrying property 23.
		await(channels(c -> c.props().contains(23)), () -> column(sports.getListView(), "channelName"));
		sort.tabHost.setCurrentTab(2);
		await(server.slots.stream().map(e -> e.title()).collect(toList()), () -> column(sort.timeList, "SORTNAME"));
		shot(sort.getWindow(), "sort");
		tap(sort.timeList, 3);
		ProgramListActivity slot = open(ProgramListActivity.class);
		// The slot's bounds are minutes of the day: a program belongs if its start minute is in
		// [from, to), so 20:05 counts as 1205.
		int from = server.slots.get(3).from(), to = server.slots.get(3).to();
		await(programs(p -> p.start().toLocalDate().equals(LocalDate.now()) && p.start().toLocalTime().toSecondOfDay() / 60 >= from
				&& p.start().toLocalTime().toSecondOfDay() / 60 < to), () -> column(slot.getListView(), "programName"));
	}

	@Test
	public void rankingMostViewedFirstTapOpensIntro() throws Exception {
		TopActivitychang top = item(menu(), 4, TopActivitychang.class);
		await(Arrays.asList("新闻联播", "快乐大本营", "天天向上", "中国好声音"),
				() -> column(top.listView, "programName").stream().limit(4).collect(toList()));
		shot(top.getWindow(), "ranking");
		tap(top.listView, 0);
		assertEquals("新闻联播", program(next().getIntExtra(AppConstants.tagProgramId, 0)).name());
	}

	@Test
	public void searchKeywordEmptyKeywordPickersAndSubscribe() throws Exception {
		MainActivity menu = menu();
		SearchActivity search = item(menu, 5, SearchActivity.class);
		shot(search.getWindow(), "search");
		search.keywordInput.setText("新闻");
		search.findViewById(R.id.Button03).performClick();
		SearchResultActivity found = open(SearchResultActivity.class);
		Predicate<Prog> today = p -> p.start().toLocalDate().equals(LocalDate.now());
		// Only today's programs whose names contain the keyword are listed.
		await(programs(today.and(p -> p.name().contains("新闻"))), () -> column(found.getListView(), "programName"));
		shot(found.getWindow(), "search-results");
		contextMenu(found.getListView(), 0, "订阅节目");
		// The subscription goes out from a worker thread, so this waits for the server to record
		// it.
		await(true, () -> server.bookmarks.contains(SearchResultActivity.programIds[0]));

		search.keywordInput.setText("");
		search.findViewById(R.id.Button03).performClick();
		SearchResultActivity all = open(SearchResultActivity.class);
		// An empty keyword lists all of today's programs.
		await(programs(today), () -> column(all.getListView(), "programName"));

		LocalDate day = LocalDate.now().plusDays(1);
		search.dateButton.performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker's months count from 0, so March is passed as 2.
		date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		search.timeButton.performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(20, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Month and day show unpadded, so the 5th of March reads "-3-5".
		assertEquals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth() + " 20:05",
				search.dateButton.getText() + " " + search.timeButton.getText());
		search.checkBox.setChecked(true);
		search.channelSpinner.setSelection(1, false);
		search.findViewById(R.id.Button03).performClick();
		SearchResultActivity onAir = open(SearchResultActivity.class);
		// With the box checked, one row comes back: the program already running at 20:05, which
		// started at 20:00.
		await(Arrays.asList(day.format(DateTimeFormatter.ISO_DATE) + "\n20:00"), () -> column(onAir.getListView(), "playTime"));
		assertEquals("焦点访谈", column(onAir.getListView(), "programName").get(0));
	}

	@Test
	public void favoritesSavedProgramsRemoveAndSubscribedChannel() throws Exception {
		MainActivity menu = menu();
		ChannelTabActivity tabs = item(menu, 0, ChannelTabActivity.class);
		await(channels(c -> c.group() == 1300001), () -> column(tabs.cctvListView, "channelName"));
		contextMenu(tabs.cctvListView, 1, "订阅节目");
		// Subscribing from cctv row 1 records channel 102 on the server.
		await(true, () -> server.subscribed.contains(102));
		SharedPreferences saved = menu.getSharedPreferences("favoriteProgramList", 0);
		// Two favorites are written straight into the stored format so the favorites tab opens
		// with both.
		saved.edit().putString("MyFavorite", "101604&新闻联播;203603&快乐大本营;").commit();

		FavorsTabActivity favorites = item(menu, 6, FavorsTabActivity.class);
		FavorsProgramListActivity programs = (FavorsProgramListActivity) favorites.getLocalActivityManager().getActivity("节目收藏");
		idle();
		assertEquals(2, programs.getListView().getChildCount());
		// Row 0's remove button drops the first entry and leaves the second, both in the saved
		// string and in the list.
		programs.getListView().getChildAt(0).findViewById(R.id.favor_list_button).performClick();
		idle();
		assertEquals("203603&快乐大本营;", saved.getString("MyFavorite", null));
		assertEquals("快乐大本营", ((TextView) programs.getListView().getChildAt(0).findViewById(R.id.favor_list_textView)).getText());
		tap(programs.getListView(), 0);
		assertEquals(203603, next().getIntExtra(AppConstants.tagProgramId, 0));

		favorites.getTabHost().setCurrentTab(1);
		ChannelListActivity channels = (ChannelListActivity) favorites.getLocalActivityManager().getActivity("频道收藏");
		// The channel tab asks the server, so this waits for the subscribed channel to show up.
		await(true, () -> column(channels.getListView(), "channelName").contains("CCTV-5 体育"));
		shot(favorites.getWindow(), "favorites");
	}

	@Test
	public void introShowsTextAndImage() throws Exception {
		RecommendActivity tabs = item(menu(), 2, RecommendActivity.class);
		// orElse keeps an empty list from throwing while the request is still out.
		await("焦点访谈", () -> column(tabs.recommendList, "programName").stream().findFirst().orElse(""));
		tap(tabs.recommendList, 0);
		ProgramIntroActivity intro = open(ProgramIntroActivity.class);
		// The logo arrives after the text, so this waits for the drawable.
		await(true, () -> intro.logoView.getDrawable() != null);
		String text = intro.titleView.getText().toString();
		assertTrue(text, text.startsWith("焦点访谈\nCCTV-1 综合") && text.endsWith("以深度报道为主的新闻评论节目。"));
		// One pixel of the served image is compared with the shown bitmap to prove it is that
		// file.
		assertEquals(BitmapFactory.decodeStream(new FileInputStream("stubs/server/img/cctv-intro.png")).getPixel(1, 1),
				((BitmapDrawable) intro.logoView.getDrawable()).getBitmap().getPixel(1, 1));
		shot(intro.getWindow(), "intro");
	}

	@Test
	public void reminderFiresAlarmActivityWithProgramName() throws Exception {
		ProgramListActivity list = cctv1Programs();
		tomorrow(list);
		Prog p = program(ProgramListActivity.programIds[2]);
		// The submenu is picked by its title first, then its entry.
		contextMenu(list.getListView(), 2, "设置节目提醒时间设置", "提前10分钟提醒");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// Due ten minutes before the start in the system zone; the alarm may be set up to two
		// seconds apart from this.
		long due = p.start().minusMinutes(10).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		assertTrue(alarm.triggerAtTime + " vs " + due, Math.abs(alarm.triggerAtTime - due) < 2000);

		// Robolectric does not run the alarm itself: the intent is sent, then the service it
		// started is built and run by hand.
		alarm.operation.send();
		Robolectric.buildService(AlarmService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		open(AlarmActivty.class);
		AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您订阅的节目即将开始：" + p.name(), shadowOf(shown).getMessage().toString());
		shot(shown.getWindow(), "reminder");
	}
}

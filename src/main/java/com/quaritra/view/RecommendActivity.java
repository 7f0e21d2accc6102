/*
 * Shows three tabbed program lists (recommended, latest and hot). Each list is loaded by its own
 * request object behind a spinner. When a reply hands a list of row maps to a fill method, that
 * method wraps it in a SimpleAdapter and posts it to a handler with a code for that list. onCreate
 * builds the tabs first, then creates the handler, then starts the recommend request. A long press
 * on any row opens one shared context menu whose actions use that row's entry in the current tab's
 * static title, time and id arrays: reminders through AlarmManager, SMS sharing, a favorites
 * string in SharedPreferences, a web search and a detail screen.
 */
package com.quaritra.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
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
import com.quaritra.net.request.RecommendRequest;
import com.quaritra.net.request.RecommendRequester;
import com.quaritra.net.request.TopRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 该类为设置推荐的相关信息
 *
 */
public class RecommendActivity extends TabActivity { 
	
	/**
	 * Parallel arrays indexed by list row: for any tab, the title, time and id at the same index
	 * describe one program, and onContextItemSelected reads all three with one position.
	 */
	public static String[] latestTitles;
	public static String[] latestTimes;
	
	public static String[] hotTitles;
	public static String[] hotTimes;
	
	public static String[] recommendTitles;
	public static String[] recommendTimes;
	
	/**
	 * Program ids of each tab, stored in favorites and passed to the detail screen.
	 */
	public static int[] recommendIds;
	public static int[] latestIds;
	public static int[] hotIds;
	
	TabHost tabHost = null;
	 
    public static int pageIndex;
   
    /**
     * Tag of the tab whose arrays onContextItemSelected reads; it starts on the first tab and has
     * to equal one of the three tags given in setupTabHost to select anything.
     */
    String currentTabName = "推荐";
    ListView recommendList;
    ListView latestList;
    ListView hotList;
    String selectedName;
    
    /**
     * Latest created instance. The reply callbacks hand their lists to it.
     */
    public static RecommendActivity instance = null;
      
    /**
     * Replaced by every load call, so only the newest spinner stays reachable through this field.
     */
    public ProgressDialog loadingDialog = null;
    /**
     * Hold the latest request of each kind so onPause can close it; a new load of the same kind
     * replaces the reference.
     */
    private RecommendRequest hotFetcher;
    private RecommendRequester recommendFetcher;
    private TopRequest latestFetcher;
    private int selectedId;
    private String selectedTitle; 
 
    private String selectedTime;
    private Handler handler;
    
    /**
     * Starting values of the custom reminder time picker; until assigned they keep Java's default
     * 0, which opens the picker at 00:00.
     */
    int pickHour;
	int pickMinute;
	
	/**
	 * Initial category passed to loadRecommendList in onCreate.
	 */
	private static int defaultValue = -1;
	//初始默认栏目ID为1
	static int initialCategory = 1;
	public static int defaultTabId = 1;
	public static int defaultPage = 1;
	/**
	 * contextPosition remembers the row for which the reminder submenu was opened;
	 * selectedPosition is the row that the current menu action applies to.
	 */
	private int contextPosition;
	private int selectedPosition;
	
	/**
	 * Fixed tab height in pixels, applied to every tab and to both background bitmaps; tabWidth is
	 * overwritten with a third of the screen width in setupTabWidget.
	 */
	private final int tabHeight = 60;
    private int tabWidth = 80;
    Bitmap selectedBackground = null;
	Bitmap unselectedBackground = null;
     
	/** Called when the activity is first created. */

    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
         
        instance = this;
        // The tabs and lists have to exist before any reply can fill them, so they are built
        // before the first request.
        setupTabWidget();
        // Only the recommend list is requested at start.
        pageIndex = 0;
        //initialing recommend list
        // The fill methods send their adapters through this handler, so it has to be set before a
        // fill method runs; it is assigned here, before the first request is started.
        handler = new RecommendHandler(this);
        loadRecommendList(initialCategory);
    }
    
    /**
     * Shows a spinner, then starts the hot list request. On a thrown exception the spinner is
     * dismissed and a network-error toast is shown.
     */
    void loadHotList(int category)
	{
		loadingDialog = new ProgressDialog(this);  
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
		loadingDialog.setMessage("加载中");  
		loadingDialog.show();
		
		// Only exceptions thrown synchronously by the request call reach the catch; after a normal
		// return the spinner is left showing here.
		hotFetcher = new RecommendRequest();
	    
        try
    	{   		 
    		hotFetcher.requestRecommend(category);
    	} catch (Exception e)
    	{
    		loadingDialog.dismiss();
    		Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
    		e.printStackTrace();
    	}
	}
    
    /**
     * Builds the two tab background bitmaps, each tabWidth by tabHeight, by tiling a source image
     * horizontally; because it reads tabWidth, setupTabWidget has to set that field first.
     */
    private void createTabBackgrounds()
	{
		Bitmap selectBitmap = BitmapFactory.decodeResource(this.getResources(), 
				R.drawable.tab_select_bg);
        Bitmap unselectBitmap = BitmapFactory.decodeResource(this.getResources(), 
				R.drawable.tab_no_select_bg);
		
		Bitmap unselectLine = BitmapFactory.decodeResource(this.getResources(), 
				R.drawable.tab_no_select_line);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			
		//创建选中时的背景
		selectedBackground = Bitmap.createBitmap(tabWidth, tabHeight,
				Bitmap.Config.ARGB_8888);
		if (selectedBackground!=null)
		{
			Canvas canvas = new Canvas(selectedBackground);
			int width = selectBitmap.getWidth();
		    // Only whole copies are drawn: with tabWidth 240 and a 7 px wide source, 240 / 7 = 34
		    // copies cover x = 0 to 237.
		    for(int i = 0; i < tabWidth/width; i++)
		    {
		        canvas.drawBitmap(selectBitmap, width * i, 0, p); 
		    }
		}
		
		//创建未选中时的背景
		unselectedBackground = Bitmap.createBitmap(tabWidth, tabHeight,
				Bitmap.Config.ARGB_8888);
		if (unselectedBackground!=null)
		{
			Canvas canvas = new Canvas(unselectedBackground);
			int width = unselectBitmap.getWidth();
		    for(int i = 0; i < tabWidth/width; i++)
		    {
		        canvas.drawBitmap(unselectBitmap, width * i, 0, p); 
		    }
		    
		    // Draw a divider at each edge: the 1 px line at x = 0 and at tabWidth - 1.
		    canvas.drawBitmap(unselectLine, 0, 0, p); 
		    canvas.drawBitmap(unselectLine, (float)tabWidth - 1, 0, p); 
		}
	}
    
    /**
     * Same spinner and error handling as loadHotList, for the latest list.
     */
    void loadLatestList(int category)
	{
		loadingDialog = new ProgressDialog(this);  
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
		loadingDialog.setMessage("加载中");  
		loadingDialog.show();
		
		latestFetcher = new TopRequest();
		
        try
    	{    		 
        	latestFetcher.requestTop(category);
    	} catch (Exception e)
    	{
    		loadingDialog.dismiss();
    		Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
    		e.printStackTrace();
    	}
	}
    
    private void setupTabWidget()
    {
    	try
    	{
    		//根据分辨率计算每个tab的宽度
    		Display display = getWindowManager().getDefaultDisplay();
    		int screenWidth = display.getWidth();
    		// Three tabs share the screen width: a 720 px wide display gives tabWidth 240, and
    		// integer division drops any remainder.
    		tabWidth = screenWidth / 3;
    		
    		// The tabs are added here, so the widget children read below exist only after this
    		// call.
    		setupTabHost();    		
    		
    	    //创建tab背景
    	    createTabBackgrounds();
    	       
            
            TabWidget tabWidget = tabHost.getTabWidget();
            
        	// For each tab: a fixed height, a white 14sp title, and the selected background only
        	// on the current tab, which right after setup is the first one.
        	for(int i = 0; i < tabWidget.getChildCount(); i++)
       	    {
            	//调整tabwidget的高度
            	tabWidget.getChildAt(i).getLayoutParams().height=tabHeight;
            	
            	//修改text字体和颜色
            	TextView tv = (TextView)tabWidget.getChildAt(i).findViewById(android.R.id.title);
            	tv.setTextColor(Color.WHITE);
            	tv.setTextSize(14);
       	   
       	    	View tab = tabWidget.getChildAt(i); 
       	    	
       	    	//设置背景色
       	     	if(tabHost.getCurrentTab() == i)
       	        {
       	     		tab.setBackgroundDrawable(new BitmapDrawable(selectedBackground)); 
       	     	}
       	        else
       	        {
       	        
       	        	tab.setBackgroundDrawable(new BitmapDrawable(unselectedBackground)); 
       	        }  
        	    
       	        try
       	    	{
       	      	  Field mBottomLeftStrip;
       	      	  Field mBottomRightStrip;
       	    				
       	          // The strip fields are private framework fields whose names differ below API
       	          // level 8; Build.VERSION.SDK is a string, hence the parse. Any lookup or set
       	          // failure is caught per tab and only printed, so the default strips stay.
       	          if(Integer.parseInt(Build.VERSION.SDK) < 8)
       	          {
       	        	  mBottomLeftStrip = tabWidget.getClass().getDeclaredField("mBottomLeftStrip");
       	        	  mBottomRightStrip = tabWidget.getClass().getDeclaredField("mBottomRightStrip");
       	          }
       	          else
       	          {
       	        	  mBottomLeftStrip = tabWidget.getClass().getDeclaredField("mLeftStrip");
       	        	  mBottomRightStrip = tabWidget.getClass().getDeclaredField("mRightStrip");
       	          }
       	          
       	          if (!mBottomLeftStrip.isAccessible()) 
       	          {  
       	        	  mBottomLeftStrip.setAccessible(true);
       	      	  }
       	          
       	          if (!mBottomRightStrip.isAccessible()) 
       	          {  
       	        	  mBottomRightStrip.setAccessible(true);
       	          }
       	    	  
       	    	  //设置tabwidget底部边条
       	    	  mBottomLeftStrip.set(tabWidget, this.getResources().getDrawable(R.drawable.tab_bottom_bg));
       	    	  mBottomRightStrip.set(tabWidget, this.getResources().getDrawable(R.drawable.tab_bottom_bg));
       	    	}
       	    	catch (Exception e)
       	    	{
       	    		e.printStackTrace();
       	    	}
       	    	
            }
        	
        	// An exception anywhere above skips the rest of the setup, including registering this
        	// listener.
        	tabHost.setOnTabChangedListener(new RecommendTabChangeListener(this, tabWidget));//tab切换，以改变背景
    	} catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * Same spinner and error handling as the other loaders, for the recommend list.
     */
    void loadRecommendList(int category)
   	{
   		loadingDialog = new ProgressDialog(this);  
   		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
   		loadingDialog.setMessage("加载中");  
   		loadingDialog.show();
   			
   		recommendFetcher = new RecommendRequester();
   	  
   	    try
   	    {
   	    	recommendFetcher.requestRecommendList(category);
   	    } catch (Exception e)
   	    {
   	    	loadingDialog.dismiss();
   	    	Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
   	    	e.printStackTrace();
   	    }
   		
   	}
    
    /**
     * Inflates one layout holding all three tab contents into the tab host and adds the tabs with
     * icon-only indicators. It then binds each list to its own click listener and registers all
     * three lists for the shared context menu.
     */
    private void setupTabHost()
    {
    	 tabHost = getTabHost();
		 LayoutInflater.from(this).inflate(R.layout.recommend_list, tabHost.getTabContentView(), true);
	     
    	 tabHost.addTab(tabHost.newTabSpec("推荐")
                .setIndicator("", getResources().getDrawable(R.drawable.star))
                .setContent(R.id.LinearLayout01)); 
             
         tabHost.addTab(tabHost.newTabSpec("最新")
                .setIndicator("", getResources().getDrawable(R.drawable.leaves))
                .setContent(R.id.LinearLayout02));  
             
         tabHost.addTab(tabHost.newTabSpec("最热")
                .setIndicator("", getResources().getDrawable(R.drawable.fire))
                .setContent(R.id.LinearLayout03)); 
         
         recommendList = (ListView) findViewById(R.id.ListView01);	         
         recommendList.setOnItemClickListener(new RecommendProgramItemClickListener(this));
         
         latestList = (ListView) findViewById(R.id.ListView02);
         latestList.setOnItemClickListener(new RecommendSecondItemClickListener(this));
         
         hotList = (ListView) findViewById(R.id.ListView03);
         hotList.setOnItemClickListener(new RecommendItemClickListener(this));
         
         setContentView(tabHost);
         
         registerForContextMenu(recommendList);
         registerForContextMenu(hotList);
       	 registerForContextMenu(latestList);
    }
    
    /*
     * 设置定时器
     */
    public void scheduleAlarm(String text,int offSetMilis)
	{
		// Schedules a one-shot wakeup alarm offSetMilis from now; the alarm starts AlarmService
		// with the text as its "msg" extra.
		Intent intent = new Intent(this, AlarmService.class);
		Log.d("the intent addr :",intent.toString());
		intent.putExtra("msg", text);
		Log.d("the programListActity:", text);
		
		// The offset doubles as the request code, so alarms with different offsets stay separate.
		// A second alarm with the same offset reuses the PendingIntent, takes the new text through
		// FLAG_UPDATE_CURRENT and replaces the earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getService(this,offSetMilis, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Log.d("the pendingIntent addr :", pendingIntent.toString());
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(System.currentTimeMillis());
		// Because the offset is an int, it reaches at most 2,147,483,647 ms, about 24.8 days
		// ahead.
		ca.add(Calendar.MILLISECOND, offSetMilis);
		
		AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		
		am.set(AlarmManager.RTC_WAKEUP, ca.getTimeInMillis(), pendingIntent);
	}
    
    /**
     * Fills hot list
     *
     * @param list
     */
    public void fillHotList(List list)
	{
		if (list != null)
		{
			Log.d("fillHotList", "" + list.size());
			// Row maps have to carry these three keys; their values go, in order, into the three
			// text views of program_row.
			String[] keys = { AppConstants.playTimeKey, AppConstants.programNameKey, AppConstants.channelNameKey};  
		    int[] ids = { R.id.TextView01, R.id.TextView02, R.id.TextView03};  
		    SimpleAdapter sa = new SimpleAdapter(this, list, R.layout.program_row, keys, ids);
			
		    Message msg = new Message();
			// The what code identifies the list for the handler: 1 is recommend, 2 latest and 3
			// hot. A null list sends nothing, so the tab stays as it was.
			msg.what = 3;
			msg.obj = sa;	
			handler.sendMessage(msg);
				
		}
	}
    
    /**
     * Linear scan that matches on name, ignoring case; for entries stored by onContextItemSelected
     * the name is the program id as a string. An empty list gives false.
     */
    boolean containsProgram(ArrayList favoriteList, FavoriteItem item)
	{
		boolean contains = false;
		for (int i = 0; i < favoriteList.size(); i ++)
		{
			FavoriteItem fi = (FavoriteItem) favoriteList.get(i);
			if (item.name.equalsIgnoreCase(fi.name))
			{
				contains = true;
				break;
			}
		}
		return contains;
	}
    
    //填充最新节目的List
	public void fillLatestList(List list)
	{
		
		if (list != null)
		{
			Log.d("fillLastList", "" + list.size());
			String[] keys = { AppConstants.playTimeKey, AppConstants.programNameKey, AppConstants.channelNameKey};  
		    int[] ids = { R.id.TextView01, R.id.TextView02, R.id.TextView03};  
		    SimpleAdapter sa = new SimpleAdapter(this, list, R.layout.program_row, keys, ids);
			
		    Message msg = new Message();
			msg.what = 2;
			msg.obj = sa;	
			handler.sendMessage(msg);
			
		}
	}
    
    //填充推荐节目的List
	public void fillRecommendList(List list)
	{
		
		if (list != null)
		{
			Log.d("fillPushList", "" + list.size());
			String[] keys = { AppConstants.playTimeKey, AppConstants.programNameKey, AppConstants.channelNameKey};  
		    int[] ids = { R.id.TextView01, R.id.TextView02, R.id.TextView03};  
		    SimpleAdapter sa = new SimpleAdapter(this, list, R.layout.program_row, keys, ids);
			
		    Message msg = new Message();
			msg.what = 1;
			msg.obj = sa;	
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Splits the stored string at each ';' and parses each piece into a FavoriteItem. Only pieces
	 * ended by ';' are kept: "a;b;" yields two items, "a;b" yields one, and ";;" yields two items
	 * parsed from empty strings.
	 */
	ArrayList parseFavoriteList(String favorite)
	{
		ArrayList array = new ArrayList();
		int start = 0;
		for (int i = 0; i < favorite.length(); i ++)
		{
			char c = favorite.charAt(i);
			if (c == ';')
			{
				String item = favorite.substring(start, i);
				FavoriteItem fi = new FavoriteItem();
				fi.parse(item);
				array.add(fi);
				start = i + 1;
			}
		}
		return array;
	}
	
	//弹出框
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	
    	// Top-level items are in group 0 and submenu items in group 1, and both groups reuse ids 0
    	// to 5, so onContextItemSelected has to check the group before the id.
    	menu.add(0, 0, 0, "分享电视节目给朋友");
    	
    	SubMenu subMenu = menu.addSubMenu(0, 1, 0, "设置节目提醒时间设置");
    	subMenu.add(1, 0, 0, "节目开始时提醒");
	    subMenu.add(1, 1, 1, "提前10分钟提醒");
	    subMenu.add(1, 2, 2, "提前1小时提醒");
	    subMenu.add(1, 3, 3, "提前3小时提醒");
	    subMenu.add(1, 4, 4, "自定义提醒时间");
	    subMenu.add(1, 5, 5, "取消");
	    
	    // The reminder options are checkable and exclusive within group 1.
	    subMenu.setGroupCheckable(1, true, true);
	    
	    menu.add(0, 2, 0, "把节目加入收藏夹");
	    menu.add(0, 3, 0, "在网络上搜索该节目");
	    menu.add(0, 4, 0, "查看节目介绍");
	    menu.add(0, 5, 0, "取消");
    }
	
	//处理上下文菜单：提醒、分享、收藏、搜索和查看节目介绍
	public boolean onContextItemSelected(MenuItem item)
	{
		// Finds the row, loads its title, id and time from the current tab's arrays, then runs the
		// chosen action; it returns true except where it defers to the superclass.
		boolean result = true;
		
		int groupId;
		groupId = item.getGroupId();
		
		Object itemMenu = item.getMenuInfo();
		ContextMenu.ContextMenuInfo info = (ContextMenu.ContextMenuInfo)itemMenu;
		AdapterView.AdapterContextMenuInfo contextInfo = (AdapterView.AdapterContextMenuInfo)info;

		//打开提醒子菜单时记住所选节目的位置
		if(1==item.getItemId())
		{
			// Item id 1 in group 0 opens the submenu and carries the row info, which is saved in
			// contextPosition; group 1 id 1 is the ten-minute reminder, which takes the saved row.
			// Other ids take the row from contextInfo when it is present and otherwise keep the
			// previous selectedPosition.
			if(item.getGroupId() == 0)
			{
				if(contextInfo!=null)
				{	
					// For a SimpleAdapter the row id equals the row position, so it can index the
					// tab arrays.
					contextPosition = (int) contextInfo.id;
					selectedPosition = contextPosition;
				}
			}
			else
			{
				selectedPosition = contextPosition;
			}
		}
		else
		{
			if(contextInfo!=null)
			{
				  selectedPosition = (int) contextInfo.id;
			}
		}
	
		// If currentTabName matches none of the three tags, the selected fields keep the values
		// from the previous selection.
		if("推荐".equals(currentTabName))
		{
			selectedName = recommendTitles[selectedPosition];
			selectedId = recommendIds[selectedPosition];
			selectedTitle = selectedName;
			selectedTime = recommendTimes[selectedPosition];
		}
		else if ("最新".equals(currentTabName))
		{
			selectedName = latestTitles[selectedPosition];
			selectedId = latestIds[selectedPosition];
			selectedTitle = selectedName;
			selectedTime = latestTimes[selectedPosition];
		}
		else if("最热".equals(currentTabName))
		{
			selectedName = hotTitles[selectedPosition];
			selectedId = hotIds[selectedPosition];
			selectedTitle = selectedName;
			selectedTime = hotTimes[selectedPosition];
		}
		//转换时间格式，便于比大小
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd\nHH:mm");   
	    Date intentDate = null;   
	    try 
	    {   
	        intentDate = format.parse(selectedTime);   
	    }   
	    catch (ParseException e1) 
	    {   
	         e1.printStackTrace();   
	    }   
		
	    Date sysDate = new Date(System.currentTimeMillis());
	    
	    // Milliseconds until the program starts. A negative value means it has already begun; a
	    // time that does not parse counts as begun, so it gets no reminder.
	    long deltaTime = intentDate == null ? -1 : intentDate.getTime() - sysDate.getTime(); 
	    
	    // When deltaTime is negative, nothing is scheduled and the method still returns true. For
	    // example, a program 25 minutes away gives deltaTime 1,500,000; the ten-minute option
	    // schedules at 1,500,000 - 600,000 = 900,000 ms, while the one-hour option only shows a
	    // toast.
	    if(groupId == 1)
	    {
	    	//节目已开始时不设置提醒
	    	if(deltaTime>=0)
	    	{
	    		switch(item.getItemId())
	    		{
	    		   case 0:
	    			   scheduleAlarm(selectedName, (int)deltaTime);
	    			   break;
	    			   
	    		   case 1:
	    			   if(deltaTime<10*60*1000){
	    				   Toast.makeText(this, "该节目十分钟内将开始，无法设定", Toast.LENGTH_LONG).show();
	    				   break;
	    			   }
	    			   scheduleAlarm(selectedName, (int)(deltaTime - 10*60*1000));
	    			   break;
	    			   
	    		   case 2:
	    			   if(deltaTime<60*60*1000){
	    				   Toast.makeText(this, "该节目1小时内将开始，无法设定", Toast.LENGTH_LONG).show();
	    				   break;
	    			   }
	    			   scheduleAlarm(selectedName, (int)(deltaTime - 60*60*1000));
	    			   break;
	    			   
	    		   case 3:
	    			   if(deltaTime<3*60*60*1000){
	    				   Toast.makeText(this, "该节目3小时内将开始，无法设定", Toast.LENGTH_LONG).show();
	    				   break;
	    			   }
	    			   scheduleAlarm(selectedName, (int)(deltaTime - 3*60*60*1000));
	    			   break;
	    			   
	    		   case 4://设置TimePicker以定制时提醒间 
	    			   // The picked program's name is also kept in
	    			   // AppConstants.reminderProgramName.
	    			   AppConstants.reminderProgramName = selectedName;
	    			   // The listener gets this activity; the picker opens in 24-hour mode at
	    			   // pickHour:pickMinute.
	    			   RecommendTimeSetListener timeListener = new RecommendTimeSetListener(this);
	    			   new TimePickerDialog(this, timeListener, pickHour, pickMinute, true).show();
	    			   break;
	    			   
	    		   case 5://取消
	    			   break;
	    			   
	    		   default:
	    			   result = super.onContextItemSelected(item);
	    			   break;
	    		}
	    	}
	    }
	    else
	    {
	    	switch(item.getItemId())
	    	{
	    		case 0://分享给朋友
	    		    // Opens an SMS composer with no recipient and with the time and name as the
	    		    // body.
	    		    Uri smsUri = Uri.parse("smsto:");  
	    		    Intent sendIntent =new Intent(Intent.ACTION_SENDTO,smsUri);  
	    		    sendIntent.putExtra("sms_body", selectedTime+"\n"+selectedName);  
	    		    startActivity(sendIntent);            
	    		    break;
	    		    
	    		// Id 1 in group 0 is the submenu opener, which needs no action here.
	    		case 1:
	    		case 5://取消
	    			break;
	    			
	    		case 2:
	    			try
	    			{
	    				// Favorites are keyed by program id in name, with the program name as
	    				// value; all entries live in one string, each followed by ';', which
	    				// parseFavoriteList relies on.
	    				FavoriteItem favoriteItem = new FavoriteItem();
	    				favoriteItem.name = String.valueOf(selectedId);
	    				favoriteItem.value = selectedName;
	    				SharedPreferences favoriteMap = getSharedPreferences("favoriteProgramList", MODE_PRIVATE);
	    				// The first entry creates the key. Later entries are appended after a
	    				// duplicate check by id, and a duplicate goes to the superclass instead;
	    				// commit writes synchronously.
	    				if (!favoriteMap.contains("MyFavorite"))
	    				{
	    					String favorite = favoriteItem.toString();
	    					SharedPreferences.Editor editor = favoriteMap.edit();
	    					editor.putString("MyFavorite", favorite + ";");
	    					editor.commit();
	    				}
	    				else
	    				{
	    					String favorite = favoriteMap.getString("MyFavorite", null);
	    					Log.d("*******", favorite);
	    					ArrayList favoriteList = parseFavoriteList(favorite);
	    					boolean contains = containsProgram(favoriteList, favoriteItem);
	    					if (contains)
	    					{
	    						result = super.onContextItemSelected(item);
	    						break;
	    					}
	    					else
	    					{
	    						favorite += favoriteItem.toString() + ";";
	    						SharedPreferences.Editor editor = favoriteMap.edit();
	    						editor.putString("MyFavorite", favorite);
	    						editor.commit();
	    					}
	    				}
	    			}
	    			catch (Exception e)
	    			{
	    				e.printStackTrace();
	    			}
	    			break;
	    			
	    		case 3:
	    		    // The program name is appended to the search query, URL-encoded.
	    		    String query = selectedName;
	    		    // If encoding fails, the raw name goes into the query.
	    		    try
	    		    {
	    		    	query = URLEncoder.encode(selectedName, "UTF-8");
	    		    }
	    		    catch (UnsupportedEncodingException e)
	    		    {
	    		    	e.printStackTrace();
	    		    }
	    		    Uri uri = Uri.parse("http://www.baidu.com/s?wd="+query);
	    			Intent it = new Intent(android.content.Intent.ACTION_VIEW,uri);
	    			startActivity(it);
	    			break;
	    			
	    		case 4:
	    		    // The detail screen gets the title under the channel-name key and the program
	    		    // id under tagProgramId.
	    		    Intent intent = new Intent(this, ProgramIntroActivity.class);
	    		   
	    			intent.putExtra(AppConstants.channelNameKey, selectedTitle);
	    			intent.putExtra(AppConstants.tagProgramId, selectedId);
	    			startActivity(intent);
	    		    break;
	    		    
	    		default:
	    			result = super.onContextItemSelected(item);
	    			break;
	    	}
	    }
		
		return result;
	}
	
	/**
	 * Closes the last request object of each kind that has been created; any kind never loaded is
	 * skipped.
	 */
	protected void onPause() 
    {

    		super.onPause();   
    		if (recommendFetcher != null)
    		{
    			recommendFetcher.close();
    		}
    		
    		if (latestFetcher != null)
    		{
    			latestFetcher.close();
    		}
    		
    		if(hotFetcher!=null){
    			hotFetcher.close();
    		}
    }
    
}

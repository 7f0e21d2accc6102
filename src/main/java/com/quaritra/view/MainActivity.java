/*
 * Shows the fullscreen main menu: a grid of seven labelled icons plus three image buttons, with
 * clicks handed to MainMenuItemClickListener and MainMenuClickListener. onCreate must find the
 * views in setupGrid before bindListeners attaches to them, and it publishes the activity through
 * the static instance field. Back opens MainActivity2 and closes this screen. sendSetting wraps a
 * control value and type in a TVControlReqPdu for NetManager.
 */
package com.quaritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.funk.tvcontrolsimp1227.R;
import com.qx.main.MainActivity2;
import com.mivonix.pdu.TVControlReqPdu;
import com.mivonix.server.NetManager;
import com.quaritra.config.VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {
	private GridView gridView = null;
	public static MainActivity instance;
	/**
	 * Parallel to icons: entry i of each array becomes one grid cell, so both arrays must keep the
	 * same length and order.
	 */
	private static String[] labels = new String[] { "电视频道", "正在播出", "节目推荐", "节目分类",
			"收视排行", "节目搜索", "我的收藏" };
	private static int[] icons = new int[] { R.drawable.play,
			R.drawable.playing, R.drawable.tuijian, R.drawable.fenlei,
			R.drawable.paihang, R.drawable.sousuo, R.drawable.shoucang };
	public int screenWidth = 0;
	public int screenHeight = 0;
	/**
	 * One listener object is shared by all three image views.
	 */
	private View.OnClickListener clickListener;

	ImageView imageView02;
	ImageView imageView01;
	ImageView imageView03;

	private void bindListeners() {
		this.gridView.setOnItemClickListener(new MainMenuItemClickListener(
				MainActivity.this));
		clickListener = new MainMenuClickListener(this);
		imageView01.setOnClickListener(clickListener);
		imageView03.setOnClickListener(clickListener);
		imageView02.setOnClickListener(clickListener);
	}

	/**
	 * The two values become the control value and type of one request, sent through the shared
	 * NetManager.
	 */
	final void sendSetting(int controlValue, int type) {
		TVControlReqPdu pdu = new TVControlReqPdu();
		pdu.setControlValue(controlValue);
		pdu.setControlType(type);
		NetManager.getInstance().send(pdu);
	}

	private void storeScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The screen width and height are stored in this screen's own size fields.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Log.d("Constant.SCREEN_WIDTH",
				String.valueOf(screenWidth));
	}

	private void setupGrid() {
		imageView01 = (ImageView) findViewById(R.id.ImageView01);
		imageView03 = (ImageView) findViewById(R.id.ImageView03);
		imageView02 = (ImageView) findViewById(R.id.ImageView02);
		gridView = (GridView) findViewById(R.id.GridView01);

		// These display sizes are overwritten later in onCreate by storeScreenSize, which reads
		// the same display through DisplayMetrics.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		ArrayList<HashMap<String, Object>> mainItems = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < labels.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();

			item.put("text", labels[i]);
			item.put("icon", icons[i]);

			mainItems.add(item);
		}

		// Screens 320 px tall or less, such as 240 by 320, use the compact main_item_low cell
		// layout, and taller ones use main_item. Both layouts map the text key to ItemText and the
		// icon key to ItemImage.
		if (screenHeight <= 320) {
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, mainItems,
					R.layout.main_item_low, new String[] { "text", "icon" },
					new int[] { R.id.ItemText, R.id.ItemImage });
			gridView.setAdapter(simpleAdapter);
		} else if (screenHeight > 320) {
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, mainItems,
					R.layout.main_item, new String[] { "text", "icon" },
					new int[] { R.id.ItemText, R.id.ItemImage });
			gridView.setAdapter(simpleAdapter);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the platform rejects
		// the request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.main);
		instance = this;

		this.setupGrid();
		// bindListeners reads the image views that setupGrid looks up, so swapping these two calls
		// would leave them null.
		this.bindListeners();
		VersionInfo.loadVersion();
		storeScreenSize();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed by returning true after starting MainActivity2 and finishing, so the
		// default back handling never runs. Other keys return the superclass result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(MainActivity.this, MainActivity2.class);
			this.startActivity(intent);
			this.finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}

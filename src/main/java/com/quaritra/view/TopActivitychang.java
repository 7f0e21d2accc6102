/*
 * Shows a program ranking list. onCreate fills the category spinner, sends taps on list rows to
 * ChangeTopItemClickListener, and sends a week program query for tab 1 while a progress dialog
 * spins. showList wraps a list of row maps in a SimpleAdapter and posts it to ChangeTopHandler,
 * which hides the dialog and shows the list. Taps read programIds by position, so that array must
 * follow the same row order.
 */
package com.quaritra.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.funk.tvcontrolsimp1227.R;
import com.quaritra.core.AppConstants;
import com.quaritra.net.request.WeekProgramRequest;

import java.util.List;

public class TopActivitychang extends Activity {
	
	/**
	 * Set in onCreate and used by ChangeTopItemClickListener to build intents; it refers to the
	 * last created activity.
	 */
	public static TopActivitychang instance=null;

	private Spinner categorySpinner;
	private WeekProgramRequest requester;

	/**
	 * This value is the tab id passed to the first query from onCreate.
	 */
	private static int initialTab=1;

	
	ListView listView;	
	
	/**
	 * Indexed by list position. It is static, so every instance shares it.
	 */
	public static int[] programIds;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("收视排行");
		setContentView(R.layout.topchange);
		this.categorySpinner = (Spinner) this.findViewById(R.id.Spinner01);
		
		ArrayAdapter<CharSequence> categoryAdapter = ArrayAdapter.createFromResource(this,
				R.array.topchannellist, android.R.layout.simple_spinner_item);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		instance=this;
		categorySpinner.setAdapter(categoryAdapter);
		
		listView=(ListView)this.findViewById(R.id.Li1);
		listView.setOnItemClickListener(new ChangeTopItemClickListener(this));
		
		// The handler must exist before loadChannels runs, since showList posts to it.
		handler = new ChangeTopHandler(this);	
		this.loadChannels(initialTab);
		
	}
	
	private Handler handler;

	public ProgressDialog progressDialog = null;
	
	/**
	 * Each call creates a new dialog in the field, and ChangeTopHandler dismisses whichever one is
	 * current.
	 */
	private void loadChannels(int tabId) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("加载中");
		this.progressDialog.show();
		
		requester = new WeekProgramRequest();
		try {
			requester.sendWeekProgramQuery(tabId);
		} catch (Exception e) {
			this.progressDialog.dismiss();
			Toast.makeText(this.getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	
	public void showList(List l){
		
		// A null list posts no message, so the dialog stays showing.
		if(l!=null){
			Log.d("l.size", l.size()+"");
			// Each row Map is read for these three keys, which fill TextView01, TextView02 and
			// TextView03 in that order.
			String[] keys={AppConstants.playTimeKey,AppConstants.programNameKey,AppConstants.channelNameKey};
			SimpleAdapter listAdapter = new SimpleAdapter(this, l, R.layout.program_row,
					keys, new int[] {R.id.TextView01,R.id.TextView02,R.id.TextView03 });
			// The adapter is handed to the handler, which applies it on the thread that created it
			// in onCreate.
			Message m=new Message();
			m.what=1;
			m.obj=listAdapter;
			handler.sendMessage(m);
		}
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0, 0, 0, "订阅节目");
		menu.add(0, 1, 0, "取消");
	}

	private int contextPosition;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu info's id is the adapter's row id for the long-pressed row.
		contextPosition =(int) ((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).id;
		
		// Ids 0 and 1 match the items added in onCreateContextMenu. Both return true, marking the
		// selection handled.
		switch (item.getItemId()) {
		case 0:
			return true;

		case 1:
			return true;
		}
		return super.onContextItemSelected(item);
	}


}

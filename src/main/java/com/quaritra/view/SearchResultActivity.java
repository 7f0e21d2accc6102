/*
 * Shows program search results as a list. onCreate reads the keyword, channel, time, date and
 * use-time flag from the launching intent and requests the first page. showResults later wraps the
 * returned rows in an adapter and posts it to the handler as message 1. The static instance and
 * the public pager and programIds fields let other classes reach this screen and supply the
 * program ids that row positions index into. Long-pressing a row offers a subscribe action that
 * bookmarks that row's program, and tapping a row opens ProgramIntroActivity.
 */
package com.quaritra.view;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.funk.tvcontrolsimp1227.R;
import com.quaritra.core.AppConstants;
import com.quaritra.model.ToggleState;
import com.quaritra.net.request.BookmarkRequest;
import com.quaritra.net.request.SearchRequest;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果的Activity。
 */
public class SearchResultActivity extends ListActivity{

	private Handler handler;
	/**
	 * Set in onCreate to the most recently created activity; onListItemClick uses it as the
	 * context for its intent.
	 */
	public static SearchResultActivity instance = null;
	public ToggleState pager;
	/** 被选中的节目 */
	private int selectedIndex;
	/** 节目id数组 */
	public static int[] programIds;
	
	/** 用户指定的搜索关键字，可以为空 */
	private String keyword = "";
	/** 用户指定的搜索频道，可以为空 */
	private String channel = "";
	/** 用户指定的时间信息，可以为空 */
	private String time = "";
	/** 用户指定的日期信息，可以为空 */
	private String date = "";
	/** 用户指定的是否搜索时间信息 */
	private byte ignoreTime = 1;
	
	/** 未指定有效页号的标识值 */
	private static int unsetPage = -1;
	/** 初始页号 */
	private static int initialPage = 1;
	
	/**
	 * 加载指定页的搜索结果。
	 * 
	 * @param pageNumber	需要加载的页号
	 * @throws IOException	连接指定的网络异常
	 */
	private void loadPage(int pageNumber) throws IOException {
		// The spinner is shown before the request is sent. If sendSearch throws, the IOException
		// propagates to onCreate, whose catch dismisses this dialog.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中");
		progressDialog.show();
		SearchRequest service = new SearchRequest();
		service.sendSearch(pageNumber, this.keyword, channel, time, date,
				this.ignoreTime);
	}

	/**
	 * Maps each row's play time, program name and channel name to the three TextViews of
	 * program_row, in that order. A null list sends nothing, so the screen keeps whatever it
	 * showed before.
	 */
	public void showResults(List results) {
		if(results != null) {
			String[] from = new String[3];
			from[0] = AppConstants.playTimeKey;
			from[1] = AppConstants.programNameKey;
			from[2] = AppConstants.channelNameKey;
			int[] to = new int[3];
			to[0] = R.id.TextView01;
			to[1] = R.id.TextView02;
			to[2] = R.id.TextView03;

			SimpleAdapter it = new SimpleAdapter(this, results,
					R.layout.program_row, from, to);
			// The adapter is not set on the list here but handed to the handler as message 1.
			// Because of this, the handler created in onCreate must exist before any results
			// arrive.
			Message m = new Message();
			m.what = 1;
			m.obj = it;
			handler.sendMessage(m);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item){
		
		// SimpleAdapter uses the row position as the item id, so this is the row index used to
		// pick from programIds.
		selectedIndex = (int)((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).id;
		boolean result = true;
		switch (item.getItemId()) {
		// Subscribes to the chosen program. A failure shows a network-error toast and the menu
		// event still counts as handled.
		case 0:{
			try {
				BookmarkRequest bookmark = new BookmarkRequest();
				bookmark.sendBookmark(programIds[this.selectedIndex]);
				
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			break;
		}
		// Cancel only closes the menu and reports the event as handled.
		case 1:{
			break;
		}
		default:
			result = super.onContextItemSelected(item);
			break;
		}
		
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		instance = this;
		// Fresh paging state for this search; onOptionsItemSelected reads its page and pageCount.
		pager = new ToggleState();
		this.setTitle("节目搜索");
		Bundle bundle = this.getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so the launching screen must
		// supply them. An absent key sets the field to null rather than to the empty default.
		this.keyword = bundle.getString(AppConstants.tagKeyword);
		this.channel = bundle.getString(AppConstants.tagKeyChannel);
		this.time = bundle.getString(AppConstants.tagKeyTime);
		this.date = bundle.getString(AppConstants.tagKeyDate);
		
		// ignoreTime is 0 when tagKeyUseTime is true and 1 otherwise. A missing key reads as false,
		// giving 1.
		this.ignoreTime = (byte)(bundle.getBoolean(AppConstants.tagKeyUseTime) ? 0 : 1);
		
		// Created before loadPage so that showResults has a handler to post to as soon as results
		// arrive.
		this.handler = new SearchResultHandler(this);
		this.setContentView(R.layout.program_list_nobutton);
		// Registering the list makes long-presses build the menu in onCreateContextMenu.
		this.registerForContextMenu(this.getListView());

		try {
			loadPage(initialPage);
		} catch (Exception e) {
			// loadPage assigns and shows the dialog before sending, so it is set by the time
			// sendSearch can throw.
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		
 	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids 0 and 1 are the cases handled in onContextItemSelected.
		menu.add(0, 0, 0, "订阅节目");
		menu.add(0, 1, 0, "取消");

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		return true;
	}
	
	@Override
	protected void onListItemClick(ListView lv, View v, int position, long id){
		Log.d("id", "" + position);
		
		//跳入节目简介界面
		Intent intent = new Intent(instance, ProgramIntroActivity.class);
		// position indexes both the adapter's row maps and programIds, so the two must stay in the
		// same order and length.
		SimpleAdapter listAdapter = (SimpleAdapter) lv.getAdapter();
		Map item = (Map) listAdapter.getItem(position);

		// The name is read under the literal key "programName" and passed on under channelNameKey.
		String name = (String) item.get("programName");
		intent.putExtra(AppConstants.channelNameKey, name);
		intent.putExtra(AppConstants.tagProgramId, programIds[position]);
		startActivity(intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean result = true;
		ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
		switch(item.getItemId()) {
		case 0:{
			// A current page of 1 or less shows the first-page
			// toast.
			if(pager.page <=1 )
			Toast.makeText(getApplicationContext(),
					  "当前第一页", Toast.LENGTH_LONG).show();
			
			break;
		}
			
		
		case 1:{
			
			// With page 3 and pageCount 3, 3+1 > 3 shows the last-page toast. Neither branch
			// loads another page.
			if( pager.page+1 > pager.pageCount)
			Toast.makeText(getApplicationContext(), "最后一页",
						   Toast.LENGTH_LONG).show();
			
			break;
		}
		default:
			// Unknown item ids return false, so the event is not consumed.
			result = false;
			break;
		}
		return result;
	}
	
	/** 进度指示器 */
	ProgressDialog progressDialog = null;

}

/*
 * Lists the channels of one sort and opens a channel's program list when a row is tapped. onCreate
 * reads the title, sortId and sourceType from the intent, creates ChannelListHandler and calls
 * loadChannels, which shows a spinner and sends one of three requests chosen by sourceType.
 * showChannels is called from outside this class; it wraps the result rows in a SimpleAdapter and
 * posts them to the handler. Taps and the context menu look up ids in the static channelIds array
 * by row position, so that array must follow the row order of the shown list.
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
import android.widget.TextView;
import android.widget.Toast;

import com.funk.tvcontrolsimp1227.R;
import com.quaritra.core.AppConstants;
import com.quaritra.model.ToggleState;
import com.quaritra.net.http.ChannelListCallback;
import com.quaritra.net.request.ChannelRequester;
import com.quaritra.net.request.PropertyRequester;
import com.quaritra.net.request.StatisticsRequest;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ChannelListActivity extends ListActivity {
	/**
	 * Set in both the constructor and onCreate so code outside the class can reach the latest
	 * instance; onListItemClick also uses it as the Intent context.
	 */
	public static ChannelListActivity instance = null;
	private Handler handler = null;
	private static int firstPage = 1;

	ProgressDialog progressDialog = null;

	/**
	 * Channel ids in list-row order, filled outside this class and indexed by row position in
	 * onListItemClick and onContextItemSelected.
	 */
	public static int[] channelIds = null;
	private static int unsetValue = -1;

	/**
	 * Row of the last context-menu pick.
	 */
	private int selectedIndex;

	private int sourceType = 0; // selects the request used in loadChannels: 0, 1 or 2

	/**
	 * Comes from the tagSortId extra. Every request in loadChannels receives it first, and it is
	 * forwarded to the program list only when sourceType is 2.
	 */
	private int sortId;

	public ToggleState pageState = null;

	TextView titleView = null;

	public ChannelListActivity() {
		instance = this;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Log.d("id", position + "");
		
		// Example: tapping row 2 sends channelIds[2] together with the "channelName" value of that
		// row's map.
		Intent detailIntent = new Intent(ChannelListActivity.instance,ProgramListActivity.class);
		int channelId = channelIds[position];
		detailIntent.putExtra(AppConstants.tagChannelId, channelId);
		
		SimpleAdapter adapter = (SimpleAdapter)l.getAdapter();
		
		// The row map is one element of the list given to showChannels; a row with no
		// "channelName" entry sends a null name.
		Map channelMap = (Map) adapter.getItem(position);
		String channelName = (String) channelMap.get("channelName");
		
		detailIntent.putExtra(AppConstants.channelNameKey, channelName);
		
		// Only sourceType 2 forwards the real sortId, and every other type sends 0; both branches
		// set the program-list-type flag to true.
		if (sourceType==2){
			detailIntent.putExtra(AppConstants.tagSortId, sortId);
			detailIntent.putExtra(AppConstants.tagProgramListType, true);
		}
		else{
			detailIntent.putExtra(AppConstants.tagSortId, 0);
			detailIntent.putExtra(AppConstants.tagProgramListType, true);
		}
		
		startActivity(detailIntent);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// SimpleAdapter reports the row position as the item id, so this is a row index into
		// channelIds.
		selectedIndex = (int) ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).id;
		switch (item.getItemId()) {
		// Item 0 is the "订阅频道" entry added in onCreateContextMenu; any exception from the property
		// request shows a network-error toast.
		case 0:
			try {
				PropertyRequester requester = new PropertyRequester();
				requester.requestPropertyList(channelIds[selectedIndex]);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			return true;
		// Item 1, "取消", only closes the menu.
		case 1:

			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getMenuInfo();
		switch (item.getItemId()) {
		case 0:
			// pageState holds the current page and the page count, so a
			// page of 1 or less counts as the first.
			if (pageState.page <= 1) {
				Toast.makeText(getApplicationContext(), "当前第一页", Toast.LENGTH_LONG).show();
				return true;
			}

			break;
		case 1:
			// Example: on page 3 of 3, 3 + 1 > 3, so the last-page toast shows; either way the
			// item counts as handled.
			if ((pageState.page + 1) > pageState.pageCount) {
				Toast.makeText(getApplicationContext(), "最后一页", Toast.LENGTH_LONG).show();
				break;
			}
			break;
		default:
			// Ids other than 0 and 1 are reported as not handled.
			return false;
		}

		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
		pageState = new ToggleState();
		Bundle bundle = this.getIntent().getExtras();
		// The title comes from the channelNameKey extra, and the extras bundle must be present.
		this.setTitle(bundle.getString(AppConstants.channelNameKey));
		sortId = bundle.getInt(AppConstants.tagSortId);
		
		// Bundle.getInt returns 0 when the key is missing, so an intent without this extra uses
		// the sourceType 0 request.
		sourceType = bundle.getInt(AppConstants.tagChannelType);
		Log.d("sortId",sortId+"");
		// The handler must exist before loadChannels, because showChannels posts to it.
		handler = new ChannelListHandler(this);

		this.setContentView(R.layout.channel_list);
		titleView = (TextView) findViewById(R.id.TextView01);
		try {
			// loadChannels creates progressDialog before it sends the request, so this catch
			// always has a dialog to dismiss.
			loadChannels(firstPage);
		} catch (Exception e) {
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

		// A long press on a row opens the subscribe/cancel menu built below.
		registerForContextMenu(getListView());
	}

	@Override
	protected void onDestroy() {
		// A request still pending leaves its loading dialog up; it goes with the screen.
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.add(0, 0, 0, "订阅频道");
		menu.add(0, 1, 0, "取消");
	}

	public void showChannels(List list) {
		// A null or empty list posts message 3 with no adapter; otherwise message 1 carries the
		// new adapter.
		if (list != null&&!(list.size()<1)) {

			// Each row map's logo and name values go to the image and text views of channel_row;
			// ChannelImageBinder is consulted as each view is bound.
			String[] from = new String[] { AppConstants.channelLogoKey, AppConstants.channelNameKey };
			int[] to = new int[] { R.id.ImageView01, R.id.TextView01 };

			SimpleAdapter items = new SimpleAdapter(this, list, R.layout.channel_row, from, to);
			items.setViewBinder(new ChannelImageBinder(this));

			// The adapter is not set here; ChannelListHandler receives it as the message object.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = items;
			handler.sendMessage(msg);
		} else {
			Log.d(this.getClass().getName(), "update");
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}

	}

	/**
	 * Stores a new spinner in progressDialog, so the catch in onCreate and onDestroy can dismiss
	 * it, then sends a request for sortId and page. sourceType 0 asks for the channel list, 1
	 * sends statistics with a ChannelListCallback, and 2 asks for channel detail.
	 */
	private void loadChannels(int page) throws IOException {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中");
		progressDialog.show();
		
		if (sourceType==0){
			ChannelRequester requester = new ChannelRequester();
			
			requester.requestChannelList(sortId, page);
		}
		else if (sourceType==1){
			StatisticsRequest statisticsRequest = new StatisticsRequest(new ChannelListCallback());
			statisticsRequest.sendStatistics(sortId,page);
		}
		else if (sourceType==2) {
			ChannelRequester requester = new ChannelRequester();
			requester.requestChannelDetail(sortId, page);
		}
	}
}

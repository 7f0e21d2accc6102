/*
 * Shows the favorite programs stored as one ';'-terminated string under "MyFavorite" in the
 * private "favoriteProgramList" preferences. onCreate parses that string into FavoriteItem objects
 * with parseFavorites, falls back to an empty list when the key is absent, and gives the list to
 * FavoriteAdapter. A tap opens ProgramIntroActivity, with the item's name parsed as the program id
 * and its value sent as the channel name.
 */
package com.quaritra.view;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.funk.tvcontrolsimp1227.R;
import com.quaritra.core.AppConstants;

import java.util.ArrayList;

public class FavorsProgramListActivity extends ListActivity {

	public static FavorsProgramListActivity instance = null;
	private ProgressDialog progressDialog = null;
	private static int unsetValue = -1;
	private static int defaultValue = 1;

	// entries are separated by ';'
	ArrayList parseFavorites(String inputString) {
		ArrayList<FavoriteItem> list = new ArrayList<FavoriteItem>();
		int lastIndexOf = 0;
		// Only text that ends in ';' becomes an item. Example: "12;34;56" yields "12" and "34" and
		// drops "56"; an empty string yields an empty list.
		for (int i = 0; i < inputString.length(); i++) {
			if (inputString.charAt(i) == ';') {
				String favItemString = inputString.substring(lastIndexOf, i);
				FavoriteItem favoriteItem = new FavoriteItem();
				// FavoriteItem.parse receives each segment without its ';'.
				favoriteItem.parse(favItemString);
				list.add(favoriteItem);

				lastIndexOf = i + 1;
			}
		}
		return list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.program_list_nobutton);

		instance = this;

		SharedPreferences favoriteProgramPref = getSharedPreferences("favoriteProgramList", MODE_PRIVATE);
		ArrayList favorites = null;
		String fav = "";
		// If the key is absent, favorites stays null and is replaced below by an empty list.
		if (favoriteProgramPref.contains("MyFavorite")) {
			fav = favoriteProgramPref.getString("MyFavorite", null);
			Log.d("*******", fav);
			favorites = parseFavorites(fav);
		}

		if (favorites == null) {
			favorites = new ArrayList(0);
		}
		FavoriteAdapter adapter = new FavoriteAdapter(this, favorites, this.getListView());
		setListAdapter(adapter);
	}

	@Override
	public void setListAdapter(ListAdapter adapter) {
		super.setListAdapter(adapter);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		FavoriteAdapter adapter = (FavoriteAdapter) l.getAdapter();
		FavoriteItem item = (FavoriteItem) adapter.getItem(position);

		String value = item.value;
		// The stored name must be a decimal integer, or parseInt throws NumberFormatException.
		int programId = Integer.parseInt(item.name);
		Intent detailIntent = new Intent(FavorsProgramListActivity.instance, ProgramIntroActivity.class);
		detailIntent.putExtra(AppConstants.tagProgramId, programId);
		detailIntent.putExtra(AppConstants.channelNameKey, value);
		startActivity(detailIntent);
	}
}

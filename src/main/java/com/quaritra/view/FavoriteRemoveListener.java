/*
 * Removes one favorite when its row button is clicked. The item leaves the adapter, the list
 * redraws, and the remaining items are joined and saved under "MyFavorite" in the
 * "favoriteProgramList" preferences.
 */
package com.quaritra.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class FavoriteRemoveListener implements View.OnClickListener {
	final FavoriteAdapter adapter;
	private final FavoriteItem item;
    FavoriteRemoveListener(FavoriteAdapter adapter, FavoriteItem item){
        this.adapter = adapter;        
        this.item = item;
    }

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		adapter.remove(item);
		adapter.notifyDataSetChanged();
		
		SharedPreferences p=this.adapter.getContext().getSharedPreferences("favoriteProgramList", Context.MODE_PRIVATE);
		// The string is rewritten only when the key already exists. Otherwise nothing is stored.
		if (p.contains("MyFavorite")) {
			String line=adapter.joinItems(adapter.items);
			SharedPreferences.Editor e=p.edit();
			e.putString("MyFavorite", line);
			e.commit();
		}
		
		
	}

}

/*
 * Shows saved favorites, one row per FavoriteItem, with its value text and a remove button. Each
 * button gets a FavoriteRemoveListener tied to this adapter and that row's item. That listener
 * removes the item and saves joinItems(items) back to preferences.
 */
package com.quaritra.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.funk.tvcontrolsimp1227.R;

import java.util.ArrayList;

public class FavoriteAdapter extends ArrayAdapter {
	private ListView listView;

    /**
     * This is the same list object handed to the ArrayAdapter constructor, so remove calls on the
     * adapter also change it.
     */
    ArrayList items;

	public FavoriteAdapter(Activity context, ArrayList items,ListView listView) {
        super(context, 0, items);
        this.listView = listView;
        this.items = items;
    }
	
	/**
	 * Builds each item's toString followed by ";", so two items give "a&1;b&2;". An item missing a
	 * part adds only ";", and a null list gives "".
	 */
	String joinItems(ArrayList items){
		String line = "";		
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				line += ((FavoriteItem) items.get(i)).toString() + ";";
			}
		}
		return line;
		
		
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(R.layout.favor_list_row, null);
        }
        FavoriteItem item = (FavoriteItem) getItem(position);
        
        TextView textView = (TextView) convertView.findViewById(R.id.favor_list_textView);
        textView.setText(item.value);
        
        Button button=(Button)convertView.findViewById(R.id.favor_list_button);
        // A fresh listener is set on every bind, so a recycled row's button acts on the item it
        // now shows.
        button.setOnClickListener(new FavoriteRemoveListener(this,item));

        return convertView;
    }

}

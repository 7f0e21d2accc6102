/*
 * Feeds the launcher GridView from a list of AppItem objects, drawing each one as a title and an
 * icon button. Clicking the button opens the item's activity through ItemClickListener. The list
 * is held by reference, so it is the same list MainActivity2 fills. The context both inflates
 * views and launches activities, and mainActivity lets the listener finish the launcher after a
 * launch.
 */
package com.qx.main.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.funk.tvcontrolsimp1227.R;
import com.qx.main.MainActivity2;
import com.qx.model.AppItem;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List items;
    MainActivity2 mainActivity;
    Context context;

    public GridAdapter(Context context, List items, MainActivity2 activity) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.mainActivity = activity;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id, so ids follow list order.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call; any recycled convertView passed in is replaced,
        // not reused.
        convertView = inflater.inflate(R.layout.main_app_item, null);
        ViewHolder holder = new ViewHolder(this);
        holder.titleView = (TextView) convertView.findViewById(R.id.TextView01);
        holder.button = (Button) convertView.findViewById(R.id.Button01);
        String title = ((AppItem) items.get(position)).getTitle();
        Class activityClass = ((AppItem) items.get(position)).getActivityClass();
        holder.titleView.setText(title);
        holder.button
                .setBackgroundResource(((AppItem) items.get(position))
                        .getIconRes());
        holder.button.setOnClickListener(new ItemClickListener(this,
                activityClass));
        convertView.setTag(holder);
        return convertView;
    }
}

/*
 * Adapts a list of NodeInfo items for a ListView. Each row is inflated from node_row and shows the
 * node name in TextView01. RadioButton01 is checked when the item's node is selected.
 */
package com.mivonix.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.funk.tvcontrolsimp1227.R;
import com.mivonix.model.NodeInfo;

import java.util.List;

public class NodeListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The list is kept without a type parameter; every element must be a NodeInfo, because getView
     * casts each one.
     */
    private List items;

    public NodeListAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list is stored by reference, so items added to or removed from it count at the next
        // getCount call.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;

        // A new row is inflated on every call and convertView is not used. The label and radio are
        // therefore always set from scratch for the current item.
        row = inflater.inflate(R.layout.node_row, null);
        NodeRowHolder holder = new NodeRowHolder(this);

        holder.label = (TextView) row.findViewById(R.id.TextView01);
        String name = ((NodeInfo)items.get(position)).getNodeName();
        holder.label.setText(name);

        holder.radio = (RadioButton) row.findViewById(R.id.RadioButton01);
        holder.radio.setChecked(((NodeInfo)items.get(position)).getNode().isSelected());
        row.setTag(holder);

        return (row);
    }
}

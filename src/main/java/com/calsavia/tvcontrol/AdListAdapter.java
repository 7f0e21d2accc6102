package com.calsavia.tvcontrol;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.az;
import com.funk.tvcontrolsimp1227.R;

import java.util.HashMap;

class AdListAdapter extends BaseAdapter {

	final AdDialog dialog;
	
	AdListAdapter(AdDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override
    public int getCount() {
        return dialog.adList == null ? 0 : dialog.adList.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.adList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        View view = dialog.getLayoutInflater().inflate(R.layout.alist_item, parent, false);
        TextView nameText = (TextView) view.findViewById(R.id.textView_appname);
        TextView descText = (TextView) view.findViewById(R.id.textView_text);
        ImageView iv = (ImageView) view.findViewById(R.id.imageView_icon);
        TextView sizeText = (TextView) view.findViewById(R.id.textView_size);
        HashMap map = (HashMap)dialog.adList.get(position);
        nameText.setText(map.get("name").toString());
        descText.setText(map.get("text").toString());
        sizeText.setText(map.get("size").toString());
        if (map.containsKey("icon") && map.get("icon") != null) {
        	Bitmap b = az.a(dialog.context, map.get("icon").toString());
        	if (b != null)
        		iv.setImageBitmap(b);
        }
        view.findViewById(R.id.btn).setOnClickListener(new AdButtonListener(this, map));
        return view;
    }
    
}

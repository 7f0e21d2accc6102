package com.calsavia.tvcontrol;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class AdItemClickListener implements AdapterView.OnItemClickListener {

	final AdDialog dialog;
	
	AdItemClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		HashMap map = (HashMap) dialog.adList.get(position);
		com.b.c.a(dialog.context, map.get("name").toString(), com.b.d.ADLIST);

	}
	
}

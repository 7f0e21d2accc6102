package com.calsavia.tvcontrol;

import android.view.View;

import java.util.HashMap;

class AdButtonListener implements View.OnClickListener {

	final HashMap item;
	final AdListAdapter adapter;
	
	AdButtonListener(AdListAdapter adapter, HashMap item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		com.b.c.a(adapter.dialog.context, item.get("name").toString(), com.b.d.ADLIST);
	}

}

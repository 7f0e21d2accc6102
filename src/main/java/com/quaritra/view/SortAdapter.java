/*
 * Renders sort category rows like a plain SimpleAdapter, except that a row whose TextView01 text,
 * trimmed, is "上一级" is painted yellow. All other rows keep the text colours the layout first
 * showed.
 */
package com.quaritra.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.funk.tvcontrolsimp1227.R;

import java.util.List;

public class SortAdapter extends SimpleAdapter {
	final SortActivity activity;
	/** The row text's own colours, put back on recycled rows that showed "上一级". */
	private ColorStateList rowColors;
	public SortAdapter(SortActivity activity,Context context, List data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to); 
		this.activity=activity;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=super.getView(position, convertView, parent);
		// The row layout's root must be a RelativeLayout, or this cast throws ClassCastException.
		RelativeLayout l=(RelativeLayout)view;
		TextView tv=(TextView)l.findViewById(R.id.TextView01);
		// The colours are read from the first bound row before any setTextColor call, so they are
		// the layout's own.
		if(rowColors==null){
			rowColors=tv.getTextColors();
		}
		if("上一级".equals(tv.getText().toString().trim())){
			tv.setTextColor(Color.YELLOW);	
		}else{
			tv.setTextColor(rowColors);
		}		
		
		return view;
		
	}

	

}

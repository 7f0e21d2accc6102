/*
 * Lets a SimpleAdapter show Bitmap values in ImageViews. Any other pair of view and data is left
 * to the adapter's default binding.
 */
package com.quaritra.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

public class ChannelImageBinder implements SimpleAdapter.ViewBinder {
	final ChannelListActivity activity;

	public ChannelImageBinder(ChannelListActivity activity) {
		this.activity=activity;
	}

	/**
	 * 绑定到SimpleAdapter时使用此类替换默认的视图绑定类
	 */
	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {		
		// Returning true tells SimpleAdapter the view is bound. Returning false makes it fall back
		// to its own text or image-resource binding.
		if(((view instanceof ImageView) & (data instanceof Bitmap))){
			ImageView imageView=(ImageView)view;
			Bitmap bmp=(Bitmap)data;
			imageView.setImageBitmap(bmp);
			
			return true;
		}
		return false;		
	}

}

/*
 * Lets SimpleAdapter put Bitmap values straight into ImageView cells. For any other view and value
 * pair it returns false, which hands the binding back to SimpleAdapter's default handling.
 */
package com.quaritra.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/** 
 * Description:图片视图绑定
 */  
public class ChannelTabImageViewBinder implements SimpleAdapter.ViewBinder{
	final ChannelTabActivity activity;
	
	public ChannelTabImageViewBinder(ChannelTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean setViewValue(View view, Object data,
			String textRepresentation) {
		// The single & evaluates both instanceof tests; with no side effects the result is the
		// same as &&.
		if((view instanceof ImageView)&(data instanceof Bitmap) ){
			ImageView iv = (ImageView)view;
			iv.setImageBitmap((Bitmap)data);
			return true;
		}else{
			return false;
		}
	}	
}

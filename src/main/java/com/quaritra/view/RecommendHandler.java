/*
 * Applies loaded recommendation lists. Codes 1, 2 and 3 each dismiss the loading dialog and set
 * the SimpleAdapter in msg.obj on the recommended, latest or hot list. Other codes only reach the
 * base handler.
 */
package com.quaritra.view;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

/** 
 * Description:编辑推荐自定义消息处理类
 */  
class RecommendHandler extends Handler {
	final RecommendActivity activity;
	
	RecommendHandler(RecommendActivity activity){
		super();
		this.activity = activity;
	}
	
	// 自定义处理接收到的消息的方法。
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingDialog.dismiss();
			// The cast assumes the sender put a SimpleAdapter in msg.obj for this code; anything
			// else throws ClassCastException.
			activity.recommendList.setAdapter((SimpleAdapter)msg.obj);
			break;
		case 2:
			activity.loadingDialog.dismiss();
			activity.latestList.setAdapter((SimpleAdapter)msg.obj);
			break;
		case 3:
			activity.loadingDialog.dismiss();
			activity.hotList.setAdapter((SimpleAdapter)msg.obj);
			break;
		}
		super.handleMessage(msg);
	}
}

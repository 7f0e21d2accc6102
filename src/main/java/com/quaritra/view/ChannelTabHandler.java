/*
 * Applies results posted by the channel loaders on the thread that built it. Codes 1 to 5 each
 * close the progress dialog and install the SimpleAdapter carried in msg.obj on one of the five
 * category list views, in tab order. Code 6 asks the activity to load the current channel, and any
 * other code is only passed on to the base class.
 */
package com.quaritra.view;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

/** 
 * Description:频道表自定义消息处理类
 */  
class ChannelTabHandler extends Handler {
	final ChannelTabActivity activity;
	
	ChannelTabHandler(ChannelTabActivity activity){
		// The no-argument Handler constructor binds to the constructing thread's Looper, so this
		// must be created on a thread that has one, normally the UI thread.
		super();
		this.activity = activity;
	}
	
    // 自定义处理接收到的消息的方法。
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
	        case 1:
				// 一旦收到消息，主要实现数据的加载和显示。
				activity.progressDialog.dismiss();
				// Setting the adapter is what ChannelTabChangeListener later checks to skip
				// reloading this tab.
				activity.cctvListView.setAdapter((SimpleAdapter) msg.obj);
	            break;
            case 2:
				activity.progressDialog.dismiss();
				activity.satelliteListView.setAdapter((SimpleAdapter) msg.obj);
	            break;
            case 3:
				activity.progressDialog.dismiss();
				activity.hkMacauTaiwanListView.setAdapter((SimpleAdapter) msg.obj);
	        	break;
            case 4:
				activity.progressDialog.dismiss();
				activity.digitalListView.setAdapter((SimpleAdapter) msg.obj);
	        	break;
            case 5:
				activity.progressDialog.dismiss();
				activity.localListView.setAdapter((SimpleAdapter) msg.obj);
	        	break;
            case 6:
            	activity.loadCurrentChannel();
            	break;
        }
        super.handleMessage(msg);
    }
}

/*
 * Handles loader messages for the program list. Code 1 closes the progress dialog and installs the
 * SimpleAdapter from msg.obj, and any other code only reaches the base class.
 */
package com.quaritra.view;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

/** 
 * Description:节目列表自定义消息处理类
 */ 
class ProgramListHandler extends Handler {
	final ProgramListActivity activity;
	
	ProgramListHandler(ProgramListActivity activity){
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
			// Goes through the static ProgramListActivity.activity rather than the field, so the
			// adapter lands on whichever instance that static holds.
			ProgramListActivity.activity.setListAdapter((SimpleAdapter)msg.obj);
			break;
		}
		super.handleMessage(msg);
	}
}

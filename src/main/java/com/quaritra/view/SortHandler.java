/*
 * Installs a finished list into one of SortActivity's three tabs, chosen by message type. Message
 * 1 fills the region list, message 2 the property list, and message 3 the time list, and each
 * first hides the progress dialog.
 */
package com.quaritra.view;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

class SortHandler extends Handler {
	final SortActivity activity;
    SortHandler(SortActivity activity){
        this.activity = activity;        
        
    }

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			this.activity.progressDialog.dismiss();
			this.activity.regionList.setAdapter((SimpleAdapter)msg.obj);		
			break;
			
		case 2:
			this.activity.progressDialog.dismiss();
			// Message 2 must carry a SortAdapter, not just a SimpleAdapter, or this cast throws
			// ClassCastException.
			SortAdapter ap=(SortAdapter)msg.obj;
			this.activity.propertyList.setAdapter(ap);
			
			break;
		case 3:
			this.activity.progressDialog.dismiss();
			this.activity.timeList.setAdapter((SimpleAdapter)msg.obj);
			break;
		}
		super.handleMessage(msg);
	}
	
	
}

/*
 * Puts TopActivity's ranking lists on screen, each after hiding the progress dialog. Message 1
 * sets obj as the week list's adapter, and message 2 sets it as the month list's adapter.
 */
package com.quaritra.view;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

class TopHandler extends Handler {
	final TopActivity activity;
    TopHandler(TopActivity activity){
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
			// obj must be a SimpleAdapter for either case, or the cast throws ClassCastException.
			this.activity.weekList.setAdapter((SimpleAdapter)msg.obj);		
			break;
			
		case 2:
			this.activity.progressDialog.dismiss();
			this.activity.monthList.setAdapter((SimpleAdapter)msg.obj);
			
			break;
		
		}
		super.handleMessage(msg);
	}
	
	
}

/*
 * Puts a finished ranking list on screen for TopActivitychang. A message with what 1 hides the
 * activity's progress dialog and sets the SimpleAdapter carried in obj as the list's adapter.
 */
package com.quaritra.view;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

class ChangeTopHandler extends Handler {
	final TopActivitychang activity;
    ChangeTopHandler(TopActivitychang activity){
        this.activity = activity;        
        
    }

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		// Any other what value only reaches the base handler.
		switch(msg.what){
		case 1:
			this.activity.progressDialog.dismiss();
			this.activity.listView.setAdapter((SimpleAdapter)msg.obj);		
			break;
			
		}
		super.handleMessage(msg);
	}
	
	
}

/*
 * Updates a ChannelListActivity from messages sent to its handler, and each handled case first
 * hides the progress dialog. Message 1 clears the title and installs the SimpleAdapter in obj as
 * the list. Message 3 shows the no-content text instead.
 */
package com.quaritra.view;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.funk.tvcontrolsimp1227.R;

class ChannelListHandler extends Handler {
	final ChannelListActivity activity;
    ChannelListHandler(ChannelListActivity activity){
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
				// Clearing the title keeps an earlier no-content text from staying above a filled
				// list.
				activity.titleView.setText("");
				this.activity.setListAdapter((SimpleAdapter)msg.obj);
			
				break;
			case 3:
				this.activity.progressDialog.dismiss();
				activity.titleView.setText(R.string.nocontent);			
				break;
		}
		super.handleMessage(msg);
	}
	

	
}

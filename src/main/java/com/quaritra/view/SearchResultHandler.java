/*
 * Shows search results once they arrive. A message with what 1 hides the stored activity's
 * progress dialog and sets the SimpleAdapter in obj as the list adapter of the static
 * SearchResultActivity instance.
 */
package com.quaritra.view;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

class SearchResultHandler extends Handler {
	final SearchResultActivity activity;
    SearchResultHandler(SearchResultActivity activity){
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
			// The list goes through the static instance, not the stored activity field.
			SearchResultActivity.instance.setListAdapter((SimpleAdapter)msg.obj);			
			break;
		}
		super.handleMessage(msg);
	}
	

	
}

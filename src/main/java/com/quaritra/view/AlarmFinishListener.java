/*
 * Closes the alarm screen from a dialog button: the listener holds one AlarmActivty and calls its
 * finish on every click, whichever button was pressed.
 */
package com.quaritra.view;

import android.content.DialogInterface;

class AlarmFinishListener implements DialogInterface.OnClickListener {
	
	final AlarmActivty activity;
    AlarmFinishListener(AlarmActivty activity){
        this.activity = activity;        
        
    }

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
		
	}

}

/*
 * Click handler that closes the program list screen by finishing its activity.
 */
package com.quaritra.view;

import android.view.View;

class ProgramListCloseListener implements View.OnClickListener {
	final ProgramListActivity activity;
	
	ProgramListCloseListener(ProgramListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

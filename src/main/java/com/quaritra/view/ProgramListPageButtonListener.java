/*
 * Turns a day-button click into a program request: the button's tag text is parsed as a day index
 * and stored, that day's programs are requested, then the day buttons are redrawn.
 */
package com.quaritra.view;

import android.view.View;
import android.widget.Button;

class ProgramListPageButtonListener implements View.OnClickListener {
	final ProgramListActivity activity;
	
	ProgramListPageButtonListener(ProgramListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			activity.selectedButton = Integer.valueOf(((Button)v).getTag().toString()).intValue();
			activity.requestProgramsOnDay(activity.selectedButton);
			activity.resetDayButtons();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}

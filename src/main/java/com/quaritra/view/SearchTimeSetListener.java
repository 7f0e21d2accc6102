/*
 * Writes the picked time onto the search screen's time button as hour:minute text.
 */
package com.quaritra.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class SearchTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final SearchTimeClickListener owner;
    SearchTimeSetListener(SearchTimeClickListener owner){
        this.owner = owner;
    }

	/* (non-Javadoc)
	 * @see android.app.TimePickerDialog.OnTimeSetListener#onTimeSet(android.widget.TimePicker, int, int)
	 */
	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		String length="";
    	// Adding the minute to an empty string gives its digit count, so single-digit minutes get
    	// a leading zero. For example, 9 and 5 become "9:05"; the hour is never padded.
    	if((length+minute).length()<2){
    		owner.activity.timeButton.setText(hour+":"+"0"+minute);
    	}else{
    		owner.activity.timeButton.setText(hour+":"+minute);
    	}		
		
		
	}

}

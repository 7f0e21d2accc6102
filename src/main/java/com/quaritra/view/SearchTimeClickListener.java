/*
 * Opens a 24-hour time picker that starts at the activity's stored hour and minute. The result
 * goes to a SearchTimeSetListener, which writes it onto the search screen's time button.
 */
package com.quaritra.view;

import android.app.TimePickerDialog;
import android.view.View;

class SearchTimeClickListener implements View.OnClickListener {
	final SearchActivity activity;
    SearchTimeClickListener(SearchActivity activity){
        this.activity = activity;
    }

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		TimePickerDialog td=new TimePickerDialog(this.activity,new SearchTimeSetListener(this),
				this.activity.hour,this.activity.minute,true);
		td.show();	
			
		
	}

}

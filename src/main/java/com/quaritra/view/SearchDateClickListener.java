/*
 * Opens a date picker that starts at the activity's stored year, month and day. The chosen date is
 * handled by a SearchDateSetListener created with this listener as its owner.
 */
package com.quaritra.view;

import android.app.DatePickerDialog;
import android.view.View;

class SearchDateClickListener implements View.OnClickListener {
	final SearchActivity activity;
    SearchDateClickListener(SearchActivity activity){
        this.activity = activity;
    }

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The month uses DatePickerDialog's zero-based numbering, where January is 0.
		DatePickerDialog dialog = new DatePickerDialog(this.activity,
                new SearchDateSetListener(this),
                this.activity.year, this.activity.month, this.activity.day);
		dialog.show();
	} 
	
	

}

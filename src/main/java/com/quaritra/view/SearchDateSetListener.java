package com.quaritra.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into the date button as Y-M-D.
 */
class SearchDateSetListener implements DatePickerDialog.OnDateSetListener {
	final SearchDateClickListener owner;
    SearchDateSetListener(SearchDateClickListener owner){
        this.owner = owner;
    }

	/* (non-Javadoc)
	 * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker, int, int, int)
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is zero-based, as in SearchActivity.
		owner.activity.dateButton.setText(year + "-" + (month + 1) + "-" + day);
	}

}

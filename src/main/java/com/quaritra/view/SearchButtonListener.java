/*
 * Starts SearchResultActivity with the search form's values as intent extras. These are the
 * selected channel, the keyword, the time and date button labels as plain text, and whether the
 * time checkbox is ticked.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;

import com.quaritra.core.AppConstants;

class SearchButtonListener implements View.OnClickListener {
	final SearchActivity activity;
    SearchButtonListener(SearchActivity activity){
        this.activity = activity;
    }

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The intent is built from the static SearchActivity instance rather than the stored
		// activity.
		Intent i=new Intent(SearchActivity.instance,SearchResultActivity.class);
    	// Requires the spinner to have a selection, since getSelectedItem returns null when it has
    	// none.
    	String channelName= activity.channelSpinner.getSelectedItem().toString();
    	String keyword=activity.keywordInput.getText().toString();
    	String time=activity.timeButton.getText().toString();
    	String date=activity.dateButton.getText().toString();
    	boolean useTime=activity.checkBox.isChecked();
    	i.putExtra(AppConstants.tagKeyChannel, channelName);
    	i.putExtra(AppConstants.tagKeyword,keyword);
    	i.putExtra(AppConstants.tagKeyTime,time);
    	i.putExtra(AppConstants.tagKeyDate,date);
    	i.putExtra(AppConstants.tagKeyUseTime,useTime);
    	
    	this.activity.startActivity(i);

		
	} 
	
}

/*
 * Click handler that closes the channel table screen by finishing its activity.
 */
package com.quaritra.view;

import android.view.View;

class ChannelTabCloseListener implements View.OnClickListener{
	final ChannelTabActivity activity;
	
	ChannelTabCloseListener(ChannelTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

package com.calsavia.tvcontrol;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MyActivity activity;
    
    DismissClickListener(MyActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

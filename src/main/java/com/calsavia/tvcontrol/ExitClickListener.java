package com.calsavia.tvcontrol;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final MyActivity activity;
    
    ExitClickListener(MyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
    
}

package com.calsavia.tvcontrol;

import android.content.Context;
import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final AdDialog dialog;
    final Context context;
    
    BackButtonListener(AdDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }
    
    @Override
    public void onClick(View v) {
        AppUtil.loadPreferences(context);
        if (AppUtil.state != 1 || AppUtil.count >= AppUtil.threshold)
            dialog.dismiss();
    }
    
}

package com.calsavia.tvcontrol;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final MyActivity activity;
            
    RefreshHandler(MyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 0:
            activity.bindListeners();
        }
    }

}

package com.calsavia.tvcontrol;

import android.os.Handler;
import android.os.Message;

class FlashHandler extends Handler {

	final FlashActivity activity;
	
	FlashHandler(FlashActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
    	switch(msg.what) {
    	case 0:
    		activity.openMainActivity();
    		break;
    	case 1:
    		activity.startMainService();
    		break;
    	}
    }
}

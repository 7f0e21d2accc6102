package com.calsavia.tvcontrol;

import com.b.ax;

class TimeCheckCallback implements ax {

    final MyActivity activity;
    
    TimeCheckCallback(MyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(String message) {

    }

    @Override
    public void a(String message, long points) {
        AppUtil.count = (int) points;
        if (AppUtil.count >= AppUtil.threshold) {
            com.b.c.a(activity, AppUtil.count, new ResetCallback(this));
        } else {
            activity.handler.obtainMessage(0).sendToTarget();
        }
    }
}

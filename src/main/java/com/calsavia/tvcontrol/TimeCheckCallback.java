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
    public void a(String message, long count0) {
        AppUtil.count = (int) count0;
        if (AppUtil.count >= AppUtil.threshold) {
            com.b.c.a(activity, AppUtil.count, new ResetCallback(this));
        } else {
            activity.handler.obtainMessage(0).sendToTarget();
        }
    }
}

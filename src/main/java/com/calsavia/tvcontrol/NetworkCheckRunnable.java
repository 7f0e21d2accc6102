package com.calsavia.tvcontrol;

class NetworkCheckRunnable implements Runnable {

    final MyActivity activity;

    NetworkCheckRunnable(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AppUtil.isNetworkConnected(activity)) {
            activity.connectIfNeeded();
        }
    }
}

package com.calsavia.tvcontrol;

import com.funk.tvcontrolsimp1227.R;

class FlashStartTask implements Runnable {
	
	final FlashActivity activity;
	
	FlashStartTask(FlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppUtil.state = AppUtil.postRegistration(AppUtil.getDeviceId2(activity), 
				activity.getPackageName(), activity.getString(R.string.app_name), AppUtil.getVersionName(activity), AppUtil.getPrimaryKey());
		AppUtil.savePreferences(activity);	
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.handler.obtainMessage(0).sendToTarget();
		activity.handler.obtainMessage(1).sendToTarget();
	}

}

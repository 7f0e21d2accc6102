package com.calsavia.tvcontrol;

import java.util.TimerTask;

class FlashTimerTask extends TimerTask {

	final FlashActivity activity;
	
	FlashTimerTask(FlashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.obtainMessage(0).sendToTarget();
		activity.handler.obtainMessage(1).sendToTarget();
	}

}

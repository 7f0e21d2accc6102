package com.qx.update;

import android.content.Intent;
import android.util.Log;

import com.funk.tvcontrolsimp1227.R;
import com.qx.main.MainActivity2;

/**
 * 检测更新的线程
 */
class CheckThread extends Thread {
	/**
	 * The update screen: the thread dismisses its spinner, reads its cancelled flag, and then
	 * shows the prompt on it or leaves it for MainActivity2.
	 */
	final Entryui activity;
	private final Runnable onSuccess;

	CheckThread(Entryui activity, Runnable onSuccess) {
		this.activity = activity;
		this.onSuccess = onSuccess;
	}

	@Override
	public void run() {
		if (activity.checkNetwork() == 0) {
			String updateUrl = activity.getResources().getString(
					R.string.update_url);
			// Blocking network call; it must stay off the UI thread.
			boolean updateAvailable = UpdateChecker.checkUpdate(updateUrl);
			activity.dialog.dismiss();
			// If the user cancelled the spinner meanwhile, CancelListener already navigated, so
			// nothing more is done here.
			if (!activity.cancelled) {
				if (updateAvailable) {
					// The prompt builds dialogs and therefore has to run on the UI thread.
					activity.runOnUiThread(onSuccess);
				} else {
					Intent mainIntent = new Intent(activity,MainActivity2.class);
					activity.startActivity(mainIntent);
					activity.finish();
				}
			}
		} else {
			// Without a network, the check is skipped and the user goes directly to MainActivity2.
			activity.dialog.dismiss();
			Log.d("CheckThread", "heyang");
			Intent mainIntent = new Intent(activity,MainActivity2.class);
			activity.startActivity(mainIntent);
			activity.finish();
		}
	}

}

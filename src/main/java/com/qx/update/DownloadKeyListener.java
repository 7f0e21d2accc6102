/*
 * Back-key handler for the download spinner. On Back's release it cancels the spinner, interrupts
 * the DownloadTask if isAlive reports it running, and leaves for MainActivity2.
 */
package com.qx.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.qx.download.DownloadTask;
import com.qx.main.MainActivity2;

class DownloadKeyListener implements DialogInterface.OnKeyListener {
	private final DownloadTask downloadTask;
	final DownloadClickListener clickHandler;

	DownloadKeyListener(DownloadClickListener clickHandler,
			DownloadTask downloadTask) {
		this.clickHandler = clickHandler;
		this.downloadTask = downloadTask;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The Back press itself is consumed with no action, so the work happens once, on
			// release.
			if (event.getAction() != KeyEvent.ACTION_UP)
				return true;
			clickHandler.prompt.activity.progressDialog.cancel();
			if (downloadTask.isAlive())
				downloadTask.interrupt();
			Intent mainIntent = new Intent(clickHandler.prompt.activity,
					MainActivity2.class);
			clickHandler.prompt.activity.startActivity(mainIntent);
			clickHandler.prompt.activity.finish();
			return true;
		}
		// Other keys return false and fall through to the dialog's default handling.
		return false;
	}
}

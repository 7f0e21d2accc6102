/*
 * Cancel handler for the update-check spinner. It opens MainActivity2, sets Entryui.cancelled so
 * CheckThread skips its result, and finishes the screen.
 */
package com.qx.update;

import android.content.DialogInterface;
import android.content.Intent;

import com.qx.main.MainActivity2;

class CancelListener implements DialogInterface.OnCancelListener {
	final Entryui activity;

	CancelListener(Entryui activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Intent mainIntent = new Intent(activity, MainActivity2.class);
		activity.startActivity(mainIntent);
		activity.cancelled = true;
		activity.finish();
	}
}

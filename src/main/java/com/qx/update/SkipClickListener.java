/*
 * Negative-button handler of the update prompt: it skips the update by opening MainActivity2 and
 * finishing the update screen, and the AlertDialog dismisses itself on the click.
 */
package com.qx.update;

import android.content.DialogInterface;
import android.content.Intent;

import com.qx.main.MainActivity2;

class SkipClickListener implements DialogInterface.OnClickListener {
	final PromptTask prompt;

	SkipClickListener(PromptTask prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent mainIntent = new Intent(prompt.activity,MainActivity2.class);
		prompt.activity.startActivity(mainIntent);
		prompt.activity.finish();
	}
}

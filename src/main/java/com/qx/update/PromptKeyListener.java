/*
 * Back handler that opens MainActivity2 and finishes the screen on every Back event, down and up
 * alike, without dismissing the dialog; other keys return false.
 */
package com.qx.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.qx.main.MainActivity2;

class PromptKeyListener implements DialogInterface.OnKeyListener {
	final PromptTask prompt;

	PromptKeyListener(PromptTask prompt) {
		this.prompt = prompt;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent mainIntent = new Intent(prompt.activity,MainActivity2.class);
			prompt.activity.startActivity(mainIntent);
			prompt.activity.finish();
			return true;
		}
		return false;
	}

}

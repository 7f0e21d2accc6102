package com.qx.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.qx.main.MainActivity2;

/**
 * Back-key handler attached to the update prompt. On Back's release it closes the prompt, leaves for
 * MainActivity2 and consumes Back; other keys go to the dialog.
 */
class PromptBackKeyListener implements DialogInterface.OnKeyListener {
	final PromptTask prompt;

    PromptBackKeyListener(PromptTask prompt)
    {
    	this.prompt = prompt;
    }
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (event.getAction() != KeyEvent.ACTION_UP)
				return true;
			dialog.dismiss();
			Intent mainIntent = new Intent(prompt.activity,MainActivity2.class);
			prompt.activity.startActivity(mainIntent);
			prompt.activity.finish();
			return true;
		}
		// Returning false keeps default handling for keys other than Back.
		return false;
	}
}

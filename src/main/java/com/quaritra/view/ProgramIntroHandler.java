/*
 * Ignores the message contents and refreshes the program intro screen from activity.program. It
 * shows a logo decoded from the raw image bytes when present, and the title when the text is not
 * empty, then closes the progress dialog.
 */
package com.quaritra.view;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

/** 
 * Description:栏目简介自定义消息处理类
 */  
class ProgramIntroHandler extends Handler {
	final ProgramIntroActivity activity;
	
	ProgramIntroHandler(ProgramIntroActivity activity){
		super();
		this.activity = activity;
	}
	
    // 自定义处理接收到的消息的方法。
    @Override
    public void handleMessage(Message msg) {
		if (activity.program.bytes != null) {
			// decodeByteArray returns null for bytes it cannot decode, which leaves the logo view
			// empty.
			activity.logoView.setImageBitmap(
					BitmapFactory.decodeByteArray(activity.program.bytes, 0, activity.program.bytes.length));
		}
		if (!"".equals(activity.program.text)) {
			activity.titleView.setText(activity.program.text);
		}
		// The dialog is closed even when neither the logo nor the title was updated.
		activity.progressDialog.dismiss();
    }
}

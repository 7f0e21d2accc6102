/*
 * Builds and shows the update prompt on Entryui.instance. It wires the positive button to
 * DownloadClickListener, the negative one to SkipClickListener and Back to PromptBackKeyListener.
 * run must execute on the UI thread, which is where CheckThread posts it.
 */
package com.qx.update;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.funk.tvcontrolsimp1227.R;

/**
 * 显示询问用户是否升级的对话框
 */
class PromptTask implements Runnable {
	final Entryui activity;
	PromptTask(Entryui activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		new AlertDialog.Builder(Entryui.instance)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setTitle("更新提示")
		.setMessage("发现新版本是否更新")
		.setPositiveButton(R.string.certain, new DownloadClickListener(this))
		.setNegativeButton(R.string.cancel, new SkipClickListener(this))
		.setOnKeyListener(new PromptBackKeyListener(this))
		.show();
	}
	
	//本地监听对象，用于判断监听返回键
     DialogInterface.OnKeyListener keyListener = new PromptKeyListener(this);     
	
}

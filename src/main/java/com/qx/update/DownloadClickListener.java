/*
 * Positive-button handler of the update prompt. It shows a spinner, starts a DownloadTask for the
 * APK under the update URL, and installs DownloadKeyListener so Back can stop the download.
 */
package com.qx.update;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.funk.tvcontrolsimp1227.R;
import com.qx.download.DownloadTask;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final PromptTask prompt;

	DownloadClickListener(PromptTask prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Kept in the activity's progressDialog field, where DownloadKeyListener finds it to
		// cancel.
		prompt.activity.progressDialog = new ProgressDialog(Entryui.instance);
		prompt.activity.progressDialog.setTitle("正在下载");
		prompt.activity.progressDialog.setMessage("请稍候...");
		prompt.activity.progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		prompt.activity.progressDialog.show();

		String updateUrl = Entryui.instance.getResources().getString(
				R.string.update_url);
		StringBuffer url = new StringBuffer();
		url.append(updateUrl);
		// Appended as is, so an update_url ending in a slash yields a doubled slash.
		url.append("/update/QXTV.apk");
		final DownloadTask downloadTask = new DownloadTask(
				prompt.activity.progressDialog, Entryui.instance,
				url.toString());

		// The key listener is attached only after start, so the task is already running when Back
		// handling begins.
		downloadTask.start();
		// 按返回键取消下载
		prompt.activity.progressDialog.setOnKeyListener(new DownloadKeyListener(this,downloadTask));

	}

}

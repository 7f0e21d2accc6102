/*
 * Launch screen that checks for an app update. onCreate shows a cancelable spinner and starts
 * CheckThread. When the network is up and the server reports an update, that thread runs
 * PromptTask on the UI thread. Every other path (no network, no update, Back, cancel, skip, or
 * return from the installer) starts MainActivity2 and finishes this screen.
 */
package com.qx.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.funk.tvcontrolsimp1227.R;
import com.qx.main.MainActivity2;

//检测更新的入口界面
public class Entryui extends Activity {

	public ProgressDialog dialog = null;				//检测更新对话框
	/**
	 * Static handle read by PromptTask, DownloadClickListener and UpdateChecker; it is set first
	 * in onCreate, before the check thread starts.
	 */
	public static Entryui instance = null;
	/**
	 * Written by CancelListener on the UI thread and read by CheckThread; volatile makes the write
	 * visible across the two threads.
	 */
	public volatile boolean cancelled = false;
	ProgressDialog progressDialog;						//执行下载动作时显示的进度对话框

	/**
	 * Returns 0 when an active network is available and 1 otherwise; CheckThread contacts the
	 * server only on 0.
	 */
	int checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if ((info == null) || (!info.isAvailable())) {
			Log.d("Entryui", "network unavailable");
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("Entryui", "back from the installer");
		Intent intent = new Intent(this, MainActivity2.class);
		this.startActivity(intent);
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Entryui.instance = this;
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();

		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.update_ui);
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("正在检测最新版本.....");
		// Back on the spinner cancels it, and the listener's cancelled flag then stops CheckThread
		// from acting on its result.
		dialog.setOnCancelListener(new CancelListener(this));
		dialog.show();
		// The thread does the network work off the UI thread and posts PromptTask back through
		// runOnUiThread when an update exists.
		new CheckThread(this, new PromptTask(this)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("Entryui", "back pressed");
			Intent intent = new Intent(this, MainActivity2.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}

/*
 * Shows a program's intro for the program id and title passed in the launching intent's extras,
 * and closes at once when the intent or its extras are missing. It shows a spinner and sends a
 * DetailRequest. When onProgramReceived gets the payload, it stores it and signals
 * ProgramIntroHandler with message 0.
 */
package com.quaritra.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.funk.tvcontrolsimp1227.R;
import com.quaritra.core.AppConstants;
import com.quaritra.model.RawPayload;
import com.quaritra.net.request.DetailRequest;

public class ProgramIntroActivity extends Activity {
	public static ProgramIntroActivity instance = null;
	ImageView logoView;
	TextView titleView;
	RawPayload program;
	ProgressDialog progressDialog = null;
	private Handler handler;
	private int programId;

	private void resetIntro() {
	}

	private void loadIntro(int programId) {
		// The spinner is shown before the request is sent. The reply's handler dismisses it, or
		// the catch below when the request throws.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("加载中");
		this.progressDialog.show();

		try {
			DetailRequest request = new DetailRequest();
			request.requestDetail(programId);
		} catch (Exception e) {
			this.progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	private void initViews() {
		logoView = (ImageView) findViewById(R.id.ImageView01);
		titleView = (TextView) findViewById(R.id.TextView01);
		handler = new ProgramIntroHandler(this);
	}

	public void onProgramReceived(RawPayload payload) {
		this.program = payload;
		// The payload is stored before the message is sent, so the handler finds it in program
		// when it runs.
		this.handler.sendEmptyMessage(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.program_intro);
		instance = this;

		Intent intent = this.getIntent();
		if (intent == null) {
			finish();
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				finish();
			} else {
				// Bundle.getInt returns 0 when the key is absent, so a missing id requests program
				// 0.
				programId = bundle.getInt(AppConstants.tagProgramId);
				String title = bundle.getString(AppConstants.channelNameKey);
				this.setTitle(title);

				// initViews must come before loadIntro, because a reply reaching onProgramReceived
				// uses the handler it creates.
				this.initViews();
				this.resetIntro();
				this.loadIntro(programId);
			}
		}

	}
}

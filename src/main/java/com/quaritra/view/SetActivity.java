/*
 * Shows the help layout; on the back key it opens MainActivity2 and finishes itself rather than
 * returning to the previous screen.
 */
package com.quaritra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.funk.tvcontrolsimp1227.R;
import com.qx.main.MainActivity2;

/**
 * 帮助Activity
 *
 */
public class SetActivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.set);
		setTitle("帮助");
		
	}
	
	/** 帮助界面的文本显示 */
	private TextView helpView = null;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = true;
		switch (keyCode) {
		// Returning true after finish keeps the default back handling from also running.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(this,MainActivity2.class);
			startActivity(intent);
			finish();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}

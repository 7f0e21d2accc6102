/*
 * Dispatches clicks on three image views of the main screen by comparing view ids. The first and
 * third start another screen and finish the main activity, and the second sends setting 4 with
 * value 0 and stays; other ids are ignored.
 */
package com.quaritra.view;

import android.content.Intent;
import android.view.View;

import com.qx.main.MainActivity2;
import com.mivonix.view.NodeSettingsActivity;

class MainMenuClickListener implements View.OnClickListener {
	final MainActivity activity;

    MainMenuClickListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The ids are read from the activity's fields on each click, so those views must be
		// assigned before the listener is attached.
		if(v.getId() == activity.imageView01.getId()){
			Intent intent = new Intent(activity,NodeSettingsActivity.class);
			activity.startActivity(intent);
			activity.finish();
			
		}
		
		else if(v.getId() == activity.imageView03.getId()){
			Intent intent = new Intent(activity,MainActivity2.class);
			activity.startActivity(intent);
			activity.finish();
		}else if(v.getId() == activity.imageView02.getId()){
			activity.sendSetting(4, 0);
		}
	}

}

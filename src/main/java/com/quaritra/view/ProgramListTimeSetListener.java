/*
 * Turns a time picked in the dialog into a delay from now and schedules an alarm for the
 * activity's current program name.
 */
package com.quaritra.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Date;

/** 
 * Description:时间设置监听类
 */ 
class ProgramListTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final ProgramListActivity activity;
	
	ProgramListTimeSetListener(ProgramListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Date nowTime = new Date(System.currentTimeMillis());
		int h = hourOfDay - nowTime.getHours();
		int m = minute - nowTime.getMinutes();
		// Seconds are ignored. Example: at 14:50, picking 15:10 gives h 1 and m -40, so 20 minutes
		// or 1,200,000 ms. Picking 14:30 gives -20 minutes and schedules nothing.
		if (h >= 0 && ((h * 60) + m) >= 0) {
			activity.scheduleAlarm(activity.programName, (((h * 60) + m) * 60 * 1000));
		}
	}
}

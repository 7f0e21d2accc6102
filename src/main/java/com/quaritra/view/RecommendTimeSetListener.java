/*
 * Stores the picked hour and minute on the recommend activity. It then turns the picked clock time
 * into a delay from now in milliseconds and schedules an alarm for the activity's selectedName
 * after that delay.
 */
package com.quaritra.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Date;

class RecommendTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final RecommendActivity activity;

	RecommendTimeSetListener(RecommendActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.app.TimePickerDialog.OnTimeSetListener#onTimeSet(android.widget.TimePicker, int, int)
	 */
	@Override
	public void onTimeSet(TimePicker view, int hour, int minute) {
		// calculate the difference between the system time to the hour-minute
		// set by user
		this.activity.pickHour = hour;
		this.activity.pickMinute = minute;
		Date d = new Date(System.currentTimeMillis());

		// getHours and getMinutes read the current time in the device's default time zone.
		int sysHour = d.getHours();
		int sysMinute = d.getMinutes();

		int hourResult = hour - sysHour;

		int minuteInEveryHour = 60;
		int remainMinute = minute - sysMinute;
		// Times earlier than now are dropped. For example, at 14:50 a pick of 15:10 gives
		// hourResult 1 and remainMinute -40, so 20 minutes. Picking the current minute gives a
		// delay of 0.
		if (!(hourResult >= 0 && (remainMinute + hourResult * minuteInEveryHour) >= 0))
		// no need set
		{
			return;
		}

		// For 14:50 to 15:10 this is 3,600,000 - 2,400,000 = 1,200,000 ms.
		int delayTime = hourResult * minuteInEveryHour * 60 * 1000 + remainMinute
				* 60 * 1000;
		this.activity.scheduleAlarm(this.activity.selectedName, delayTime);

	}

}

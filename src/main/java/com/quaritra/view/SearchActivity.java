/*
 * Builds the program search form. It binds the buttons, checkbox, keyword field and channel
 * spinner, and fills the spinner from the channellist string array. It then presets the date and
 * time buttons to the current moment and wires all three buttons to their listeners.
 */
package com.quaritra.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.funk.tvcontrolsimp1227.R;

import java.util.Calendar;

/**
 * 该类用户提供用户进行节目搜索的界面
 *
 */
public class SearchActivity extends Activity {
	
	CheckBox checkBox;
	EditText keywordInput;
	Spinner channelSpinner;
	Button timeButton;
	Button dateButton;
	private Button searchButton;
	/**
	 * Hold the date and time shown on the buttons; month is 0-based as in Calendar, hence the + 1
	 * when it is displayed.
	 */
	int year, month, day, hour, minute;
	
	public static SearchActivity instance = null;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		initViews();
	}

	private void initViews()
	{
		// Static reference to the latest created instance, set on each initViews call.
		this.instance = this;
		timeButton = (Button)findViewById(R.id.Button01);
		dateButton = (Button) findViewById(R.id.Button02);
		searchButton = (Button) findViewById(R.id.Button03);
		checkBox = (CheckBox) findViewById(R.id.CheckBox01);
		keywordInput = (EditText) findViewById(R.id.EditText01);
		channelSpinner = (Spinner) findViewById(R.id.Spinner01);
		ArrayAdapter<CharSequence> channelAdapter = ArrayAdapter.createFromResource(this, R.array.channellist, android.R.layout.simple_spinner_item);  
		channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		channelSpinner.setAdapter(channelAdapter); 
		
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		// The fields are not zero-padded, so 9:05 shows as "9:5".
		timeButton.setText(hour + ":" + minute);
		dateButton.setText(year + "-" +  (month + 1) + "-" + day);
		timeButton.setOnClickListener(new SearchTimeClickListener(this));
		dateButton.setOnClickListener(new SearchDateClickListener(this));
		searchButton.setOnClickListener(new SearchButtonListener(this));
		
	}
	
}

/*
 * Shows year, month, day, hour and minute pickers in a dialog and reports the chosen values to a
 * DateTimeSetListener. The constructor inflates the layout, binds the views, sets the ranges and
 * then wires the listeners, each step using the views found before it. A year, month or day change
 * first refits the day range. Then, when checkFuture is on, the changed picker is put back if the
 * combined moment lies after now.
 */
package com.telberio.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telberio.client.R;

import net.simonvt.numberpicker.NumberPicker;

import org.joda.time.DateTime;

public class DateTimePickerDialog extends Dialog {
	
	DateTimeSetListener listener;
	
	NumberPicker yearPicker;
	NumberPicker monthPicker;
	NumberPicker dayPicker;
	NumberPicker hourPicker;
	NumberPicker minutePicker;
	
	/**
	 * False until setValues stores it; while false, no change is compared with now.
	 */
	private boolean checkFuture;
	
	private Context context;
	
	private TextView titleView;
	private Button cancelButton, confirmButton;
	
	public DateTimePickerDialog(Context context) {
		this(context, R.style.FullHeightDialog);
	}
	
	public DateTimePickerDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		
		setContentView(R.layout.date_time_picker);
		bindViews();
		setRanges();
		setListeners();
	}
	
	/**
	 * setValues never calls setPickerIfNotFuture itself, so the moment passed in is not compared
	 * with now here.
	 */
	public void setValues(int year, int month, int day, int hour, int minute, boolean checkFuture) {
		yearPicker.setValue(year);
		monthPicker.setValue(month);
		// the day range of the new month, before the day is set within it
		updateDayRange();
		dayPicker.setValue(day);
		hourPicker.setValue(hour);
		minutePicker.setValue(minute);
		
		this.checkFuture = checkFuture;
		
		// A day of 31 in a 30-day month was brought back to the limit by the picker.
		updateDayRange();
	}
	
	private void setRanges() {
		// Only the previous and the current year, taken from the device clock when the dialog is
		// built.
		yearPicker.setMaxValue(DateTime.now().getYear());
		yearPicker.setMinValue(DateTime.now().getYear() - 1);
		yearPicker.setValue(1970);
		
		monthPicker.setMaxValue(12);
		monthPicker.setMinValue(1);
		monthPicker.setValue(7);
		
		dayPicker.setMaxValue(31);
		dayPicker.setMinValue(1);
		dayPicker.setValue(15);
		
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setMinValue(0);
		
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setMinValue(0);
	}
	
	private void setListeners() {
		
		yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				
				// The range is refitted before the check so getDay() gives a day that fits the new
				// month; Joda's DateTime constructor throws for a date such as 31 April.
				updateDayRange();
				
				// oldVal is the value to fall back to and newVal fills the year slot; the other
				// listeners pass their own new value in their own slot the same way.
				setPickerIfNotFuture(oldVal, newVal, yearPicker, getMonth(), getDay(), getHour(), getMinute());
				
			}
		});
		
		monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				
				updateDayRange();
				
				setPickerIfNotFuture(oldVal, getYear(), monthPicker, newVal, getDay(), getHour(), getMinute());
			}
		});
		
		dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				
				updateDayRange();

				setPickerIfNotFuture(oldVal, getYear(), dayPicker, getMonth(), newVal, getHour(), getMinute());
			}
		});
		
		hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				
				setPickerIfNotFuture(oldVal, getYear(), hourPicker, getMonth(), getDay(), newVal, getMinute());
			}
		});
		
		minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				
				setPickerIfNotFuture(oldVal, getYear(), minutePicker, getMonth(), getDay(), getHour(), newVal);
				
			}
		});
		
		// Both buttons dismiss the dialog whether or not a listener is set.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) {
					listener.onCancel();
				}
				dismiss();
			}
		});
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) {
					listener.onDateTimeSet(getYear(), getMonth(), getDay(), getHour(), getMinute());
				}
				dismiss();
			}
		});
	}
	/**
	 * Example: with checkFuture on, today's date, minute 0 and a clock at 10:30, moving the hour
	 * from 10 to 11 forms 11:00, which is after now, so the hour picker returns to 10. The day
	 * range is refitted afterwards because a restored year or month can change the day count.
	 */
	final void setPickerIfNotFuture(int checkValue, int year, NumberPicker pickerToUpdate, int month, int day, int hour, int minute) {
		// When future dates are not allowed, put the changed picker back to its old value
		if(checkFuture && new DateTime(year, month, day, hour, minute).isAfterNow()) {
			pickerToUpdate.setValue(checkValue);
			updateDayRange();
		}
	}
	
	
	final int getHour() {
		return hourPicker.getValue();
	}

	final int getMinute() {
		return minutePicker.getValue();
	}

	/**
	 * Only the maximum changes; the minimum stays 1. Month 2 gets 29 when the year divides by 4,
	 * else 28; months 4, 6, 9 and 11 get 30; all others get 31.
	 */
	final void updateDayRange() {
		int month = getMonth();
		if(month == 2) {
			if(getYear() % 4 == 0) {
				dayPicker.setMaxValue(29);
			} else {
				dayPicker.setMaxValue(28);
			}
		} else if(month == 4 || month == 6 || month == 9 || month == 11) {
			dayPicker.setMaxValue(30);
		} else {
			dayPicker.setMaxValue(31);
		}
	}
	
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		yearPicker = (NumberPicker) findViewById(R.id.year_picker);
		monthPicker = (NumberPicker) findViewById(R.id.month_picker);
		dayPicker = (NumberPicker) findViewById(R.id.day_picker);
		hourPicker = (NumberPicker) findViewById(R.id.hour_picker);
		minutePicker = (NumberPicker) findViewById(R.id.minute_picker);
	}
	
	final int getDay() {
			return dayPicker.getValue();
			
	}
	
	final int getMonth() {
		return monthPicker.getValue();
		
	}
	
	public int getYear() {
		return yearPicker.getValue();
	}

	public void setListener(DateTimeSetListener listener) {
		this.listener = listener;
	}
}

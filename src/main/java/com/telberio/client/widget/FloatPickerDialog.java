/*
 * Lets the user pick a number as three digits, tens, units and tenths, covering 0.0 to 99.9.
 * setValue sets the title, the ranges and the digits, and confirm passes the joined digits as a
 * double to a DoubleSelectListener. The constructor sets no picker ranges; those come only from
 * setValue.
 */
package com.telberio.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telberio.client.R;

import net.simonvt.numberpicker.NumberPicker;

public class FloatPickerDialog extends Dialog {
	
	private TextView titleView;
	private Button cancelButton, confirmButton;
	
	NumberPicker tensPicker;
	NumberPicker unitsPicker;
	NumberPicker tenthsPicker;
	
	/**
	 * Null until setListener; the buttons then only dismiss.
	 */
	DoubleSelectListener listener;
	
	public FloatPickerDialog(Context context) {
		this(context, R.style.FullHeightDialog);
	}
	
	public FloatPickerDialog(Context context, int theme) {
		super(context, theme);
		
		setContentView(R.layout.float_picker);
		bindViews();
		setClickListeners();
		
	}
	
	/**
	 * The value is split into digits by truncation. For 36.7 that gives 3, 6 and 7, and values of
	 * 100 or more give a tens digit above 9, which the picker brings back within 0 to 9.
	 */
	public void setValue(String dialogTitle, double value) {
		titleView.setText(dialogTitle);
		// Ranges come before the values so each digit is placed within 0 to 9.
		tensPicker.setMinValue(0);
		tensPicker.setMaxValue(9);
		
		unitsPicker.setMinValue(0);
		unitsPicker.setMaxValue(9);
		
		tenthsPicker.setMinValue(0);
		tenthsPicker.setMaxValue(9);
		
		// The casts truncate: 5.2 / 10 = 0.52 gives tens 0, and 5.2 % 10 = 5.2 gives units 5.
		tensPicker.setValue((int) (value / 10));
		unitsPicker.setValue((int) (value % 10));
		// Multiplying by 10 moves the first decimal into the units place before the remainder
		// takes it: 5.2 * 10 = 52, and 52 % 10 = 2.
		tenthsPicker.setValue((int) ((value * 10) % 10));
	}
	
	private void setClickListeners() {
		// Both buttons dismiss the dialog even when no listener is set.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener != null) {
					listener.onCancel();
				}
				dismiss();
			}
		});
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener != null) {
					// The digits are joined as text and parsed, so 3, 6 and 7 give "36.7".
					listener.onDoubleSelected(Double.parseDouble(
							String.valueOf(tensPicker.getValue()) + 
							String.valueOf(unitsPicker.getValue()) + "." + 
							String.valueOf(tenthsPicker.getValue())));
				}
				dismiss();
			}
		});
	}
	
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		tensPicker = (NumberPicker) findViewById(R.id.tens_picker);
		unitsPicker = (NumberPicker) findViewById(R.id.ones_picker);
		tenthsPicker = (NumberPicker) findViewById(R.id.tenths_picker);
	}
	
	/**
	 * @param listener the listener to set
	 */
	public void setListener(DoubleSelectListener listener) {
		this.listener = listener;
	}

}

/*
 * Shows one number picker whose title, range and start value come from setup; confirm passes the
 * shown value to a NumberSelectListener. Both buttons dismiss the dialog, and the listener stays
 * null until setListener.
 */
package com.telberio.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telberio.client.R;

import net.simonvt.numberpicker.NumberPicker;

public class NumberPickerDialog extends Dialog {
	
	private TextView titleView;
	private Button cancelButton, confirmButton;
	
	NumberPicker valuePicker;
	NumberSelectListener listener;
	
	public NumberPickerDialog(Context context) {
		this(context, R.style.FullHeightDialog);
	}
	
	public NumberPickerDialog(Context context, int theme) {
		super(context, theme);
		
		setContentView(R.layout.number_picker);
		bindViews();
		setClickListeners();
		
	}
	
	/**
	 * The constructor sets no range, so the picker's bounds come only from here.
	 */
	public void setup(String dialogTitle, int min, int max, int defaultValue) {
		titleView.setText(dialogTitle);
		valuePicker.setMaxValue(max);
		valuePicker.setMinValue(min);
		// Set after both bounds, so it is placed against the final range.
		valuePicker.setValue(defaultValue);
	}

	
	private void setClickListeners() {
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
					listener.onValueSelected(valuePicker.getValue());
				}
				dismiss();
			}
		});
	}
	
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.title);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		valuePicker = (NumberPicker) findViewById(R.id.value_picker);
	}
	/**
	 * @param listener the listener to set
	 */
	public void setListener(NumberSelectListener listener) {
		this.listener = listener;
	}
}

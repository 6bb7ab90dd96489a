/*
 * Receives NumberPickerDialog's result: the chosen integer, or a cancel.
 */
package com.telberio.client.widget;

public interface NumberSelectListener {
	void onValueSelected(int value);
	void onCancel();
}

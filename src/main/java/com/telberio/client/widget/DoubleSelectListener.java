/*
 * Receives FloatPickerDialog's result: a cancel, or the joined digits as a double.
 */
package com.telberio.client.widget;

public interface DoubleSelectListener {
	void onCancel();
	void onDoubleSelected(double value);
}

/*
 * Receives DateTimePickerDialog's result: a cancel, or the five picker values.
 */
package com.telberio.client.widget;

public interface DateTimeSetListener {
	void onCancel();
	void onDateTimeSet(int year, int month, int day, int hour, int minute);
}

/*
 * Callback with one method for passing a chosen float value.
 */
package com.telberio.client.widget;

public interface FloatSelectListener {
	void onFloatSelected(float value);

}

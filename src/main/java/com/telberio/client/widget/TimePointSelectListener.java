/*
 * Receives the TimePoint tapped in TimePointDialogFragment's list.
 */
package com.telberio.client.widget;

import green.dao.jiaping.TimePoint;

public interface TimePointSelectListener {
	void onTimePointSelected(TimePoint timePoint);
}

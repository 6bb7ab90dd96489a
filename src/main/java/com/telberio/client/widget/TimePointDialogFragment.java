/*
 * Lists TimePoints in an AlertDialog single-choice list, with the entry equal to selectedTimePoint
 * checked. Callers set the list, the selection and a listener before onCreateDialog runs. Row taps
 * are handled in TimePointAdapter, which reports the TimePoint and dismisses.
 */
package com.telberio.client.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import green.dao.jiaping.TimePoint;

import java.util.ArrayList;
import java.util.List;

public class TimePointDialogFragment extends DialogFragment {

	List<TimePoint> timePoints = new ArrayList<TimePoint>();
	public TimePoint selectedTimePoint;
	/**
	 * A listener that does nothing is the default, so the adapter can call it without a null
	 * check.
	 */
	TimePointSelectListener listener = new TimePointSelectListener() {
		@Override
		public void onTimePointSelected(TimePoint selectedTimePoint) {}
	};
	
	
	public void setTimePoints(List<TimePoint> timePoints) {
		this.timePoints = timePoints;
	}

	public void setSelectedTimePoint(TimePoint selectedTimePoint) {
		this.selectedTimePoint = selectedTimePoint;
	}
	
	/**
	 * @param listener the listener to set
	 */
	public void setListener(TimePointSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		TimePointAdapter adapter = new TimePointAdapter(this, getActivity().getApplicationContext());
		
		// Show the time points as single-choice items
		builder.setSingleChoiceItems(adapter,  findSelectedIndex(), null);

		// Create the AlertDialog object and return it
		
		return builder.create();
	}
	
	/**
	 * Returns the first index whose TimePoint equals the selection. It returns -1, which checks no
	 * row, when nothing is selected or nothing matches.
	 */
	private int findSelectedIndex() {
		if(selectedTimePoint != null) {
			for(int i = 0; i < timePoints.size(); i++) {
				if(timePoints.get(i).equals(selectedTimePoint)) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}
}

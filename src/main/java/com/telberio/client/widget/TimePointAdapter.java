/*
 * Builds the rows of TimePointDialogFragment's list, one TimePointItemView per TimePoint showing
 * its description. A tap on a row passes that TimePoint to the fragment's listener and dismisses
 * the dialog.
 */
package com.telberio.client.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telberio.client.adapter.TimePointItemView;

import green.dao.jiaping.TimePoint;

class TimePointAdapter extends ArrayAdapter {
	final TimePointDialogFragment dialogFragment;

	TimePointAdapter(TimePointDialogFragment dialogFragment, Context applicationContext) {
		// The row count comes from the list given here, while getView reads
		// dialogFragment.timePoints afresh; both are the same list only if setTimePoints is not
		// called after the adapter is built. Resource 0 is never inflated, as getView makes its
		// own views.
		super(applicationContext, 0, dialogFragment.timePoints);
		this.dialogFragment = dialogFragment;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TimePointItemView itemView;
		if(convertView == null) {
			itemView = new TimePointItemView(parent.getContext());
		} else {
			// A recycled row gets a new model and a new click listener below, so it never reports
			// the TimePoint it showed before.
			itemView = (TimePointItemView) convertView;
		}
		final TimePoint model = dialogFragment.timePoints.get(position);
		itemView.setModel(model.getDescription());
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogFragment.listener.onTimePointSelected(model);
				dialogFragment.dismiss();
			}
		});
		return itemView;
	}
}

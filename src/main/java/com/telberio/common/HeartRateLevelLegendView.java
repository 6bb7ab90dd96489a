/*
 * A LinearLayout that only inflates a fixed heart-rate legend layout into itself; all three
 * constructors chain to the last one, so creation from XML or from code gives the same content.
 */
package com.telberio.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HeartRateLevelLegendView extends LinearLayout {
	public HeartRateLevelLegendView(Context context) {
		this(context, null);
	}

	public HeartRateLevelLegendView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeartRateLevelLegendView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, LayoutRes.view_heart_rate_legend_2, this);
	}
}

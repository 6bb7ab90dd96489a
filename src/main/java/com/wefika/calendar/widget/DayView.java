/*
 * A TextView with an extra custom drawable state, so state-list drawables and colors can style it
 * differently while it is marked current.
 */
package com.wefika.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wefika.calendar.R;

public class DayView extends TextView {
	
	public DayView(Context context) {
        super(context);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	private boolean mCurrent;
	private static final int[] STATE_CURRENT = { R.attr.state_current };

	/**
	 * Refreshes only on a real change; refreshDrawableState makes onCreateDrawableState run again.
	 */
	public void setCurrent(boolean current) {
	    if (mCurrent != current) {
	        mCurrent = current;
	        refreshDrawableState();
	    }
	}

	public boolean isCurrent() {
	    return mCurrent;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
	    // Asks for one extra slot, because mergeDrawableStates needs free room in the array to add
	    // state_current.
	    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
	    if (mCurrent) {
	        mergeDrawableStates(drawableState, STATE_CURRENT);
	    }
	    return drawableState;
	}
}

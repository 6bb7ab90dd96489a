/*
 * Lays its children out in one row of equal-width cells, centring each child horizontally in its
 * cell and aligning it to the top. The width is taken from the parent's spec. The height comes
 * from the first child unless the spec is EXACTLY.
 */
package com.wefika.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A group of week views
 */
public class WeekGroup extends ViewGroup {



    public WeekGroup(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Expects at least one child, because the height is read from child 0.
        int measuredHeight = getChildAt(0).getMeasuredHeight();
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = height;
        }
        setMeasuredDimension(width, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        // For example, a width of 700 px with 7 children gives 100 px cells, so a 60 px child at
        // index 2 sits from 220 to 280.
        int cellWidth = getMeasuredWidth() / childCount;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // A GONE child still keeps its cell, leaving a gap in the row.
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int marginLeft = (cellWidth - childWidth) / 2;
                int left = cellWidth * i + marginLeft;
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
            }
        }
    }

}

/*
 * Base row view for ItemAdapter, a LinearLayout with no-op hooks for the model and the selected
 * state that subclasses override.
 */
package com.telberio.common.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ItemView<T> extends LinearLayout {
    public ItemView(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor is the one used when the view is inflated from XML.
     */
    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(T model) {

    }

    public void setIsSelected(boolean isSelected) {

    }
}

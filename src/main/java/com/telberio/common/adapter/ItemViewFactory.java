/*
 * Fallback row factory for ItemAdapter. It always returns a plain ItemView, whatever the model.
 */
package com.telberio.common.adapter;

import android.content.Context;

public class ItemViewFactory {
    public static <T> ItemView createView(Context context, T model) {
        return new ItemView<T>(context);
    }
}

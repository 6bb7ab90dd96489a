package com.galdarel.zkyutils.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The text is looked up through the given context, and shown for the short duration.
     */
    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}

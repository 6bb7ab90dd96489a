package com.wefika.calendar;

import android.view.MotionEvent;

/**
 * Names a touch action for the touch logs.
 */
public class TouchEventUtil {

    /**
     * Gives names such as ACTION_DOWN, which read better in logs than raw codes.
     */
    public static String getTouchAction(int action) {
        return MotionEvent.actionToString(action);
    }
}

/*
 * Pre-draw listener on the oxygen card that schedules the fly animation 100 ms after the first
 * pre-draw.
 */
package com.telberio.client.measure.glucose;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

class ResultPreDrawListener
        implements ViewTreeObserver.OnPreDrawListener {
    final OxygenResultDialog dialog;
    final float endX;
    final float endY;

    ResultPreDrawListener(OxygenResultDialog dialog, float endX, float endY) {
        this.dialog = dialog;
        this.endX = endX;
        this.endY = endY;
    }

    public boolean onPreDraw() {
        // The dialog flag makes later frames skip scheduling; returning true lets every frame
        // draw.
        if (!dialog.animationStarted) {
            dialog.animationStarted = true;
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedStartRunnable(this), 100L);
        }
        return true;
    }
}

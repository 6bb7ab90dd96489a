/*
 * Update listener for the dialog's alpha animator; on each frame it unboxes the current value, an
 * Integer counting down from 255 to 0.
 */
package com.telberio.client.measure.glucose;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

class ResultAnimatorUpdateListener
        implements AnimatorUpdateListener {
    final OxygenResultDialog dialog;

    ResultAnimatorUpdateListener(OxygenResultDialog dialog) {
        this.dialog = dialog;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        int i = (Integer) animator.getAnimatedValue();
    }
}

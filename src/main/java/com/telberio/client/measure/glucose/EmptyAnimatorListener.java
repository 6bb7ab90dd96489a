/*
 * Animator listener that the oxygen result dialog registers on its scale-Y animator; every
 * callback has an empty body, so that animator's start, end, cancel and repeat trigger nothing.
 */
package com.telberio.client.measure.glucose;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class EmptyAnimatorListener
        implements AnimatorListener {
    final OxygenResultDialog dialog;

    EmptyAnimatorListener(OxygenResultDialog dialog) {
        this.dialog = dialog;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}

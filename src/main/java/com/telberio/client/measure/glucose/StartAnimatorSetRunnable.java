/*
 * Posted to the main looper 1000 ms after startFlyAnimation builds the set; running it starts the
 * whole animator set.
 */
package com.telberio.client.measure.glucose;

import com.nineoldandroids.animation.AnimatorSet;

class StartAnimatorSetRunnable
        implements Runnable {
    final OxygenResultDialog dialog;
    final AnimatorSet animatorSet;

    StartAnimatorSetRunnable(OxygenResultDialog dialog, AnimatorSet animatorSet) {
        this.dialog = dialog;
        this.animatorSet = animatorSet;
    }

    public void run() {
        animatorSet.start();
    }
}

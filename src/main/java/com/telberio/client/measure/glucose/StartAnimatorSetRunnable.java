package com.telberio.client.measure.glucose;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * Starts the prepared animator set once the posted delay has passed.
 */
class StartAnimatorSetRunnable
        implements Runnable {
    final OxygenResultDialog dialog;
    final AnimatorSet animatorSet;

    StartAnimatorSetRunnable(OxygenResultDialog oxygenresultdialog, AnimatorSet d1) {
        dialog = oxygenresultdialog;
        animatorSet = d1;
    }

    public void run() {
        animatorSet.start();
    }
}

package com.telberio.client.measure.glucose;

import com.nineoldandroids.a.d;

/**
 * Starts the prepared animator set once the posted delay has passed.
 */
class StartAnimatorSetRunnable
        implements Runnable {
    final OxygenResultDialog dialog;
    final d animatorSet;

    StartAnimatorSetRunnable(OxygenResultDialog oxygenresultdialog, d d1) {
        dialog = oxygenresultdialog;
        animatorSet = d1;
    }

    public void run() {
        animatorSet.a();
    }
}

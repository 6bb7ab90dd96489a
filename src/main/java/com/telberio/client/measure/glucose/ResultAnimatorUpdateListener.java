package com.telberio.client.measure.glucose;

import com.nineoldandroids.a.x;
import com.nineoldandroids.a.z;

/**
 * Reads each alpha value from the fade, but the value is never applied to any view.
 */
class ResultAnimatorUpdateListener
        implements z {
    final OxygenResultDialog dialog;

    ResultAnimatorUpdateListener(OxygenResultDialog oxygenresultdialog) {
        dialog = oxygenresultdialog;
    }

    public void a(x animator) {
        int i = ((Integer) animator.k()).intValue();
    }
}

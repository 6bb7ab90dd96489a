package com.telberio.client.measure.glucose;

import com.nineoldandroids.a.a_2;
import com.nineoldandroids.a.b;

/**
 * A listener that does nothing. It is attached to scaleY only so that the slot is filled, with no
 * effect on the animation.
 */
class EmptyAnimatorListener
        implements b {
    final OxygenResultDialog dialog;

    EmptyAnimatorListener(OxygenResultDialog oxygenresultdialog) {
        dialog = oxygenresultdialog;
    }

    public void a(a_2 animator) {
    }

    public void b(a_2 animator) {
    }

    public void c(a_2 animator) {
    }

    public void d(a_2 animator) {
    }
}

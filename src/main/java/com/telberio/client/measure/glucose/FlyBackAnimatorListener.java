package com.telberio.client.measure.glucose;

import com.nineoldandroids.a.a_2;
import com.nineoldandroids.a.b;

/**
 * When the translation ends, it resets the card's position and scale to their starting values and
 * then dismisses the dialog.
 */
class FlyBackAnimatorListener
        implements b {
    final OxygenResultDialog dialog;

    FlyBackAnimatorListener(OxygenResultDialog oxygenresultdialog) {
        dialog = oxygenresultdialog;
    }

    public void a(a_2 animator) {
    }

    public void b(a_2 animator) {
        dialog.animatedCard.setTranslationX(0.0F);
        dialog.animatedCard.setTranslationY(0.0F);
        dialog.animatedCard.setScaleX(1.0F);
        dialog.animatedCard.setScaleY(1.0F);
        dialog.animatedCard.requestLayout();
        dialog.dismissDialog();
    }

    public void c(a_2 animator) {
    }

    public void d(a_2 animator) {
    }
}

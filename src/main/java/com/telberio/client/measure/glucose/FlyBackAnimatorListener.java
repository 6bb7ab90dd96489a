/*
 * Finishes the fly animation when the horizontal translation animator ends: it restores the
 * animated card's transform and then dismisses the dialog.
 */
package com.telberio.client.measure.glucose;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class FlyBackAnimatorListener
        implements AnimatorListener {
    final OxygenResultDialog dialog;

    FlyBackAnimatorListener(OxygenResultDialog dialog) {
        this.dialog = dialog;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // Translation back to 0 and scale back to 1 undo the fly transform before the dismiss;
        // requestLayout asks for a new layout pass with the restored card.
        dialog.animatedCard.setTranslationX(0.0F);
        dialog.animatedCard.setTranslationY(0.0F);
        dialog.animatedCard.setScaleX(1.0F);
        dialog.animatedCard.setScaleY(1.0F);
        dialog.animatedCard.requestLayout();
        dialog.dismiss();
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}

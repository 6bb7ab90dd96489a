/*
 * Posted by the pre-draw listener; it starts the dialog's fly animation toward the end coordinates
 * the listener stores.
 */
package com.telberio.client.measure.glucose;

class DelayedStartRunnable
        implements Runnable {
    final ResultPreDrawListener listener;

    DelayedStartRunnable(ResultPreDrawListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.dialog.startFlyAnimation(listener.endX, listener.endY);
    }
}

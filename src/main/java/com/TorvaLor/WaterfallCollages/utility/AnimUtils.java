/*
 * Runs a two-step scale pulse on a tapped view and reports its end through an ICallBack, with a
 * flag on the single instance marking that a pulse is in progress.
 */
package com.TorvaLor.WaterfallCollages.utility;

import android.view.View;

/**
 * Tap feedback. animationRunning is true while a pulse plays, so callers can ignore other taps.
 */
public class AnimUtils {

    private static final long PULSE_DURATION = 100;
    private static final float PULSE_SCALE = 0.85f;
    private static AnimUtils animUtils;

    /**
     * All callers share it through the single instance; it is true from the start of a pulse until
     * its second step ends.
     */
    public boolean animationRunning;

    public static AnimUtils getInstance() {
        if (animUtils == null) {
            animUtils = new AnimUtils();
        }
        return animUtils;
    }

    /**
     * Shrinks view a little and brings it back, then clears animationRunning and calls
     * done.onComplete(view).
     */
    public void pulseAnimation(final View view, final ICallBack done) {
        animationRunning = true;
        // Each step lasts PULSE_DURATION (100 ms): the view shrinks to 85% scale, then returns to
        // 100%, so a full pulse takes about 200 ms.
        view.animate().scaleX(PULSE_SCALE).scaleY(PULSE_SCALE).setDuration(PULSE_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1f).scaleY(1f).setDuration(PULSE_DURATION)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is cleared before done runs, so the callback
                                        // already sees no pulse in progress.
                                        animationRunning = false;
                                        done.onComplete(view);
                                    }
                                });
                    }
                });
    }
}

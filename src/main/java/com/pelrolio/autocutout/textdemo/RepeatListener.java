/*
 * Turns press-and-hold into repeated clicks using a Handler. The press clicks at once and
 * schedules a Runnable that reposts itself, and release or cancel removes it. For example, an
 * initial 400 ms and normal 100 ms give clicks at 0, 400, 500, 600 ms and so on.
 */
package com.pelrolio.autocutout.textdemo;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks once on press, then again after initialInterval ms and every normalInterval ms while the
 * button is held, stopping on release. The guidelines view shows while it runs.
 */
public class RepeatListener implements View.OnTouchListener {
    /**
     * Bound to the Looper of the thread that builds the listener, so repeats run on that thread.
     */
    private final Handler handler = new Handler();
    private final int initialInterval;
    private final int normalInterval;
    private final View guidelines;
    private final View.OnClickListener clickListener;
    private View downView;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            // Reposts before clicking, so the chain keeps its pace and continues until
            // removeCallbacks stops it.
            handler.postDelayed(this, normalInterval);
            clickListener.onClick(downView);
        }
    };

    public RepeatListener(int initialInterval, int normalInterval, View guidelines, View.OnClickListener clickListener) {
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.guidelines = guidelines;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any pending repeat first, so a new press never runs two chains at once.
                handler.removeCallbacks(repeat);
                handler.postDelayed(repeat, initialInterval);
                downView = view;
                downView.setPressed(true);
                guidelines.setVisibility(View.VISIBLE);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeat);
                downView.setPressed(false);
                downView = null;
                guidelines.setVisibility(View.GONE);
                return true;
        }
        // Moves and other actions are not claimed.
        return false;
    }
}

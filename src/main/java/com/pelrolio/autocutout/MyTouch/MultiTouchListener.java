package com.pelrolio.autocutout.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that lets the user move a view with one finger and pinch-scale and rotate it
 * with two. The view's own translation, scale and rotation properties are changed, so its pivot
 * (the centre by default) stays the centre of scaling and rotation.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /** Smallest pointer distance, in pixels, used as a baseline, to avoid dividing by zero. */
    private static final float MIN_DISTANCE = 1f;

    private float lastRawX;
    private float lastRawY;
    /** True when the next single-finger move only records its position, without moving. */
    private boolean dragReset = true;

    private float startDistance;
    private float startAngle;
    private float startScale;
    private float startRotation;
    /** True once a two-finger baseline is recorded for the current pair of pointers. */
    private boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                dragReset = false;
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    startPinch(view, event, 0, 1);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // getRawX always follows pointer index 0, which may now be another finger, so the
                // drag restarts from wherever that finger is on the next move.
                dragReset = true;
                pinching = false;
                if (event.getPointerCount() > 2) {
                    int up = event.getActionIndex();
                    int first = up == 0 ? 1 : 0;
                    int second = up <= 1 ? 2 : 1;
                    startPinch(view, event, first, second);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (pinching) {
                        float scale = startScale * distance(view, event, 0, 1) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        view.setRotation(startRotation + angle(view, event, 0, 1) - startAngle);
                    } else {
                        startPinch(view, event, 0, 1);
                    }
                } else if (dragReset) {
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    dragReset = false;
                } else {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    view.setTranslationX(view.getTranslationX() + rawX - lastRawX);
                    view.setTranslationY(view.getTranslationY() + rawY - lastRawY);
                    lastRawX = rawX;
                    lastRawY = rawY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                dragReset = true;
                break;
            default:
                break;
        }
        return true;
    }

    /** Records the distance, angle, scale and rotation a two-finger gesture is measured against. */
    private void startPinch(View view, MotionEvent event, int first, int second) {
        startDistance = Math.max(distance(view, event, first, second), MIN_DISTANCE);
        startAngle = angle(view, event, first, second);
        startScale = view.getScaleX();
        startRotation = view.getRotation();
        pinching = true;
    }

    /** Screen distance between two pointers, from their local (untransformed) coordinates. */
    private static float distance(View view, MotionEvent event, int first, int second) {
        float dx = event.getX(second) - event.getX(first);
        float dy = event.getY(second) - event.getY(first);
        return (float) Math.hypot(dx, dy) * Math.abs(view.getScaleX());
    }

    /** Screen angle in degrees of the line between two pointers, from local coordinates. */
    private static float angle(View view, MotionEvent event, int first, int second) {
        float dx = event.getX(second) - event.getX(first);
        float dy = event.getY(second) - event.getY(first);
        return (float) Math.toDegrees(Math.atan2(dy, dx)) + view.getRotation();
    }
}

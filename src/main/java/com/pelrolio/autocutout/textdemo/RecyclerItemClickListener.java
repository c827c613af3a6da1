/*
 * Intercepts touches on a RecyclerView. When the gesture detector reports a single tap over a
 * child, it passes that child and its adapter position to the OnItemClickListener.
 */
package com.pelrolio.autocutout.textdemo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a RecyclerView item with the item's adapter position.
 */
public class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent return true only for the up event that ends a
                // single tap, which is when the click is reported.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            // Returning true claims the event for the RecyclerView rather than its children.
            return true;
        }
        return false;
    }
}

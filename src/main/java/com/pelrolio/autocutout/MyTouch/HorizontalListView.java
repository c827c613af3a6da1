/*
 * Lays out an adapter's items left to right and scrolls them by a pixel offset. When the widths
 * are unknown or the count has changed, a layout pass measures every item to get totalWidth. It
 * then drops all children and re-adds only the items that overlap the window from scrollOffset to
 * scrollOffset plus the view width. Drags change scrollOffset through the gesture detector and ask
 * for a new layout. A tap maps a child back to its adapter position through firstPosition. Views
 * are recycled through scrap only when the adapter has a single view type.
 */
package com.pelrolio.autocutout.MyTouch;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that shows its adapter's items in a single horizontal row, scrolled sideways by
 * dragging. Each item is as wide as its layout params say (wrap_content when unset) and as tall
 * as the list. A tap on an item is reported through the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private final GestureDetector gestureDetector;
    private final List<View> scrap = new ArrayList<>();
    private final Rect hitRect = new Rect();
    /**
     * onChanged keeps the scroll position but forces re-measuring; onInvalidated also returns to
     * the start of the row.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemWidths = null;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            itemWidths = null;
            scrollOffset = 0;
            requestLayout();
        }
    };

    private ListAdapter adapter;
    /** Measured width of every item, or null when they must be measured again. */
    private int[] itemWidths;
    /**
     * Sum of itemWidths, read by clamp; it stays at the last measured value until measureItems
     * runs again.
     */
    private int totalWidth;
    private int scrollOffset;
    /**
     * Adapter position of child 0, needed because only the visible items are children.
     */
    private int firstPosition;
    /**
     * -1 means none; a selection is applied at the next layout, once item widths are known.
     */
    private int pendingSelection = -1;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here is what makes the detector go on to report scrolls and taps
                // for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the content left.
                scrollOffset = clamp(scrollOffset + Math.round(distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hitRect);
                    if (hitRect.contains((int) e.getX(), (int) e.getY())) {
                        // Child i is position firstPosition + i, because onLayout adds children in
                        // position order.
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
        // With long-press on, the detector stops reporting scrolls once a press is held, so a slow
        // drag would stall.
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        itemWidths = null;
        scrollOffset = 0;
        // The old views belong to the old adapter, so they are dropped rather than offered back as
        // convertView.
        scrap.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    /** No item is ever selected, so there is no selected view. */
    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that the given item comes first, as far as the row's length allows. */
    @Override
    public void setSelection(int position) {
        pendingSelection = position;
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Every event is consumed so the detector sees the whole gesture, down to the final up.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With several view types a spare view might not suit a position, so recycling is off and
        // getView always gets null.
        boolean reuse = adapter != null && adapter.getViewTypeCount() == 1;
        for (int i = 0; i < getChildCount() && reuse; i++) {
            scrap.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // The count check also catches an adapter whose size changed without notifying the
        // observer.
        if (itemWidths == null || itemWidths.length != count) {
            measureItems(count, reuse);
        }
        if (pendingSelection >= 0) {
            int offset = 0;
            // Widths 50, 60 and 70 with pendingSelection 2 give an offset of 110; the clamp below
            // lowers it if the row is too short.
            for (int i = 0; i < Math.min(pendingSelection, count); i++) {
                offset += itemWidths[i];
            }
            scrollOffset = offset;
            pendingSelection = -1;
        }
        // The clamp is needed on every pass, because a change of view width moves the scroll
        // limit.
        scrollOffset = clamp(scrollOffset);

        int width = getWidth();
        int itemLeft = 0;
        firstPosition = -1;
        // Example: items 100 wide, scrollOffset 150 and width 200. Item 0 is skipped; items 1, 2
        // and 3 go at x -50, 50 and 150; item 4 starts at 400, past 350, so the loop stops and
        // firstPosition is 1.
        for (int position = 0; position < count && itemLeft < scrollOffset + width; position++) {
            int itemRight = itemLeft + itemWidths[position];
            // An item that ends exactly at scrollOffset is wholly off-screen and is skipped.
            if (itemRight > scrollOffset) {
                View child = obtainView(position, reuse);
                // addViewInLayout avoids requesting another layout from inside this one.
                addViewInLayout(child, -1, child.getLayoutParams(), true);
                if (firstPosition < 0) {
                    firstPosition = position;
                }
                int x = itemLeft - scrollOffset;
                // Uses the width just measured in obtainView, which can differ from itemWidths if
                // the item's size changed since measuring.
                child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            }
            itemLeft = itemRight;
        }
        // When no item is visible, firstPosition falls back to 0.
        firstPosition = Math.max(firstPosition, 0);
    }

    /** Measures every item once, so the row's total width and the scroll limit are known. */
    private void measureItems(int count, boolean reuse) {
        itemWidths = new int[count];
        totalWidth = 0;
        for (int position = 0; position < count; position++) {
            View child = obtainView(position, reuse);
            itemWidths[position] = child.getMeasuredWidth();
            totalWidth += itemWidths[position];
            if (reuse) {
                // Returning each measured view to scrap lets the next obtainView reuse it, so the
                // pool does not grow while measuring.
                scrap.add(child);
            }
        }
    }

    /** Gets the view for a position, reusing a spare view when possible, and measures it. */
    private View obtainView(int position, boolean reuse) {
        // A spare view is taken from the end of the list.
        View convertView = reuse && !scrap.isEmpty() ? scrap.remove(scrap.size() - 1) : null;
        View child = adapter.getView(position, convertView, this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Default params give the item its natural width and the list's height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            child.setLayoutParams(params);
        }
        // Negative widths (wrap_content or match_parent) are measured unconstrained, so even
        // match_parent items take their natural width.
        int widthSpec = params.width >= 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        return child;
    }

    /** Limits a scroll offset to 0..(total width - view width). */
    private int clamp(int offset) {
        // max is 0 when the row is shorter than the view, so it cannot scroll.
        int max = Math.max(0, totalWidth - getWidth());
        return Math.max(0, Math.min(offset, max));
    }
}

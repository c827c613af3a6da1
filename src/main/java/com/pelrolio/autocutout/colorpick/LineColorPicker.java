package com.pelrolio.autocutout.colorpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of equal colour cells. A tap selects the cell under it and tells the listener; the
 * selected cell is drawn taller than the others, with a white marker.
 */
public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[]{Color.WHITE};
    private int selected;
    private OnColorChangedListener onColorChangedListener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        selected = 0;
        invalidate();
    }

    /**
     * Selects the first cell of that colour. A colour not in the row leaves the selection as it is.
     */
    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selected = i;
                invalidate();
                return;
            }
        }
    }

    public int getColor() {
        return colors[selected];
    }

    public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
        this.onColorChangedListener = onColorChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / colors.length;
        float inset = getHeight() / 5f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * cell, i == selected ? 0 : inset, (i + 1) * cell, getHeight() - (i == selected ? 0 : inset), paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawRect(selected * cell, getHeight() - inset / 2, (selected + 1) * cell, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() * colors.length / getWidth());
            selected = Math.max(0, Math.min(colors.length - 1, index));
            invalidate();
            if (onColorChangedListener != null) {
                onColorChangedListener.onColorChanged(colors[selected]);
            }
        }
        return true;
    }
}

/*
 * Extends an image view with a tint, image opacity and hue rotation, plus a 1 dp white border
 * drawn as its background while selected. The position nudges move it 2 px at a time.
 */
package com.pelrolio.autocutout.textdemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

/**
 * An image sticker that can be tinted, faded and hue-shifted, and shows a border while selected.
 */
public class StickerView extends AppCompatImageView {
    /**
     * Stored so that getColor can report it. White is also the untinted default.
     */
    private int color = Color.WHITE;
    private boolean borderVisible;

    public interface TouchEventListener {
        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);
    }

    public StickerView(Context context) {
        super(context);
    }

    public int getColor() {
        return color;
    }

    /** Tints the image; white leaves it untinted. */
    public void setColor(int color) {
        this.color = color;
        // MULTIPLY scales each channel of the image by the colour's channel, so pure red keeps
        // only the red channel.
        setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        GradientDrawable border = new GradientDrawable();
        border.setStroke(ImageUtils.dpToPx(getContext(), 1), Color.WHITE);
        // Builds a new border drawable on each call, and a null background removes the border.
        setBackground(visible ? border : null);
    }

    public void incrX() {
        setX(getX() + 2);
    }

    public void decX() {
        setX(getX() - 2);
    }

    public void incrY() {
        setY(getY() + 2);
    }

    public void decY() {
        setY(getY() - 2);
    }

    /** Image opacity, 0..255. */
    public void setAlphaProg(int progress) {
        // Image alpha fades only the picture, not the border background.
        setImageAlpha(progress);
    }

    /** Turns the colours by progress degrees about the red axis. */
    public void setHueProg(int progress) {
        ColorMatrix matrix = new ColorMatrix();
        // Both this and setColor set the view's one colour filter, so whichever ran last is in
        // effect.
        matrix.setRotate(0, progress);
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}

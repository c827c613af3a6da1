/*
 * Builds Android ColorMatrix values and installs them as an ImageView's colour filter, so only
 * drawing changes and the bitmap's pixels stay as they are. The public methods compose their
 * matrix from four private builders (saturation, per-channel scale, contrast about mid-grey and a
 * constant offset), sometimes chaining two with postConcat, and hand it to apply. Each call
 * replaces whatever filter the view had, so effects never stack across calls.
 */
package com.pelrolio.autocutout.Adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects for an ImageView. Each applyEffectN sets its own colour matrix as the view's
 * filter; applyEffectNone clears it.
 */
public class Effect {

    public static void applyEffectNone(ImageView imageView) {
        // Drops the filter altogether rather than setting an identity matrix.
        imageView.clearColorFilter();
    }

    /** Greyscale. */
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, saturation(0));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView imageView) {
        ColorMatrix matrix = saturation(0);
        // postConcat runs the scale after desaturation, so a grey of 200 becomes red 200, green
        // 190 and blue 164, and the warm tint comes from green and blue falling on equal grey.
        matrix.postConcat(scale(1f, 0.95f, 0.82f));
        apply(imageView, matrix);
    }

    /** Negative. */
    public static void applyEffect4(ImageView imageView) {
        // Each colour channel becomes 255 minus itself (red 40 becomes 215); the last row keeps
        // alpha as it was, so transparent areas stay transparent.
        apply(imageView, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    /** Vivid: doubled saturation. */
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, saturation(2));
    }

    /** Warm. */
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, scale(1.2f, 1f, 0.8f));
    }

    /** Cool. */
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, scale(0.8f, 1f, 1.2f));
    }

    /** Hue turned 90 degrees about the red axis. */
    public static void applyEffect9(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(0, 90);
        apply(imageView, matrix);
    }

    /** Higher contrast. */
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, contrast(1.5f));
    }

    /** Brighter. */
    public static void applyEffect12(ImageView imageView) {
        // Adds 40 to red, green and blue; results clamp at 255, so 230 ends at 255.
        apply(imageView, offset(40));
    }

    /** Darker. */
    public static void applyEffect14(ImageView imageView) {
        // Multiplies every channel by 0.6, so 200 becomes 120; alpha is untouched.
        apply(imageView, scale(0.6f, 0.6f, 0.6f));
    }

    /** Muted: low saturation. */
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, saturation(0.4f));
    }

    /** Green tint. */
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, scale(0.8f, 1.2f, 0.8f));
    }

    /** Rose tint. */
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, scale(1.2f, 0.8f, 1f));
    }

    /** Red and blue swapped. */
    public static void applyEffect18(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /** Hard black and white: greyscale at double contrast. */
    public static void applyEffect19(ImageView imageView) {
        ColorMatrix matrix = saturation(0);
        // Contrast follows greyscale: grey 100 becomes 2*100 - 128 = 72, and grey 200 becomes 272,
        // clamped to 255.
        matrix.postConcat(contrast(2f));
        apply(imageView, matrix);
    }

    /** Faded: contrast lowered towards grey. */
    public static void applyEffect20(ImageView imageView) {
        // Translate is 128 * 0.4 = 51.2, so 0 becomes 51.2 and 255 becomes 204.2, both pulled
        // towards 128.
        apply(imageView, contrast(0.6f));
    }

    /** Hue turned 180 degrees about the blue axis. */
    public static void applyEffect21(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(2, 180);
        apply(imageView, matrix);
    }

    /** Night: dark and blue. */
    public static void applyEffect22(ImageView imageView) {
        ColorMatrix matrix = scale(0.5f, 0.6f, 0.9f);
        // Offset follows scaling: red 200 becomes 100 and then 80, while blue 200 becomes 180 and
        // then 160.
        matrix.postConcat(offset(-20));
        apply(imageView, matrix);
    }

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        // A new filter is built on every call and replaces the view's previous one.
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // 0 gives greyscale, 1 leaves colours unchanged and values above 1 strengthen them.
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha scale 1 keeps transparency as it was.
        matrix.setScale(red, green, blue, 1f);
        return matrix;
    }

    /** Scales each channel about mid-grey (128). */
    private static ColorMatrix contrast(float contrast) {
        // This translate keeps 128 fixed: 128c + 128(1 - c) = 128. With c = 1.5 it is -64, so 64
        // becomes 32 and 192 becomes 224.
        float translate = 128 * (1 - contrast);
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, translate,
                0, contrast, 0, 0, translate,
                0, 0, contrast, 0, translate,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix offset(float value) {
        // The alpha row has no offset, so only colour shifts.
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0});
    }
}

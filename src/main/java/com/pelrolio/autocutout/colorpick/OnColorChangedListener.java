package com.pelrolio.autocutout.colorpick;

/**
 * Hears a colour picked on a LineColorPicker.
 */
public interface OnColorChangedListener {
    void onColorChanged(int c);
}

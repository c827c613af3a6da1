package com.pelrolio.autocutout.Activity;

import android.graphics.Bitmap;

/**
 * The crop step. Its output, the cut-out, is handed to EditActivity through cropimage, which must
 * be set before the editor starts.
 */
public class Crop2Activity {
    public static Bitmap cropimage;
}

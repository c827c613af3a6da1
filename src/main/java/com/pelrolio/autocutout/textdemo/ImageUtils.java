package com.pelrolio.autocutout.textdemo;

import android.content.Context;

public class ImageUtils {
    /** Converts density-independent pixels to pixels on this screen, rounded. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

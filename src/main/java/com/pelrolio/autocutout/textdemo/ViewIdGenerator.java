package com.pelrolio.autocutout.textdemo;

import android.view.View;

public class ViewIdGenerator {
    /** A view id no other generated id and no aapt id uses. */
    public static int generateViewId() {
        return View.generateViewId();
    }
}

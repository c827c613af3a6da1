package com.pelrolio.autocutout.textdemo;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The text field of the add-text dialog.
 */
public class AutoFitEditText extends AppCompatEditText {
    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.pelrolio.autocutout.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The share step, opened after a save; Glob._url names the saved file.
 */
public class ShareActivity extends AppCompatActivity {
}

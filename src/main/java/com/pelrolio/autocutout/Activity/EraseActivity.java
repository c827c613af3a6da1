package com.pelrolio.autocutout.Activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The erase step, which the editor goes back to.
 */
public class EraseActivity extends AppCompatActivity {
}

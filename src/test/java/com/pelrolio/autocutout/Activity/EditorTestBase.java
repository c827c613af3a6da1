package com.pelrolio.autocutout.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrolio.autocutout.R;
import com.pelrolio.autocutout.textdemo.AutofitTextRel;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Starts EditActivity as the launcher does, with a cut-out from the crop step. */
abstract class EditorTestBase {
    EditActivity activity;
    ActivityController<EditActivity> controller;

    /** A cut-out as the crop step leaves it: an opaque shape on a transparent ground. */
    static Bitmap cutOut() {
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(200, 60, 40));
        new Canvas(bitmap).drawOval(10, 10, 110, 150, paint);
        return bitmap;
    }

    @Before
    public void startEditor() {
        Crop2Activity.cropimage = cutOut();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.pelrolio.autocutout", EditActivity.class.getName());
        controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        activity = controller.get();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Sends one touch event at view-local coordinates, through the view's dispatch. */
    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    /** A finger down and up at one view-local point. */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Sends a two-finger event; pointer 1 is the one going down or up. */
    static void touch2(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] points = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Adds a text through the text button and a tap on the dialog's Add button; returns the dialog. */
    Dialog addText(String text) {
        click(R.id.imgtext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.auto_fit_edit_text)).setText(text);
        tapAdd(dialog);
        return dialog;
    }

    /** Taps Add as a finger does: down and up at its centre, sent to the dialog's window. */
    static void tapAdd(Dialog dialog) {
        View button = dialog.findViewById(R.id.btnAddTextSDialog);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        tap(dialog.getWindow().getDecorView(), x, y);
        idle();
    }

    AutofitTextRel text(int index) {
        return (AutofitTextRel) ((RelativeLayout) view(R.id.txt_stkr_rel)).getChildAt(index);
    }

    static TextView label(AutofitTextRel text) {
        return (TextView) text.getChildAt(1);
    }

    /** Draws the whole window into target/NAME.png. */
    void screenshot(String name) throws IOException {
        draw(activity.getWindow().getDecorView(), name);
    }

    static void draw(View root, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

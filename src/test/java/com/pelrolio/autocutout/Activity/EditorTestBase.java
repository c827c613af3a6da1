package com.pelrolio.autocutout.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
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

    /** Draws the whole window into target/NAME.png. */
    void screenshot(String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

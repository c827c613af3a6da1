/*
 * Robolectric tests of how the editor is left: by saving or by going back. The save test builds a
 * full picture from a frame, a text and a sticker, presses save, and checks that edit marks are
 * cleared. It then decodes the written JPEG to sample pixels and checks that ShareActivity starts
 * next. The back test checks that both the back button and the back key finish the editor and
 * start EraseActivity.
 */
package com.pelrolio.autocutout.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;

import com.pelrolio.autocutout.MyTouch.StickerView;
import com.pelrolio.autocutout.R;
import com.pelrolio.autocutout.utils.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveBackJobsTest extends EditorTestBase {

    /**
     * Compares only red, green and blue, each within 23, because JPEG is lossy. For example, pixel
     * (140,200,240) against 0xFF81D4FA (129,212,250) differs by 11, 12 and 10, so it passes.
     */
    private static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 24 && Math.abs(Color.green(pixel) - Color.green(color)) < 24
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 24;
    }

    @Test
    public void saveWritesTheFrameAsJpegWithoutHandlesAndOpensShare() throws Exception {
        // Frame 1, a text "Hi" and the first sticker from the sticker dialog; idle lets the grid
        // click's work finish before saving.
        click(R.id.imgbground);
        tap(view(R.id.hlframe), 10, 10);
        addText("Hi");
        click(R.id.imgstick);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        idle();

        click(R.id.imgsave);
        // After save, the text's border is hidden and the sticker's private inEdit flag is false,
        // which is read by reflection.
        assertFalse(text(0).getBorderVisibility());
        assertFalse(ReflectionHelpers.<Boolean>getField(activity.currentSticker, "inEdit"));
        // Glob._url holds the saved path, and the file must sit in Edit_Folder_name directly under
        // the external storage root.
        File saved = new File(Glob._url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpeg"));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        // 220 is the frame size these tests run at, so the JPEG is the frame at full size.
        assertEquals(220, jpeg.getWidth());
        // Sample points: the corner shows the frame's colour, and (70,110) lies inside the
        // cut-out's red oval.
        assertTrue("frame", near(jpeg.getPixel(5, 5), 0xFF81D4FA));
        assertTrue("cut-out", near(jpeg.getPixel(70, 110), Color.rgb(200, 60, 40)));
        assertTrue("sticker", near(jpeg.getPixel(110, 110), 0xFFF22424));
        // At (78,78) a sticker handle would be drawn in edit mode; finding the cut-out's red there
        // shows no handle was drawn.
        assertTrue("no sticker handle", near(jpeg.getPixel(78, 78), Color.rgb(200, 60, 40)));
        // Counts near-white pixels in the 70x70 block from (150,150). More than 100 of its 4900
        // pixels is taken as the white text being drawn there.
        int white = 0;
        for (int x = 150; x < 220; x++) {
            for (int y = 150; y < 220; y++) {
                white += near(jpeg.getPixel(x, y), Color.WHITE) ? 1 : 0;
            }
        }
        assertTrue("text", white > 100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backButtonAndBackKeyCloseTheEditorAndOpenErase() {
        // The back button alone must finish the editor and start EraseActivity.
        click(R.id.imgback);
        assertTrue(activity.isFinishing());
        assertEquals(EraseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh editor is built, so the back key is checked on an activity the button never
        // touched. Both key down and key up are sent.
        startEditor();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(EraseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

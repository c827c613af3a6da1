/*
 * Robolectric tests that drive the editor set up by EditorTestBase through its background tools
 * and then read the result straight off the views. The tests cover dragging, pinching and turning
 * the cut-out, choosing a frame from the strip, taking a picked photo from an activity result, the
 * brightness bar's colour matrix, the effect previews, and the blur overlay with its tile bar.
 * Each test clicks a tool button first, because that click is what shows the strip, bar or row the
 * test then uses. The two helpers unwrap the background bitmap and a view's colour-filter array.
 */
package com.pelrolio.autocutout.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.pelrolio.autocutout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends EditorTestBase {

    /**
     * Casts straight through, so it expects imgbg to hold a BitmapDrawable; any other drawable
     * makes the cast throw.
     */
    private Bitmap background() {
        return ((BitmapDrawable) ((ImageView) view(R.id.imgbg)).getDrawable()).getBitmap();
    }

    /**
     * Expects the view's filter to be a ColorMatrixColorFilter. The returned array is the 4x5
     * matrix in row order, so indices 4, 9, 14 and 19 are the red, green, blue and alpha offsets.
     */
    private static float[] matrix(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) imageView.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void cutOutMovesWithOneFingerAndScalesAndTurnsWithTwo() {
        View crop = view(R.id.imgcrop);
        // A one-finger drag from (50,50) to (80,70) moves the view by exactly the finger's travel,
        // 30 across and 20 down.
        touch(crop, MotionEvent.ACTION_DOWN, 50, 50);
        touch(crop, MotionEvent.ACTION_MOVE, 80, 70);
        touch(crop, MotionEvent.ACTION_UP, 80, 70);
        assertEquals(30, crop.getTranslationX(), 0.01);
        assertEquals(20, crop.getTranslationY(), 0.01);

        touch(crop, MotionEvent.ACTION_DOWN, 10, 10);
        // The first finger is at (10,10), and pointer 1 comes down at (110,10), so the fingers
        // start 100 apart along a horizontal line.
        touch2(crop, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 110, 10);
        // Pointer 1 moves to (10,210), so the fingers end 200 apart along a vertical line. That
        // gives scale 200/100 = 2 and a quarter turn of 90 degrees.
        touch2(crop, MotionEvent.ACTION_MOVE, 10, 10, 10, 210);
        assertEquals(2, crop.getScaleX(), 0.01);
        assertEquals(90, crop.getRotation(), 0.01);
        // Lifting the second finger does not make the drag jump to where the first one is.
        touch2(crop, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 10, 210);
        // A single-finger move after pointer 1 lifts leaves the x translation at 30, the value set
        // by the first drag.
        touch(crop, MotionEvent.ACTION_MOVE, 300, 300);
        assertEquals(30, crop.getTranslationX(), 0.01);
    }

    @Test
    public void frameTapPutsThatFrameBehindTheCutOut() throws Exception {
        // The background button is what makes the frame strip visible.
        click(R.id.imgbground);
        View strip = view(R.id.hlframe);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Runs queued main-looper work, so the strip's own posted work is done before the tap
        // reaches it.
        idle();
        // A tap near the strip's left edge picks its first item, whose bitmap must match
        // frames/f1.png pixel for pixel.
        tap(strip, 10, 10);
        Bitmap first = background();
        assertTrue(first.sameAs(BitmapFactory.decodeStream(activity.getAssets().open("frames/f1.png"))));
        // A tap further along picks another item, and the background bitmap must change.
        tap(strip, 70, 10);
        assertFalse(background().sameAs(first));
        screenshot("frame");
    }

    @Test
    public void pickedPhotoBecomesTheBackgroundAndOtherResultsChangeNothing() throws Exception {
        // The check decodes the same uri through the activity's own content resolver. The
        // background must therefore be the bitmap behind the result's data uri.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        Drawable frame = ((ImageView) view(R.id.imgbg)).getDrawable();
        // Request code 1 with RESULT_OK and a data uri swaps in a new drawable instance.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotSame(frame, ((ImageView) view(R.id.imgbg)).getDrawable());
        assertTrue(background().sameAs(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri)));
        Drawable before = ((ImageView) view(R.id.imgbg)).getDrawable();
        // Neither a cancelled result nor an OK result with no intent may touch the background. The
        // drawable must stay the very same instance.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().setData(uri));
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertSame(before, ((ImageView) view(R.id.imgbg)).getDrawable());
    }

    @Test
    public void brightnessBarDarkensBelowAndLightensAbove155() {
        // The brightness button shows the shared seekbar with range 0–255 and a start of 155.
        click(R.id.bgbrigh);
        SeekBar bar = view(R.id.seekbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(255, bar.getMax());
        assertEquals(155, bar.getProgress());
        // The offset is progress minus 155: 100 − 155 = −55, which lands on the red and blue
        // offsets.
        bar.setProgress(100);
        ImageView background = view(R.id.imgbg);
        assertEquals(-55, matrix(background)[4], 0.01);
        assertEquals(-55, matrix(background)[14], 0.01);
        // With 200 the offset is 200 − 155 = +45, checked here on the green offset.
        bar.setProgress(200);
        assertEquals(45, matrix(background)[9], 0.01);
    }

    @Test
    public void eachEffectSetsItsOwnFilterMatchingItsPreview() throws Exception {
        click(R.id.imgeffect);
        assertEquals(View.VISIBLE, view(R.id.hleffect).getVisibility());
        ImageView crop = view(R.id.imgcrop);
        List<float[]> seen = new ArrayList<>();
        // Effect views are looked up by name, effect2 to effect19. Each click must give the
        // cut-out the same matrix as that preview, and a matrix unlike every earlier one, so all
        // 18 must be distinct.
        for (int n = 2; n <= 19; n++) {
            int id = activity.getResources().getIdentifier("effect" + n, "id", activity.getPackageName());
            click(id);
            float[] applied = matrix(crop);
            assertTrue("effect" + n, Arrays.equals(matrix(view(id)), applied));
            for (float[] other : seen) {
                assertFalse("effect" + n, Arrays.equals(other, applied));
            }
            seen.add(applied);
        }
        screenshot("effect");
        // Effect 1 means no filter at all, on both the cut-out and its preview.
        click(R.id.effect1);
        assertNull(crop.getColorFilter());
        assertNull(((ImageView) view(R.id.effect1)).getColorFilter());
    }

    @Test
    public void blurBarShowsTheOverlayAtItsAlphaAndTheTileBarHidesItWhileMoving() {
        ImageView overlay = view(R.id.trans_img);
        SeekBar blur = view(R.id.seek_blur);
        // The blur bar's progress becomes the overlay's image alpha; 0 removes the overlay with
        // GONE.
        blur.setProgress(120);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(120, overlay.getImageAlpha());
        blur.setProgress(0);
        assertEquals(View.GONE, overlay.getVisibility());

        blur.setProgress(80);
        SeekBar tile = view(R.id.seek_tailys);
        // While a finger drags the tile bar the overlay is GONE, and lifting the finger shows it
        // again at the alpha from the blur bar.
        touch(tile, MotionEvent.ACTION_DOWN, 20, 10);
        touch(tile, MotionEvent.ACTION_MOVE, 200, 10);
        assertEquals(View.GONE, overlay.getVisibility());
        touch(tile, MotionEvent.ACTION_UP, 200, 10);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }
}

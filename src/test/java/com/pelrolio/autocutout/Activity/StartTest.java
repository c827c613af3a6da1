/*
 * One Robolectric test of the editor's state right after launch. It checks that the crop view
 * shows the exact bitmap left in Crop2Activity.cropimage, counts the frame, effect, font and
 * texture lists, and checks the starting colours of the three pickers. It also saves a screenshot
 * to target/editor.png.
 */
package com.pelrolio.autocutout.Activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrolio.autocutout.MyTouch.HorizontalListView;
import com.pelrolio.autocutout.R;
import com.pelrolio.autocutout.colorpick.LineColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends EditorTestBase {

    @Test
    public void opensWithCutOutFramesEffectsPickersFontsAndTextures() throws Exception {
        ImageView crop = view(R.id.imgcrop);
        // assertSame requires the very instance left by the crop step, not a copy or a rescaled
        // bitmap.
        assertSame(Crop2Activity.cropimage, ((BitmapDrawable) crop.getDrawable()).getBitmap());
        assertEquals(3, ((HorizontalListView) view(R.id.hlframe)).getAdapter().getCount());
        HorizontalScrollView effects = view(R.id.hleffect);
        // Counts the children of the row inside the scroll view, one per preview from effect1 to
        // effect19.
        assertEquals(19, ((LinearLayout) effects.getChildAt(0)).getChildCount());
        assertEquals(14, ((GridView) view(R.id.font_gridview)).getAdapter().getCount());
        assertEquals(10, ((RecyclerView) view(R.id.txtBg_recylr)).getAdapter().getItemCount());
        assertEquals(Color.WHITE, ((LineColorPicker) view(R.id.picker)).getColor());
        assertEquals(Color.BLACK, ((LineColorPicker) view(R.id.pickerShadow)).getColor());
        assertEquals(Color.BLACK, ((LineColorPicker) view(R.id.pickerBg)).getColor());
        screenshot("editor");
    }
}

package com.pelrolio.autocutout.Activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrolio.autocutout.MyTouch.HorizontalListView;
import com.pelrolio.autocutout.R;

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
        assertSame(Crop2Activity.cropimage, ((BitmapDrawable) crop.getDrawable()).getBitmap());
        assertEquals(3, ((HorizontalListView) view(R.id.hlframe)).getAdapter().getCount());
        HorizontalScrollView effects = view(R.id.hleffect);
        assertEquals(19, ((LinearLayout) effects.getChildAt(0)).getChildCount());
        assertEquals(14, ((GridView) view(R.id.font_gridview)).getAdapter().getCount());
        screenshot("editor");
    }
}

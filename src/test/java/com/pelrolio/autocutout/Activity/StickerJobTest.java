package com.pelrolio.autocutout.Activity;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.pelrolio.autocutout.MyTouch.StickerView;
import com.pelrolio.autocutout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StickerJobTest extends EditorTestBase {

    /** Picks a sticker in the dialog the sticker button opens; returns the view it adds. */
    StickerView addSticker(int position) {
        click(R.id.imgstick);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        assertEquals(30, grid.getAdapter().getCount());
        grid.performItemClick(null, position, 0);
        idle();
        assertFalse(dialog.isShowing());
        FrameLayout frame = view(R.id.mainframe);
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    static boolean inEdit(StickerView sticker) {
        return ReflectionHelpers.getField(sticker, "inEdit");
    }

    private List<Object> stickers() {
        return ReflectionHelpers.getField(activity, "mViews");
    }

    @Test
    public void stickersAreAddedInEditMoveHandOverEditAndDelete() throws Exception {
        FrameLayout frame = view(R.id.mainframe);
        StickerView first = addSticker(0);
        assertTrue(inEdit(first));
        StickerView second = addSticker(5);
        assertFalse(inEdit(first));
        assertTrue(inEdit(second));

        // The 64px stickers sit in the middle of the 220px frame, the second on top: drag it away.
        touch(frame, MotionEvent.ACTION_DOWN, 110, 110);
        touch(frame, MotionEvent.ACTION_MOVE, 180, 40);
        touch(frame, MotionEvent.ACTION_UP, 180, 40);
        screenshot("stickers");
        // Now the first is on top under the middle: touching it hands it edit mode and the top.
        tap(frame, 110, 110);
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));
        assertSame(first, stickers().get(1));

        // Its scale handle, on the image's bottom-right corner (142, 142), doubles it.
        touch(frame, MotionEvent.ACTION_DOWN, 142, 142);
        touch(frame, MotionEvent.ACTION_MOVE, 174, 174);
        touch(frame, MotionEvent.ACTION_UP, 174, 174);
        // Its delete handle now sits on the doubled image's top-left corner (46, 46).
        touch(frame, MotionEvent.ACTION_DOWN, 46, 46);
        assertEquals(-1, frame.indexOfChild(first));
        assertEquals(1, stickers().size());
        assertSame(second, stickers().get(0));
    }

    @Test
    public void touchOutsideAStickerReachesTheTextBelow() {
        addText("Hello");
        click(R.id.lin);
        addSticker(0);
        assertFalse(text(0).getBorderVisibility());
        // The text box starts at 220 / 1.5 - 70 = 76.7 and is 200 wide; (200, 200) is on it only.
        FrameLayout frame = view(R.id.mainframe);
        tap(frame, 200, 200);
        assertTrue(text(0).getBorderVisibility());
        assertNotEquals(View.GONE, view(R.id.lay_TextMain).getVisibility());
    }
}

/*
 * Robolectric tests of the editor's text layer. The tests add texts through the dialog, refuse
 * blank input, reopen the dialog by double tap or the edit button, duplicate a text, nudge it with
 * arrow buttons that repeat while held, and sync the panel bars when a text is selected. They also
 * exercise the scale, rotate and delete handles and the tab strip. Texts are AutofitTextRel
 * children of txt_stkr_rel, and the one whose border shows is the one the panel acts on.
 */
package com.pelrolio.autocutout.Activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrolio.autocutout.R;
import com.pelrolio.autocutout.textdemo.AutofitTextRel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextJobsTest extends EditorTestBase {

    /**
     * Counts every child of the container, so it assumes only texts live there.
     */
    private int textCount() {
        return ((RelativeLayout) view(R.id.txt_stkr_rel)).getChildCount();
    }

    /**
     * A set, so order and duplicates drop out and only which labels exist is compared.
     */
    private Set<String> labels() {
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < textCount(); i++) {
            labels.add(label(text(i)).getText().toString());
        }
        return labels;
    }

    /**
     * Reads the most recently shown dialog, so call it only after a dialog has opened.
     */
    private static String dialogText() {
        return ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.auto_fit_edit_text)).getText().toString();
    }

    @Test
    public void blankTextIsRefusedAndOtherTextIsAddedBordered() throws Exception {
        // Spaces and a newline alone are refused with a toast. The dialog stays open and nothing
        // is added.
        Dialog blank = addText("  \n ");
        assertEquals("Text must be required", ShadowToast.getTextOfLatestToast());
        assertTrue(blank.isShowing());
        // Saves the open dialog's window to target/dialog.png.
        draw(blank.getWindow().getDecorView(), "dialog");
        assertEquals(0, textCount());
        blank.dismiss();

        // The newline is turned into a space in both the stored text and the shown label:
        // "Hello\nWorld" becomes "Hello World".
        Dialog dialog = addText("Hello\nWorld");
        assertFalse(dialog.isShowing());
        assertEquals("Hello World", text(0).getTextInfo().getTEXT());
        assertEquals("Hello World", label(text(0)).getText().toString());
        assertTrue(text(0).getBorderVisibility());
        assertEquals(View.VISIBLE, view(R.id.lay_TextMain).getVisibility());
        // The newest text takes the border and the earlier one loses it.
        addText("Two");
        assertEquals(2, textCount());
        assertFalse(text(0).getBorderVisibility());
        assertTrue(text(1).getBorderVisibility());
        // The drag has no assertion; the screenshot in target/texts.png records where the texts
        // end up.
        touch(text(1), MotionEvent.ACTION_DOWN, 100, 100);
        touch(text(1), MotionEvent.ACTION_MOVE, 30, 40);
        touch(text(1), MotionEvent.ACTION_UP, 30, 40);
        screenshot("texts");
    }

    @Test
    public void doubleTapAndEditButtonOpenTheDialogAndAddReplacesTheText() {
        addText("Hello");
        addText("Two");
        AutofitTextRel text = text(0);
        long t = android.os.SystemClock.uptimeMillis();
        // All four events share the down time t and fall at 0, 60, 150 and 200 ms. The second down
        // comes 150 ms after the first, close enough to count as a double tap.
        for (long[] e : new long[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_UP, 60}, {MotionEvent.ACTION_DOWN, 150}, {MotionEvent.ACTION_UP, 200}}) {
            MotionEvent event = MotionEvent.obtain(t, t + e[1], (int) e[0], 100, 100, 0);
            text.dispatchTouchEvent(event);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog opens pre-filled with the tapped text's own string.
        assertEquals("Hello", dialogText());
        dialog.findViewById(R.id.btnCancelDialog).performClick();
        assertFalse(dialog.isShowing());
        // After a cancelled edit, the text button adds a new text and leaves the others as they were.
        addText("Three");
        assertEquals(new HashSet<>(Arrays.asList("Hello", "Two", "Three")), labels());

        // The edit button opens the dialog for the bordered text, which is the newest one added,
        // "Three".
        click(R.id.lay_edit);
        assertEquals("Three", dialogText());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.auto_fit_edit_text)).setText("Bye");
        // Add in edit mode replaces that text in place: still three labels, with "Three" gone.
        tapAdd(ShadowDialog.getLatestDialog());
        assertEquals(new HashSet<>(Arrays.asList("Hello", "Two", "Bye")), labels());
    }

    @Test
    public void copyButtonAddsAStyledCopyThatTakesTheBorder() {
        addText("Hello");
        // Bold is set on the bordered text before it is copied.
        click(R.id.btnBoldFont);
        click(R.id.lay_dupliText);
        assertEquals(2, textCount());
        AutofitTextRel copy = text(1);
        // The copy gets its own TextInfo object, not a shared one, yet keeps the text and the bold
        // style.
        assertNotSame(text(0).getTextInfo(), copy.getTextInfo());
        assertEquals("Hello", copy.getTextInfo().getTEXT());
        assertEquals(Typeface.BOLD, label(copy).getTypeface().getStyle());
        assertFalse(text(0).getBorderVisibility());
        assertTrue(copy.getBorderVisibility());
    }

    @Test
    public void arrowButtonsNudgeTheBorderedTextRepeatingWhileHeld() {
        addText("Hello");
        AutofitTextRel text = text(0);
        float x = text.getX();
        View left = view(R.id.btnLeft);
        // Each step is 2 px, and the first step happens on the down itself.
        touch(left, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(x - 2, text.getX(), 0.01);
        // With the looper advanced 300 ms in all, two repeat steps follow: 2 + 2 + 2 = 6 px.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(x - 6, text.getX(), 0.01);
        // After the finger lifts, 500 ms more brings no further step.
        touch(left, MotionEvent.ACTION_UP, 5, 5);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(x - 6, text.getX(), 0.01);
        float y = text.getY();
        // Taps step once each: down +2, then up twice to y − 2, then right to x − 6 + 2 = x − 4.
        tap(view(R.id.btnDown), 5, 5);
        assertEquals(y + 2, text.getY(), 0.01);
        tap(view(R.id.btnUp), 5, 5);
        tap(view(R.id.btnUp), 5, 5);
        assertEquals(y - 2, text.getY(), 0.01);
        tap(view(R.id.btnRight), 5, 5);
        assertEquals(x - 4, text.getX(), 0.01);
    }

    @Test
    public void touchingATextSelectsItAndSetsTheBarsToItsValues() {
        addText("One");
        addText("Two");
        // The opacity bar acts on the bordered text, which is the second one added.
        SeekBar opacity = view(R.id.seekBar2);
        opacity.setProgress(40);
        assertEquals(40, text(1).getTextAlpha());
        AutofitTextRel one = text(0);
        // While a finger is on a text, the text panel hides and the guidelines show.
        touch(one, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(View.GONE, view(R.id.lay_TextMain).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.guidelines).getVisibility());
        touch(one, MotionEvent.ACTION_MOVE, 110, 100);
        touch(one, MotionEvent.ACTION_UP, 110, 100);
        assertTrue(one.getBorderVisibility());
        assertFalse(text(1).getBorderVisibility());
        assertEquals(View.VISIBLE, view(R.id.lay_TextMain).getVisibility());
        // After selection the bar shows the first text's own value, 100, not the 40 set on the
        // second text.
        assertEquals(100, opacity.getProgress());

        // Scale handle (bottom-right) grows it when dragged outwards; rotate handle (top-right) turns it.
        View scale = one.getChildAt(5);
        // The scale handle's screen position is the drag's start. A move of +50,+50 from it must
        // widen the text's layout width.
        int[] at = new int[2];
        scale.getLocationOnScreen(at);
        int width = one.getLayoutParams().width;
        touch(scale, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(scale, MotionEvent.ACTION_MOVE, at[0] + 50, at[1] + 50);
        touch(scale, MotionEvent.ACTION_UP, at[0] + 50, at[1] + 50);
        assertTrue(one.getLayoutParams().width > width);
        // Child 4 is the rotate handle; the test asserts only that some rotation results.
        View rotate = one.getChildAt(4);
        touch(rotate, MotionEvent.ACTION_DOWN, 0, 0);
        touch(rotate, MotionEvent.ACTION_MOVE, -200, 200);
        touch(rotate, MotionEvent.ACTION_UP, -200, 200);
        assertTrue(one.getRotation() != 0);

        // A click on lin clears the border from every text.
        click(R.id.lin);
        assertFalse(one.getBorderVisibility());
        assertFalse(text(1).getBorderVisibility());

        // Child 3 deletes its text; with no text left selected, the guidelines go.
        one.getChildAt(3).performClick();
        assertEquals(1, textCount());
        assertEquals(View.GONE, view(R.id.guidelines).getVisibility());
    }

    @Test
    public void eachTabShowsItsPanelAndHighlightsItselfAndUpDownTogglesThePanel() {
        addText("Hello");
        // The five arrays run in parallel: index i of each belongs to the same tab.
        int[] tabs = {R.id.lay_controls_control, R.id.lay_fonts_control, R.id.lay_fonts_style, R.id.lay_fonts_Spacing,
                R.id.lay_fonts_Curve, R.id.lay_colors_control, R.id.lay_shadow_control, R.id.lay_backgnd_control};
        int[] panels = {R.id.controlsShow, R.id.fontsShow, R.id.fontsStyle, R.id.fontsSpacing, R.id.fontsCurve,
                R.id.colorShow, R.id.sadowShow, R.id.bgShow};
        int[] icons = {R.id.imgTextControl, R.id.imgFontControl, R.id.imgFontStyle, R.id.imgFontSpacing,
                R.id.imgFontCurve, R.id.imgColorControl, R.id.imgShadowControl, R.id.imgBackgroundControl};
        int[] selectedIcons = {R.drawable.ic_control_control_selected, R.drawable.ic_control_font_selected,
                R.drawable.ic_control_style_selected, R.drawable.ic_control_space_selected, R.drawable.ic_curve_selected,
                R.drawable.ic_control_color_selected, R.drawable.ic_control_shadow_selected, R.drawable.ic_control_background_selected};
        int[] labels = {R.id.txt_text_controls, R.id.txt_fonts_control, R.id.txt_fonts_Style, R.id.txt_fonts_Spacing,
                R.id.txt_fonts_curve, R.id.txt_colors_control, R.id.txt_shadow_control, R.id.txt_bg_control};
        int selected = activity.getResources().getColor(R.color.tabtextcolor_selected);
        // Every tab is visited once, starting at index 3. For each, only its own panel is visible
        // and only its label has the selected colour.
        for (int order : new int[]{3, 0, 1, 2, 4, 5, 6, 7}) {
            click(tabs[order]);
            for (int i = 0; i < tabs.length; i++) {
                assertEquals(i == order ? View.VISIBLE : View.GONE, view(panels[i]).getVisibility());
                assertEquals(i == order, ((TextView) view(labels[i])).getCurrentTextColor() == selected);
            }
            // The icon is checked pixel for pixel against that tab's selected drawable.
            BitmapDrawable icon = (BitmapDrawable) ((ImageView) view(icons[order])).getDrawable();
            BitmapDrawable expected = (BitmapDrawable) activity.getResources().getDrawable(selectedIcons[order]);
            assertTrue(icon.getBitmap().sameAs(expected.getBitmap()));
        }
        // btn_up_down1 toggles the edit area, GONE on one click and VISIBLE on the next.
        click(R.id.btn_up_down1);
        assertEquals(View.GONE, view(R.id.lay_textEdit).getVisibility());
        click(R.id.btn_up_down1);
        assertEquals(View.VISIBLE, view(R.id.lay_textEdit).getVisibility());
    }
}

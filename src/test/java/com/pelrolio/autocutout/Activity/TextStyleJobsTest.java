/*
 * Robolectric tests for the text editor's style controls, using helpers inherited from
 * EditorTestBase to click, tap, read views and wait for the main looper. Each test adds two texts:
 * the second becomes styled and the first plain. Each test drives one panel's buttons, colour
 * pickers or seek bars. It then checks both the rendered TextView and the text's stored state, and
 * checks that the plain text is untouched.
 */
package com.pelrolio.autocutout.Activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrolio.autocutout.R;
import com.pelrolio.autocutout.colorpick.LineColorPicker;
import com.pelrolio.autocutout.textdemo.AutofitTextRel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Each style acts on the bordered text (styled) and leaves the other (plain) as it was. */
@RunWith(RobolectricTestRunner.class)
public class TextStyleJobsTest extends EditorTestBase {
    AutofitTextRel plain;
    AutofitTextRel styled;

    @Before
    public void addTwoTexts() {
        addText("Plain");
        addText("Styled");
        plain = text(0);
        styled = text(1);
    }

    /** Taps the picker's cell of the given index (the row has 29 colours). */
    private static void pick(LineColorPicker picker, int index) {
        // Aims at the centre of a cell so rounding cannot land on a neighbour. For a 290-wide
        // picker, index 27 gives 27.5 * 290 / 29 = 275, the middle of cell 27 (270 to 280).
        float x = (index + 0.5f) * picker.getWidth() / 29;
        tap(picker, x, 5);
    }

    @Test
    public void styleButtonsToggleBoldCapsUnderlineItalicAndAlign() {
        click(R.id.lay_fonts_style);
        click(R.id.btnBoldFont);
        click(R.id.btnItalicFont);
        click(R.id.btnCapitalFont);
        click(R.id.btnUnderlineFont);
        // The alignment button is pressed once here and the test expects left alignment. The
        // centre and right buttons below are then checked in turn.
        click(R.id.btnAlignMentFont);
        TextView label = label(styled);
        assertEquals(Typeface.BOLD_ITALIC, label.getTypeface().getStyle());
        assertTrue(label.isAllCaps());
        assertTrue((label.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(Gravity.LEFT, label.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertTrue(styled.getTextInfo().isBOLD());
        click(R.id.btnCenterFont);
        assertEquals(Gravity.CENTER_HORIZONTAL, label.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.btnRightFont);
        assertEquals(Gravity.RIGHT, label.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // A second bold press clears bold but keeps italic, so the style drops from BOLD_ITALIC to
        // ITALIC.
        click(R.id.btnBoldFont);
        assertEquals(Typeface.ITALIC, label.getTypeface().getStyle());

        TextView other = label(plain);
        assertEquals(Typeface.NORMAL, other.getTypeface().getStyle());
        assertFalse(other.isAllCaps());
        assertEquals(0, other.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }

    @Test
    public void fontGridTapSetsThatAssetFont() {
        click(R.id.lay_fonts_control);
        GridView grid = view(R.id.font_gridview);
        // Grid position n is expected to pick the asset font n + 1, so position 2 gives font3.otf
        // and position 4 gives font5.otf.
        grid.performItemClick(null, 2, 2);
        assertEquals("font3.otf", styled.getFontName());
        assertEquals("", plain.getFontName());
        // Copies the paint before the second font is applied. This lets the width comparison below
        // run on the old and new typefaces.
        Paint mono = new Paint(label(styled).getPaint());
        grid.performItemClick(null, 4, 4);
        assertEquals("font5.otf", styled.getTextInfo().getFONT_NAME());
        // The new paint is forced to the old text size so a width gap of more than 0.5 can come
        // only from the typeface, not from autofit resizing.
        assertNotEquals(mono.measureText("Styled"), new Paint(label(styled).getPaint()) {{
            setTextSize(mono.getTextSize());
        }}.measureText("Styled"), 0.5f);
    }

    @Test
    public void colourPickerRecoloursTheText() {
        click(R.id.lay_colors_control);
        pick(view(R.id.picker), 27);
        assertEquals(Color.parseColor("#ff0033"), label(styled).getCurrentTextColor());
        assertEquals(Color.parseColor("#ff0033"), styled.getTextColor());
        assertEquals(Color.WHITE, label(plain).getCurrentTextColor());
    }

    @Test
    public void shadowColourAmountBlurDirectionsAndTab() throws Exception {
        click(R.id.lay_shadow_control);
        pick(view(R.id.pickerShadow), 14);
        ((SeekBar) view(R.id.seekBar_shadow)).setProgress(6);
        click(R.id.btnShadowTabChange);
        assertEquals(View.VISIBLE, view(R.id.layoutShadow2).getVisibility());
        assertEquals(View.GONE, view(R.id.layoutShadow1).getVisibility());
        ((SeekBar) view(R.id.seekShadowBlur)).setProgress(128);
        // The net effect is one step right and one step up. The clicks should leave Dx at 4 and Dy
        // at -4.
        click(R.id.btnShadowRight);
        click(R.id.btnShadowRight);
        click(R.id.btnShadowLeft);
        click(R.id.btnShadowBottom);
        click(R.id.btnShadowTop);
        click(R.id.btnShadowTop);
        TextView label = label(styled);
        assertEquals(Color.argb(128, 0, 255, 0), label.getShadowColor());
        assertEquals(6, label.getShadowRadius(), 0.01);
        assertEquals(4, label.getShadowDx(), 0.01);
        assertEquals(-4, label.getShadowDy(), 0.01);
        assertEquals(6, styled.getTextShadowProg());
        assertEquals(0, label(plain).getShadowRadius(), 0.01);
        click(R.id.btnShadowTabChange);
        assertEquals(View.VISIBLE, view(R.id.layoutShadow1).getVisibility());
        assertEquals(View.GONE, view(R.id.layoutShadow2).getVisibility());
        screenshot("styled");
    }

    @Test
    public void textureTapColourAndAlphaSetTheBackground() {
        click(R.id.lay_backgnd_control);
        // Waits for the texture RecyclerView to lay out, so getChildAt(3) has a position and width
        // to tap.
        idle();
        RecyclerView textures = view(R.id.txtBg_recylr);
        View item = textures.getChildAt(3);
        float x = item.getX() + item.getWidth() / 2f;
        tap(textures, x, 10);
        assertEquals("btxt3", styled.getBgDrawable());
        // "0" is the plain text's value meaning no texture.
        assertEquals("0", plain.getBgDrawable());
        assertEquals(255, styled.getBgAlpha());

        // Touching the text again selects its texture in the strip.
        tap(styled, 100, 100);
        idle();
        View selected = textures.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(Color.WHITE, ((ColorDrawable) selected.getBackground()).getColor());
        // A text without a texture selects none (500).
        tap(plain, 100, 100);
        idle();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) selected.getBackground()).getColor());
        tap(styled, 100, 100);

        // Picking a background colour clears the texture, so BG_DRAWABLE returns to "0".
        pick(view(R.id.pickerBg), 25);
        assertEquals(Color.parseColor("#ff6666"), styled.getBgColor());
        assertEquals("0", styled.getTextInfo().getBG_DRAWABLE());
        ((SeekBar) view(R.id.seekBar3)).setProgress(90);
        assertEquals(90, styled.getBgAlpha());
        assertEquals(0, plain.getBgAlpha());
    }

    @Test
    public void opacitySpacingAndCurveBarsActOnTheText() {
        ((SeekBar) view(R.id.seekBar2)).setProgress(40);
        // Opacity progress 40 is expected to map to alpha 0.4.
        assertEquals(0.4f, label(styled).getAlpha(), 0.001);
        assertEquals(1f, label(plain).getAlpha(), 0.001);
        ((SeekBar) view(R.id.seekLetterSpacing)).setProgress(16);
        // Letter spacing progress 16 is expected to give 0.5, and line spacing progress 9 an extra
        // of 4.
        assertEquals(0.5f, label(styled).getLetterSpacing(), 0.001);
        ((SeekBar) view(R.id.seekLineSpacing)).setProgress(9);
        assertEquals(4, label(styled).getLineSpacingExtra(), 0.01);
        assertEquals(0, label(plain).getLetterSpacing(), 0.001);

        // The curve bar redraws the bordered text from its TextInfo.
        styled.getTextInfo().setTEXT("Curved");
        plain.getTextInfo().setTEXT("Still");
        ((SeekBar) view(R.id.seekTextCurve)).setProgress(400);
        assertEquals("Curved", label(styled).getText().toString());
        assertEquals("Plain", label(plain).getText().toString());
    }
}

/*
 * Runs the editing screen where the cutout from Crop2Activity.cropimage is set over a chosen
 * background, filtered, decorated with stickers and text, and saved. Bind and onCreate find the
 * views and wire each control, so both must run after setContentView. Text and sticker styling
 * acts only on children of textStickerLayout with a visible border: touchUp or the add dialog
 * turns one border on, and removeImageViewControll turns them all off. Fields such as textColor
 * and bgDrawableName hold the current text settings; touchDown copies them from a touched text and
 * addTextDialog copies them into new text. Saving draws mainFrame to a JPEG, opens ShareActivity
 * and shows an ad.
 */
package com.pelrolio.autocutout.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelrolio.autocutout.Adapter.Effect;
import com.pelrolio.autocutout.Adapter.FrameAdapter;
import com.pelrolio.autocutout.Adapter.StickerAdapter;
import com.pelrolio.autocutout.MyTouch.HorizontalListView;
import com.pelrolio.autocutout.MyTouch.MultiTouchListener;
import com.pelrolio.autocutout.R;
import com.pelrolio.autocutout.colorpick.LineColorPicker;
import com.pelrolio.autocutout.colorpick.OnColorChangedListener;
import com.pelrolio.autocutout.textdemo.AutoFitEditText;
import com.pelrolio.autocutout.textdemo.AutofitTextRel;
import com.pelrolio.autocutout.textdemo.CardFontStyleAdapter;
import com.pelrolio.autocutout.textdemo.Constants;
import com.pelrolio.autocutout.textdemo.ImageUtils;
import com.pelrolio.autocutout.textdemo.RecyclerItemClickListener;
import com.pelrolio.autocutout.textdemo.RecyclerTextBgAdapter;
import com.pelrolio.autocutout.textdemo.RepeatListener;
import com.pelrolio.autocutout.textdemo.StickerView;
import com.pelrolio.autocutout.textdemo.TextInfo;
import com.pelrolio.autocutout.textdemo.ViewIdGenerator;
import com.pelrolio.autocutout.utils.Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * As the View.OnClickListener it receives clicks from every view that Bind and onCreate register
 * with this, and onClick dispatches them by view id. The touch interfaces' callbacks, for touch,
 * scale, rotate, delete and double tap, all funnel into touchDown, touchMove, touchUp, onDelete
 * and doubleTabPrass. Its own SeekBar callbacks are also reached from the tile bar's listener,
 * which forwards onStopTrackingTouch here.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AutofitTextRel.TouchEventListener, StickerView.TouchEventListener {
    private static final int REQ_TEXT = 2;
    /**
     * Request code that onActivityResult checks; a matching result that carries data has its
     * picked image shown as the background.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Static reference to the view from the latest touchDown. hideTextResContainer and
     * showTextResContainer scroll it back into view after the panel moves, and touchUp compares it
     * with previousTouchedView.
     */
    static View touchedView;
    /**
     * bmpFinalSave holds the drawing of mainFrame made at save time, and frameBitmap holds the
     * last background frame decoded from assets; being static, both outlive this activity
     * instance.
     */
    public static Bitmap bmpFinalSave, frameBitmap;
    /**
     * Static so it can be handed as is to Constants.getTiledBitmap; onCreate sets its range to
     * 0..290 with 90 as the start.
     */
    public static SeekBar tileSeekBar;
    ImageView effect16View, effect17View, effect18View, effect19View;
    /**
     * The MyTouch sticker currently in edit mode, or null before the first one is added.
     * setCurrentEdit and the sticker's onEdit callback keep at most one sticker in edit mode by
     * switching the old one off first.
     */
    com.pelrolio.autocutout.MyTouch.StickerView currentSticker;
    /**
     * Asset paths of the form folder/name built by listFrame. FrameAdapter shows them and
     * FrameClickListener opens the entry at the tapped position, so both must see the same list in
     * the same order.
     */
    private ArrayList<String> FrameList;
    HorizontalScrollView effectScrollView;
    HorizontalListView frameListView;
    ImageView backImageView;
    ImageView backgroundImageView;
    ImageView backgroundButton;
    ImageView cropImageView;
    ImageView effectButton;
    ImageView saveButton;
    ImageView stickerButton;
    ImageView textButton;
    FrameLayout mainFrame;
    SeekBar brightnessSeekBar;
    RelativeLayout scrollLayout;
    RelativeLayout textStickerLayout;
    String textContent;
    /**
     * The eight text tool panels; each lay_* case in onClick makes exactly one of them visible and
     * hides the other seven.
     */
    LinearLayout fontsShowLayout, fontsStyleLayout, fontsSpacingLayout, fontsCurveLayout, colorShowLayout, shadowShowLayout, bgShowLayout, controlsShowLayout;
    /**
     * Screen coordinates recorded by textScrollView: scrollTopY is scrollLayout's top,
     * scrollThresholdY is that top minus 70dp, and viewBottomY is the touched view's bottom.
     */
    float scrollTopY, scrollThresholdY;
    float viewBottomY;
    /**
     * Carried over between textScrollView calls and changed only in its shrinking branch;
     * removeScroll does not reset it.
     */
    int scrollReserve;
    /**
     * How far the touched view's bottom reaches below the top of textEditLayout, in pixels, as
     * computed by textScrollView.
     */
    int overlapHeight;
    int lastOverlapHeight;
    Animation animUp, animDown;
    /**
     * The child count read once before the duplicate loop, so copies added during the loop sit
     * past this bound and are not copied again.
     */
    int duplicateChildCount;
    AutofitTextRel newTextView;
    StickerView currentStickerView;
    LinearLayout imageContainer;
    AutoFitEditText textEditor;
    int selectedTextColor;
    LineColorPicker textColorPicker;
    LineColorPicker shadowColorPicker, bgColorPicker;
    SeekBar curveSeekBar, shadowBlurSeekBar;
    ImageView transparentImageView;
    /**
     * This and the other ...ChildCount and ...ChildView fields are loop scratch values reused by
     * the seek bar listeners; no method reads them after its own loop ends.
     */
    int textChildCount;
    FrameLayout controlContainer;
    RelativeLayout textMainLayout;
    ImageButton upDownButton;
    LinearLayout textEditLayout;
    public AutofitTextRel autofitTextRel;
    public AutofitTextRel autofitTextRel2;
    SeekBar shadowSeekBar;
    SeekBar bgAlphaSeekBar;
    ImageView textControlIcon, fontControlIcon, fontStyleIcon, fontSpacingIcon, fontCurveIcon, colorControlIcon, shadowControlIcon, backgroundControlIcon;
    SeekBar blurSeekBar;
    Typeface textTypeface, headerTypeface;
    SeekBar letterSpacingSeekBar, lineSpacingSeekBar;
    ImageView guidelinesView;
    ImageView shadowTabChangeButton;
    RelativeLayout shadowLayout1, shadowLayout2, shadowLayout;
    ImageView shadowTabSelectedIcon;
    ImageView shadowTabNormalIcon;
    ImageButton duplicateTextButton;
    View loopChildView;
    GridView fontGridView;
    int progressBarId;
    View loopStickerView;
    int stickerCount;
    int stickerHueCount;
    View hueLoopView;
    int curveChildCount;
    View curveChildView;
    /**
     * Left at its default of 0, so onCreate starts the texture overlay image with alpha 0.
     */
    int transparentAlpha;
    /**
     * The last text-alpha progress set through textAlphaSeekBar; touchUp puts it back on the bar
     * when it is nonzero.
     */
    int textAlphaProgress;
    /**
     * The last nonzero blur progress, written by the blur bar; after a tile drag,
     * onStopTrackingTouch shows the overlay again when this is nonzero.
     */
    int blurProgress;
    /**
     * Set in onCreate to the same ImageView as transparentImageView; the blur and tile bars show,
     * hide and fade it.
     */
    ImageView blurOverlayView;
    LinearLayout backgroundLayout;
    RecyclerTextBgAdapter textBgAdapter;
    ImageView boldButton, capitalButton, underlineButton, italicButton, alignLeftButton, alignCenterButton, alignRightButton;
    ImageView shadowLeftButton, shadowRightButton, shadowTopButton, shadowBottomButton;
    /**
     * Curve amount computed as progress minus 360, with results from -8 through 0 snapped to -8.
     */
    int curveValue;
    int shadowBlurChildCount;
    View shadowBlurChildView;
    int shadowChildCount;
    View shadowChildView;
    int bgAlphaChildCount;
    View bgAlphaChildView;
    View textChildView;
    public View childAt;
    TextView textControlLabel, fontControlLabel, fontStyleLabel, fontSpacingLabel, fontCurveLabel, colorControlLabel, shadowControlLabel, bgControlLabel;
    LinearLayout lineLayout;
    LinearLayout textDemoLayout;
    ImageView brightnessButton;
    ImageView effect1View, effect2View, effect3View, effect4View, effect5View, effect6View, effect7View, effect8View, effect9View, effect10View, effect11View, effect12View, effect13View, effect14View, effect15View;
    private InterstitialAd mInterstitialAdMob;
    /**
     * Stacking order of the MyTouch stickers added to mainFrame, oldest first; deletion removes an
     * entry and onTop moves one to the end.
     */
    private ArrayList<View> mViews;
    private StickerAdapter stickerAdapter;
    public ImageView view2;
    private int view_id;
    /**
     * Identity 4x5 color matrix. setMatrixBrightness rewrites only its offset column.
     */
    public float[] mainMatrix = new float[]
            {
                    1, 0, 0, 0, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 1, 0, 0,
                    0, 0, 0, 1, 0
            };
    /**
     * Drawable ids of the sticker choices, filled by setArraylistForSticker and indexed by grid
     * position in showStickerDialog.
     */
    private ArrayList<Integer> stickerList = new ArrayList<>();
    private boolean flag = false;
    Handler handler = new Handler();
    ArrayList<Integer> integerList = new ArrayList<>();
    /**
     * removeScroll places scrollLayout at baseY minus 70dp whenever its on-screen Y differs from
     * 70dp.
     */
    float baseY = -1;
    /**
     * Font file name given to new text; empty until setTextFonts or touchDown sets it.
     */
    String fontName = "";
    /**
     * Set to touchedView when the up/down button is pressed; touchUp scrolls the text into view
     * only when the touched view matches it.
     */
    View previousTouchedView = null;
    /**
     * Current sticker tint, written by touchDown and updateColor.
     */
    int stickerColor = Color.WHITE;
    /**
     * Text alpha copied into each new TextInfo, starting at 100; touchDown replaces it with the
     * touched text's alpha.
     */
    int textAlpha = 100;
    /**
     * The default color for new text.
     */
    int textColor = Color.WHITE;
    /**
     * Texture name for text backgrounds, "0" meaning none; texture names are "btxt" followed by
     * the strip position. updateBgColor sets this back to "0" and setTextBgTexture sets bgColor to
     * 0, so the two choices exclude each other.
     */
    String bgDrawableName = "0";
    int textShadowProgress = 0;
    SeekBar textAlphaSeekBar = null;
    int bgAlphaValue = 0;
    /**
     * Horizontal shadow offset that the left and right buttons move in steps of 4; touchDown
     * resets it to 0.
     */
    int shadowOffset = 0;
    /**
     * True while the add-text dialog edits an existing text rather than adding one; Cancel and a
     * successful Add clear it.
     */
    boolean editingExistingText = false;
    /**
     * Rotation copied from the touched text in touchDown and stored in each new TextInfo, so new
     * text takes the rotation of the last touched one.
     */
    float textRotation = 0;
    int bgColor = Color.BLACK;
    int shadowColor = Color.BLACK;
    /**
     * Which shadow sub-panel is shown: 0 for shadowLayout1, 1 for shadowLayout2.
     */
    int shadowTabState = 0;
    /**
     * Vertical shadow offset that the top and bottom buttons move in steps of 4; touchDown resets
     * it to 0.
     */
    int topBottomShadow = 0;
    /**
     * Derived from the spacing bars by integer division, progress / 3 for letters and progress / 2
     * for lines, then applied to bordered text.
     */
    float letterSpacing = 0;
    float lineSpacing = 0;
    /**
     * Hex colors shared by the text, shadow and background pickers. onCreate parses them in this
     * order, and index 5, "#000000", is the starting selection of the shadow and background
     * pickers.
     */
    String[] colorPallet = {
            "#ffffff",
            "#cccccc",
            "#999999",
            "#666666",
            "#333333",
            "#000000",
            "#ffee90",
            "#ffd700",
            "#daa520",
            "#b8860b",
            "#ccff66",
            "#adff2f",
            "#00fa9a",
            "#00ff7f",
            "#00ff00",
            "#32cd32",
            "#3cb371",
            "#99cccc",
            "#66cccc",
            "#339999",
            "#669999",
            "#006666",
            "#336666",
            "#ffcccc",
            "#ff9999",
            "#ff6666",
            "#ff3333",
            "#ff0033",
            "#cc0033"
    };
    /**
     * Matches the tile bar's starting progress of 90 and is updated on every tile bar change.
     */
    int tileProgress = 90;
    /**
     * Resource id passed to addTilesBG, which does nothing for 0, so tiling applies only once this
     * holds a nonzero id.
     */
    int tileSelection = 0;
    /**
     * The current background bitmap; setImageBitmapAndResizeLayout stores each result here, and
     * addTilesBG passes it to the next getTiledBitmap call.
     */
    Bitmap bgBitmap = null;
    ImageView bgImageView = null;
    /**
     * Font asset names. CardFontStyleAdapter shows them and the grid click hands
     * fontFiles[position] to setTextFonts, so the adapter and this array share one order.
     */
    String[] fontFiles = {"font1.ttf", "font2.otf", "font3.otf", "font4.ttf", "font5.otf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.otf", "font10.otf", "font11.otf", "font12.otf", "font13.otf", "font14.TTF"};

    /**
     * Looks up the editing tools, wires their clicks, fills the frame strip and renders each
     * effect thumbnail. onCreate calls it right after setContentView and before it finds the text
     * views.
     */
    private void Bind() {
        cropImageView = findViewById(R.id.imgcrop);
        cropImageView.setOnClickListener(this);
        // Shows the cutout bitmap held in the static Crop2Activity.cropimage.
        cropImageView.setImageBitmap(Crop2Activity.cropimage);
        cropImageView.setOnTouchListener(new MultiTouchListener());
        backgroundButton = findViewById(R.id.imgbground);
        backgroundButton.setOnClickListener(this);
        effectButton = findViewById(R.id.imgeffect);
        effectButton.setOnClickListener(this);
        stickerButton = findViewById(R.id.imgstick);
        stickerButton.setOnClickListener(this);
        textButton = findViewById(R.id.imgtext);
        textButton.setOnClickListener(this);
        backgroundImageView = findViewById(R.id.imgbg);
        saveButton = findViewById(R.id.imgsave);
        saveButton.setOnClickListener(this);
        brightnessButton = findViewById(R.id.bgbrigh);
        brightnessButton.setOnClickListener(this);
        frameListView = findViewById(R.id.hlframe);
        effectScrollView = findViewById(R.id.hleffect);
        backImageView = findViewById(R.id.imgback);
        backImageView.setOnClickListener(this);
        mainFrame = findViewById(R.id.mainframe);
        mainFrame.setOnClickListener(this);
        effect1View = findViewById(R.id.effect1);
        effect1View.setOnClickListener(this);
        effect2View = findViewById(R.id.effect2);
        effect2View.setOnClickListener(this);
        effect3View = findViewById(R.id.effect3);
        effect3View.setOnClickListener(this);
        effect4View = findViewById(R.id.effect4);
        effect4View.setOnClickListener(this);
        effect5View = findViewById(R.id.effect5);
        effect5View.setOnClickListener(this);
        effect6View = findViewById(R.id.effect6);
        effect6View.setOnClickListener(this);
        effect7View = findViewById(R.id.effect7);
        effect7View.setOnClickListener(this);
        effect8View = findViewById(R.id.effect8);
        effect8View.setOnClickListener(this);
        effect9View = findViewById(R.id.effect9);
        effect9View.setOnClickListener(this);
        effect10View = findViewById(R.id.effect10);
        effect10View.setOnClickListener(this);
        effect11View = findViewById(R.id.effect11);
        effect11View.setOnClickListener(this);
        effect12View = findViewById(R.id.effect12);
        effect12View.setOnClickListener(this);
        effect13View = findViewById(R.id.effect13);
        effect13View.setOnClickListener(this);
        effect14View = findViewById(R.id.effect14);
        effect14View.setOnClickListener(this);
        effect15View = findViewById(R.id.effect15);
        effect15View.setOnClickListener(this);
        effect16View = findViewById(R.id.effect16);
        effect16View.setOnClickListener(this);
        effect17View = findViewById(R.id.effect17);
        effect17View.setOnClickListener(this);
        effect18View = findViewById(R.id.effect18);
        effect18View.setOnClickListener(this);
        effect19View = findViewById(R.id.effect19);
        effect19View.setOnClickListener(this);
        // listFrame must fill FrameList before the adapter is built, since the adapter receives
        // that list.
        listFrame("frames");
        frameListView.setAdapter(new FrameAdapter(FrameList, this));
        frameListView.setOnItemClickListener(new FrameClickListener());
        // Each thumbnail gets the same Effect method that onClick applies to cropImageView for
        // that id, so the preview matches the result. The numbering skips, so effect8 uses
        // applyEffect9 and effect19 uses applyEffect22.
        Effect.applyEffectNone(effect1View);
        Effect.applyEffect1(effect2View);
        Effect.applyEffect2(effect3View);
        Effect.applyEffect4(effect4View);
        Effect.applyEffect5(effect5View);
        Effect.applyEffect6(effect6View);
        Effect.applyEffect7(effect7View);
        Effect.applyEffect9(effect8View);
        Effect.applyEffect11(effect9View);
        Effect.applyEffect12(effect10View);
        Effect.applyEffect14(effect11View);
        Effect.applyEffect15(effect12View);
        Effect.applyEffect16(effect13View);
        Effect.applyEffect17(effect14View);
        Effect.applyEffect18(effect15View);
        Effect.applyEffect19(effect16View);
        Effect.applyEffect20(effect17View);
        Effect.applyEffect21(effect18View);
        Effect.applyEffect22(effect19View);
        setArraylistForSticker();
        // addStickerView and its callbacks use mViews, so the list must exist before the first
        // sticker is picked.
        mViews = new ArrayList<>();

        // Brightness slider for the background image; BrightnessChangeListener turns its progress
        // into a color matrix.
        brightnessSeekBar = findViewById(R.id.seekbar);
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessChangeListener());

    }

    /**
     * Creates a MyTouch sticker for the drawable and hooks its delete, edit and bring-to-top
     * callbacks to mViews and mainFrame. It then adds the sticker to mainFrame and makes it the
     * one in edit mode.
     */
    private void addStickerView(int resId) {
        final com.pelrolio.autocutout.MyTouch.StickerView sticker = new com.pelrolio.autocutout.MyTouch.StickerView(this);
        sticker.setImageResource(resId);
        sticker.setOperationListener(new com.pelrolio.autocutout.MyTouch.StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the stacking list and the frame so the two stay in
                // step.
                mViews.remove(sticker);
                mainFrame.removeView(sticker);
            }

            @Override
            public void onEdit(com.pelrolio.autocutout.MyTouch.StickerView stickerView) {
                // currentSticker is non-null here, because addStickerView made a sticker current
                // before its callbacks could run. The old one leaves edit mode before the new one
                // enters it.
                currentSticker.setInEdit(false);
                currentSticker = stickerView;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onTop(com.pelrolio.autocutout.MyTouch.StickerView stickerView) {
                // Moves the sticker to the end of mViews. Example: with [a, b, c] and b, index 1
                // is removed and b appended, giving [a, c, b]; a sticker that is already last
                // returns at once.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                com.pelrolio.autocutout.MyTouch.StickerView topSticker = (com.pelrolio.autocutout.MyTouch.StickerView) mViews.remove(position);
                mViews.add(mViews.size(), topSticker);
            }
        });

        // addView applies these params, so the sticker view fills mainFrame and is centered in it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        mainFrame.addView(sticker, layoutParams);
        mViews.add(sticker);
        setCurrentEdit(sticker);
    }

    /**
     * Tiles the background with the given resource through Constants.getTiledBitmap, using the
     * current bgBitmap and tileSeekBar, then shows the result and resizes the container; id 0 does
     * nothing.
     */
    private void addTilesBG(int id) {
        if (id != 0) {
            Bitmap tiledBitmap = Constants.getTiledBitmap(EditActivity.this,
                    id, bgBitmap, tileSeekBar);
            setImageBitmapAndResizeLayout(tiledBitmap);
        }
    }

    @SuppressLint("WrongConstant")
    private void doubleTabPrass() {
        // The flag must be set before the dialog opens, because the Add button reads it to replace
        // the last child's text instead of adding a view. The bordered text, the one tapped or
        // under edit, is brought to the front so that it is that last child.
        editingExistingText = true;
        // getRemoveBoderPosition returns 0 when nothing is bordered, so in that case the first
        // child is brought to the front.
        textStickerLayout.getChildAt(getRemoveBoderPosition()).bringToFront();
        View lastchild = textStickerLayout.getChildAt(textStickerLayout.getChildCount() - 1);
        TextInfo textInfo = ((AutofitTextRel) lastchild).getTextInfo();
        // The scroll offset and borders are undone and the text panel hidden before the dialog
        // opens with the current text.
        removeScroll();
        removeImageViewControll();
        textMainLayout.setVisibility(View.GONE);
        addTextDialog(textInfo.getTEXT());
    }

    /**
     * Gives each of these views an empty click listener. That makes the view clickable, so taps on
     * it are consumed there instead of passing to the views beneath.
     */
    private void fackClick() {
        textEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        textAlphaSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        shadowSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        shadowBlurSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        bgAlphaSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        blurSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, because Bitmap.createBitmap throws for a width or height of 0.
     */
    private Bitmap getbitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);

        view.draw(canvas);
        return returnedBitmap;

    }

    /**
     * Slides the control container left by its right edge over 200 ms, then hides it after the
     * same 200 ms so it disappears once off screen; nothing happens when it is not visible.
     */
    private void hideSlideBar() {

        if (controlContainer.getVisibility() == View.VISIBLE) {
            controlContainer.animate().translationX(-controlContainer.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    controlContainer.setVisibility(View.GONE);
                }
            }, 200);
        }
    }

    /**
     * Collapses the text panel: the toggle icon switches to up, animDown plays and textEditLayout
     * is hidden.
     */
    private void hideTextResContainer() {
        upDownButton.animate().setDuration(500).start();
        upDownButton.setBackgroundResource(R.drawable.textlib_up);
        textMainLayout.startAnimation(animDown);
        textEditLayout.setVisibility(View.GONE);
        textMainLayout.requestLayout();
        textMainLayout.postInvalidate();
        // post runs after the layout just requested, so textScrollView measures the positions of
        // the collapsed panel.
        textMainLayout.post(new Runnable() {
            @Override
            public void run() {
                textScrollView(touchedView);
            }
        });
    }

    /**
     * Builds a fresh list of "folder/name" entries from the asset folder; for "frames" holding
     * a.png it yields "frames/a.png", which getAssets().open accepts as is. On an IOException the
     * list stays empty and the frame strip shows nothing.
     */
    private void listFrame(String folder) {
        FrameList = new ArrayList<>();
        FrameList.clear();
        try {
            String[] files = getResources().getAssets().list(folder);
            if (files != null) {
                for (String file : files) {
                    FrameList.add(folder + "/" + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts loading the interstitial built by showAdmobFullAd; onCreate calls it once, and the
     * ad's onAdClosed calls it again.
     */
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns the screen to its resting state: the scroll layout is reset, the text panel animates
     * away if shown, the control bar slides out and every border is cleared.
     */
    private void onTouchApply() {
        removeScroll();
        if (textMainLayout.getVisibility() == View.VISIBLE) {
            textMainLayout.startAnimation(animDown);
            textMainLayout.setVisibility(View.GONE);
        }
        hideSlideBar();
        removeImageViewControll();
    }

    /**
     * Puts scrollLayout back: if its on-screen Y is not 70dp it moves to baseY minus 70dp. The new
     * params (full width, wrapped height, centered) also undo any height that textScrollView set.
     */
    private void removeScroll() {
        int[] location = new int[2];
        scrollLayout.getLocationOnScreen(location);
        float y = location[1];
        if (y != ImageUtils.dpToPx(this, 70)) {
            scrollLayout.setY(baseY - ImageUtils.dpToPx(this, 70));
        }
        RelativeLayout.LayoutParams scrollParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        scrollLayout.setLayoutParams(scrollParam);
        scrollLayout.postInvalidate();
        scrollLayout.requestLayout();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a folder named Glob.Edit_Folder_name under the
     * external storage root and returns true, or false on any exception, such as a refused write.
     * The file name is the time as yyyyMMdd_HHmmss, so two saves in the same second target the
     * same file.
     */
    private boolean saveImage(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File folder = new File(externalStorageDirectory.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // Creates the folder and any missing parents; an existing folder is left as it is.
        folder.mkdirs();
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(folder, fileName);
        file.renameTo(file);
        String fileUri = "file://" + externalStorageDirectory.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fileName;
        // Glob._url gets the plain path now; MediaScanListener overwrites it with the scanned path
        // and sets Glob.testUri once the scan completes.
        Glob._url = externalStorageDirectory.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fileName;
        Log.d("cache uri=", fileUri);
        // try-with-resources closes the stream again after the explicit close, which
        // FileOutputStream allows. The broadcasts and the scanner connection that follow tell the
        // media store about the new file.
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            MediaScannerConnection.scanFile(this, new String[]{Glob._url}, null, new MediaScanListener());
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Appends the 30 sticker drawables in order; nothing clears stickerList first, so a second
     * call would list each one twice.
     */
    private void setArraylistForSticker() {
        stickerList.add(R.drawable.s1);
        stickerList.add(R.drawable.s2);
        stickerList.add(R.drawable.s3);
        stickerList.add(R.drawable.s4);
        stickerList.add(R.drawable.s5);
        stickerList.add(R.drawable.s6);
        stickerList.add(R.drawable.s7);
        stickerList.add(R.drawable.s8);
        stickerList.add(R.drawable.s9);
        stickerList.add(R.drawable.s10);
        stickerList.add(R.drawable.s11);
        stickerList.add(R.drawable.s12);
        stickerList.add(R.drawable.s13);
        stickerList.add(R.drawable.s14);
        stickerList.add(R.drawable.s15);
        stickerList.add(R.drawable.s16);
        stickerList.add(R.drawable.s17);
        stickerList.add(R.drawable.s18);
        stickerList.add(R.drawable.s19);
        stickerList.add(R.drawable.s20);
        stickerList.add(R.drawable.s21);
        stickerList.add(R.drawable.s22);
        stickerList.add(R.drawable.s23);
        stickerList.add(R.drawable.s24);
        stickerList.add(R.drawable.s25);
        stickerList.add(R.drawable.s26);
        stickerList.add(R.drawable.s27);
        stickerList.add(R.drawable.s28);
        stickerList.add(R.drawable.s29);
        stickerList.add(R.drawable.s30);

    }

    // Shifts the red, green and blue offsets of the color matrix to change brightness
    private void setMatrixBrightness(ImageView imageView, int brightness) {
        // The offset goes into entries 4, 9 and 14, the added constants for red, green and blue,
        // and the alpha row is left alone. BrightnessChangeListener passes progress + 100, so
        // progress 155 gives 255 and offset 0, an unchanged image, while progress 0 gives 100 and
        // offset -155, a darker one.
        float offset = brightness - 255;
        mainMatrix[4] = offset;
        mainMatrix[9] = offset;
        mainMatrix[14] = offset;
        imageView.setColorFilter(new ColorMatrixColorFilter(mainMatrix));
    }

    /**
     * Like the other style helpers, walks textStickerLayout and applies the change to each
     * AutofitTextRel whose border is visible. The shared field autofitTextRel is left pointing at
     * the last text examined.
     */
    private void setBoldFonts() {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setBoldFont();
                }
            }
        }
    }

    /**
     * Moves the vertical shadow down by 4 and applies the running total to bordered text. Example:
     * after touchDown resets it, three taps give 12, and a top tap then gives 8.
     */
    private void setBottomShadow() {
        topBottomShadow += 4;
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            childAt = textStickerLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTopBottomShadow(topBottomShadow);
                }
            }
        }
    }

    /**
     * Builds an overlay filter where progress 100 is neutral. At 150 it lays white at alpha (150 -
     * 100) * 255 / 100 = 127 over the whole image. At 40 it lays black at alpha (100 - 40) * 255 /
     * 100 = 153 over drawn pixels only (SRC_ATOP). The alpha stays within 0..255 only for progress
     * 0..200.
     */
    public static PorterDuffColorFilter setBrightness(int progress) {
        if (progress >= 100) {
            return new PorterDuffColorFilter(Color.argb((progress - 100) * 255 / 100, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        }
        return new PorterDuffColorFilter(Color.argb((100 - progress) * 255 / 100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    private void setCapitalFont() {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setCapitalFont();
                }
            }
        }
    }

    private void setCenterAlignMent() {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setCenterAlignMent();
                }
            }
        }
    }

    /**
     * Takes the previous sticker out of edit mode before marking the new one, so only one sticker
     * shows edit controls; a null previous sticker is skipped.
     */
    private void setCurrentEdit(com.pelrolio.autocutout.MyTouch.StickerView stickerView) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = stickerView;
        currentSticker.setInEdit(true);
    }

    /**
     * Sizes imageContainer to the bitmap's pixel width and height and asks for a new layout. It
     * then shows the bitmap in bgImageView and keeps it in bgBitmap.
     */
    private void setImageBitmapAndResizeLayout(Bitmap setBitmap) {
        ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
        layoutParams.width = setBitmap.getWidth();
        layoutParams.height = setBitmap.getHeight();

        imageContainer.postInvalidate();
        imageContainer.requestLayout();

        bgImageView.setImageBitmap(setBitmap);
        this.bgBitmap = setBitmap;
    }

    private void setItalicFont() {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setItalicFont();
                }
            }
        }
    }

    private void setLeftAlignMent() {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setLeftAlignMent();
                }
            }
        }
    }

    /**
     * Moves the horizontal shadow left by 4 and applies the running total. Example: from 0 after
     * touchDown, two taps give -8, and a right tap then gives -4.
     */
    private void setLeftShadow() {
        shadowOffset -= 4;
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            childAt = textStickerLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setLeftRightShadow(shadowOffset);
                }
            }
        }
    }

    /**
     * Applies the current letterSpacing field, which the letter spacing bar sets before calling
     * this.
     */
    private void setLetterApacing() {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.applyLetterSpacing(letterSpacing);
                }
            }
        }
    }

    /**
     * Applies the current lineSpacing field, which the line spacing bar sets before calling this.
     */
    private void setLineApacing() {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.applyLineSpacing(lineSpacing);
                }
            }
        }
    }

    private void setRightAlignMent() {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            childAt = textStickerLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setRightAlignMent();
                }
            }
        }
    }

    /**
     * Moves the horizontal shadow right by 4; this shares shadowOffset with setLeftShadow.
     */
    private void setRightShadow() {
        shadowOffset += 4;
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            childAt = textStickerLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setLeftRightShadow(shadowOffset);
                }
            }
        }
    }

    /**
     * Gives each bordered text the texture named like "btxt3" and the background alpha bar's
     * level, and records the name in its TextInfo. It also sets bgColor to 0 and remembers name
     * and alpha, so new text carries the texture rather than a solid color.
     */
    private void setTextBgTexture(String bgDrawableId) {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            childAt = textStickerLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setBgDrawable(bgDrawableId);
                    autofitTextRel.setBgAlpha(bgAlphaSeekBar.getProgress());
                    bgColor = 0;
                    ((AutofitTextRel) textStickerLayout.getChildAt(i)).getTextInfo().setBG_DRAWABLE(bgDrawableId);
                    bgDrawableName = autofitTextRel.getBgDrawable();
                    bgAlphaValue = bgAlphaSeekBar.getProgress();
                }
            }

        }
    }

    /**
     * Stores the font first, so new text gets it even when no text is bordered, then applies it to
     * bordered text.
     */
    private void setTextFonts(String font) {
        fontName = font;
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTextFont(font);
                }
            }
        }
    }

    /**
     * Moves the vertical shadow up by 4; this shares topBottomShadow with setBottomShadow.
     */
    private void setTopShadow() {
        topBottomShadow -= 4;
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTopBottomShadow(topBottomShadow);
                }
            }
        }
    }

    private void setUnderLineFont() {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setUnderLineFont();
                }
            }
        }
    }

    /**
     * Creates the interstitial with the unit id from resources but does not load it; onCreate
     * keeps it in mInterstitialAdMob and loads it. After an ad closes, onAdClosed loads the next
     * one for a later save, and a failed load is only logged.
     */
    private InterstitialAd showAdmobFullAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

        });
        return interstitialAd;
    }

    /**
     * Shows the ad only when it has finished loading; otherwise the save goes on without one.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Expands the text panel: the toggle icon switches to down, textEditLayout becomes visible and
     * animUp plays. After layout, textScrollView keeps the touched view clear of the panel.
     */
    private void showTextResContainer() {
        upDownButton.animate().setDuration(500).start();
        upDownButton.setBackgroundResource(R.drawable.textlib_down);
        textEditLayout.setVisibility(View.VISIBLE);

        textMainLayout.startAnimation(animUp);
        textMainLayout.requestLayout();
        textMainLayout.postInvalidate();
        textMainLayout.post(new Runnable() {
            @Override
            public void run() {
                textScrollView(touchedView);
            }
        });
    }

    /**
     * Starts a touch on a text or sticker: the shadow nudge counters go back to 0, the touched
     * view is recorded and the control bar slides away. For text, the current settings and seek
     * bars are loaded from that text, so later edits and new text start from its values.
     */
    @SuppressLint("WrongConstant")
    private void touchDown(View view, String touchType) {
        shadowOffset = 0;
        topBottomShadow = 0;
        touchedView = view;
        // Only "hideboder" clears the borders here; the touch callbacks in this class pass
        // "viewboder", which leaves them as they are.
        if (touchType.equals("hideboder")) {
            removeImageViewControll();
        }
        hideSlideBar();

        if (view instanceof com.pelrolio.autocutout.MyTouch.StickerView) {
            textMainLayout.setVisibility(View.GONE);
            stickerColor = ((StickerView) view).getColor();
        }
        if (view instanceof AutofitTextRel) {
            textMainLayout.setVisibility(View.GONE);
            AutofitTextRel autofitTextRel = (AutofitTextRel) view;

            // Copies the touched text's settings into the fields that addTextDialog and the style
            // helpers read.
            selectedTextColor = autofitTextRel.getTextColor();
            textColorPicker.setSelectedColor(selectedTextColor);
            fontName = autofitTextRel.getFontName();
            textColor = autofitTextRel.getTextColor();
            shadowColor = autofitTextRel.getTextShadowColor();
            textShadowProgress = autofitTextRel.getTextShadowProg();
            textAlpha = autofitTextRel.getTextAlpha();
            bgDrawableName = autofitTextRel.getBgDrawable();
            bgAlphaValue = autofitTextRel.getBgAlpha();
            textRotation = view.getRotation();
            bgColor = autofitTextRel.getBgColor();
            // A texture counts only when its name is not "0" and its alpha is nonzero; the number
            // after "btxt" picks the strip item, so "btxt3" selects 3.
            if (!bgDrawableName.equals("0") && bgAlphaValue != 0) {
                int selected = Integer.parseInt(bgDrawableName.replace("btxt", ""));
                textBgAdapter.setSelected(selected);

                // setProgress calls each bar's listener when the value changes, and those
                // listeners write the value to whichever text is bordered at that moment.
                textAlphaSeekBar.setProgress(textAlpha);
                shadowSeekBar.setProgress(textShadowProgress);
                bgAlphaSeekBar.setProgress(bgAlphaValue);
            } else {
                textBgAdapter.setSelected(500);
                textAlphaSeekBar.setProgress(textAlpha);
                shadowSeekBar.setProgress(textShadowProgress);
                bgAlphaSeekBar.setProgress(bgAlphaValue);
            }
        }
        // The guidelines stay visible for the rest of the touch; removeImageViewControll and
        // onDelete hide them again.
        if (guidelinesView.getVisibility() == View.GONE) {
            guidelinesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While a text or textdemo sticker is dragged, the text panel and background panel are hidden
     * and the scroll layout reset, so neither covers the moving view. Any other view only hides
     * the background panel.
     */
    @SuppressLint("WrongConstant")
    private void touchMove(View view) {
        if (view instanceof StickerView) {
            currentStickerView = (StickerView) view;
        } else {
            backgroundLayout.setVisibility(View.GONE);
        }

        if (view instanceof StickerView) {
            textMainLayout.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
            removeScroll();
        }

        if (view instanceof AutofitTextRel) {
            textMainLayout.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
            removeScroll();
        }
    }

    /**
     * Ends a touch. For text, if the panel is hidden it is shown, all borders are cleared and this
     * text is bordered. It is scrolled into view after layout when the same view was touched as
     * when the up/down button was last pressed. A textdemo sticker becomes the bordered view after
     * all borders are cleared.
     */
    @SuppressLint("WrongConstant")
    private void touchUp(final View view) {
        if (view instanceof AutofitTextRel) {
            if (textMainLayout.getVisibility() == View.GONE) {
                textMainLayout.setVisibility(View.VISIBLE);
                removeImageViewControll();
                ((AutofitTextRel) view).setBorderVisibility(true);
                if (previousTouchedView == touchedView) {
                    textMainLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            textScrollView(view);
                        }
                    });
                }
            }
            if (textAlphaProgress != 0) {
                textAlphaSeekBar.setProgress(textAlphaProgress);
            }
        }
        if (view instanceof StickerView) {
            StickerView stickerView = (StickerView) view;
            removeImageViewControll();
            stickerView.setBorderVisibility(true);
        }
    }

    /**
     * Sets a solid background color with the alpha bar's level on bordered text, and records the
     * color with bgDrawableName reset to "0", so new text gets the color and no texture.
     */
    private void updateBgColor(int bgColor) {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            childAt = textStickerLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setBgAlpha(bgAlphaSeekBar.getProgress());
                    autofitTextRel.setBgColor(bgColor);
                    this.bgColor = bgColor;
                    bgDrawableName = "0";
                }
            }

        }
    }

    /**
     * Recolors bordered text and bordered textdemo stickers and records the color for new text and
     * for the picker; with nothing bordered, no field changes.
     */
    private void updateColor(int selectedColor) {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            childAt = textStickerLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTextColor(selectedColor);
                    textColor = selectedColor;
                    selectedTextColor = selectedColor;
                    textColorPicker.setSelectedColor(selectedColor);
                }
            }
            if (childAt instanceof StickerView) {
                StickerView stickerView = (StickerView) childAt;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.setColor(selectedColor);
                    stickerColor = selectedColor;
                }
            }
        }
    }

    /**
     * Nudges each bordered text and textdemo sticker one step by command: "incrX", "decX", "incrY"
     * or "decY". Any other string moves nothing.
     */
    private void updatePositionSticker(String stickerPosition) {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            childAt = textStickerLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {

                    if (stickerPosition.equals("incrX")) {
                        autofitTextRel.incrX();
                    }
                    if (stickerPosition.equals("decX")) {
                        autofitTextRel.decX();
                    }
                    if (stickerPosition.equals("incrY")) {
                        autofitTextRel.incrY();
                    }
                    if (stickerPosition.equals("decY")) {
                        autofitTextRel.decY();
                    }
                }
            }
            //for sticker
            if (childAt instanceof StickerView) {

                currentStickerView = (StickerView) childAt;
                if (currentStickerView.getBorderVisbilty()) {

                    if (stickerPosition.equals("incrX")) {
                        currentStickerView.incrX();
                    }
                    if (stickerPosition.equals("decX")) {
                        currentStickerView.decX();
                    }
                    if (stickerPosition.equals("incrY")) {
                        currentStickerView.incrY();
                    }
                    if (stickerPosition.equals("decY")) {
                        currentStickerView.decY();
                    }
                }
            }
        }
    }

    /**
     * Sets the shadow color of bordered text and records it for new text.
     */
    private void updateShadow(int shadowColor) {
        int childCount = textStickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            childAt = textStickerLayout.getChildAt(i);
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;
                if (autofitTextRel.getBorderVisibility()) {
                    autofitTextRel.setTextShadowColor(shadowColor);
                    this.shadowColor = shadowColor;
                }
            }

        }
    }

    /**
     * Opens the text dialog prefilled with the given text. setCancelable(false) blocks back and
     * outside taps, so it closes only through Cancel or a successful Add. Add with
     * editingExistingText replaces the last child's text; otherwise it creates a new text view.
     */
    public void addTextDialog(String text) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.addtext_dialog);
        dialog.setCancelable(false);

        final TextView textView = dialog.findViewById(R.id.txtTitle);
        textEditor = dialog.findViewById(R.id.auto_fit_edit_text);
        final Button btnCancel = dialog.findViewById(R.id.btnCancelDialog);
        final Button btnAddText = dialog.findViewById(R.id.btnAddTextSDialog);

        textEditor.setText(text);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag keeps a later press of the text button from editing instead of
                // adding.
                editingExistingText = false;
                dialog.dismiss();
            }
        });

        btnAddText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // Add hides the other bottom panels and shows the text tools even when the text
                // turns out to be empty.
                brightnessSeekBar.setVisibility(View.GONE);
                frameListView.setVisibility(View.GONE);
                effectScrollView.setVisibility(View.GONE);
                textDemoLayout.setVisibility(View.VISIBLE);
                // Whitespace-only input counts as empty, shows a toast and leaves the dialog open.
                // Line breaks become spaces, so "a\nb" is stored as "a b".
                if (textEditor.getText().toString().trim().length() > 0) {
                    textContent = textEditor.getText().toString().replace("\n", " ");

                    TextInfo textInfo = new TextInfo();
                    // Places the text at two thirds of the layout's width and height, minus 70dp
                    // each way. Example: a layout 900 px wide gives 900 / 1.5 = 600, less 70dp in
                    // pixels, for X. The box is 200dp square.
                    textInfo.setPOS_X((float) (textStickerLayout.getWidth() / 1.5 - ImageUtils.dpToPx(EditActivity.this, 70)));
                    textInfo.setPOS_Y((float) (textStickerLayout.getHeight() / 1.5 - ImageUtils.dpToPx(EditActivity.this, 70)));
                    textInfo.setWIDTH(ImageUtils.dpToPx(EditActivity.this, 200));
                    textInfo.setHEIGHT(ImageUtils.dpToPx(EditActivity.this, 200));
                    textInfo.setTEXT(textContent);
                    // The style values come from the current setting fields, so a new text copies
                    // the last touched or edited one.
                    textInfo.setFONT_NAME(fontName);
                    textInfo.setTEXT_COLOR(textColor);
                    textInfo.setTEXT_ALPHA(textAlpha);
                    textInfo.setSHADOW_COLOR(shadowColor);
                    textInfo.setSHADOW_PROG(textShadowProgress);
                    textInfo.setBG_COLOR(bgColor);
                    textInfo.setBG_DRAWABLE(bgDrawableName);
                    textInfo.setBG_ALPHA(bgAlphaValue);
                    textInfo.setROTATION(textRotation);
                    textInfo.setFIELD_TWO("");
                    // doubleTabPrass brought the bordered text to the front, so the last child is
                    // the one being edited; its TextInfo is replaced and its border stays on.
                    if (editingExistingText) {

                        ((AutofitTextRel) textStickerLayout.getChildAt(textStickerLayout.getChildCount() - 1)).setTextInfo(textInfo, false);
                        ((AutofitTextRel) textStickerLayout.getChildAt(textStickerLayout.getChildCount() - 1)).setBorderVisibility(true);

                        editingExistingText = false;

                    } else {

                        // textInfo was filled above, so resetting the bars to 100 text alpha, 0
                        // shadow and 255 background alpha does not change what the new view
                        // receives.
                        textAlphaSeekBar.setProgress(100);
                        shadowSeekBar.setProgress(0);
                        bgAlphaSeekBar.setProgress(255);
                        newTextView = new AutofitTextRel(EditActivity.this);
                        textStickerLayout.addView(newTextView);
                        newTextView.setTextInfo(textInfo, false);
                        // A fresh view id, and this activity as the touch callback, so taps,
                        // drags, double taps and deletes on the text reach touchDown, touchMove,
                        // touchUp, onDoubleTap and onDelete.
                        newTextView.setId(ViewIdGenerator.generateViewId());
                        newTextView.setOnTouchCallbackListener(EditActivity.this);

                        newTextView.setBorderVisibility(true);
                    }

                    // The panel animates in only when it was hidden, so an open panel does not
                    // replay animUp.
                    if (textMainLayout.getVisibility() == View.GONE) {
                        textMainLayout.setVisibility(View.VISIBLE);
                        textMainLayout.startAnimation(animUp);
                    }
                    dialog.dismiss();

                } else {
                    Toast.makeText(EditActivity.this, "Text must be required", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.show();
    }

    /**
     * Returns the index of the last child with a visible border, text or textdemo sticker, or 0
     * when none has one. Example: children [text, bordered sticker, bordered text] give 2.
     */
    public int getRemoveBoderPosition() {
        int currentBorderPosition = 0;
        for (int i = 0, childCount = textStickerLayout.getChildCount(); i < childCount; i++) {
            final View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                AutofitTextRel autofitTextRel = (AutofitTextRel) child;
                if (autofitTextRel.getBorderVisibility()) {
                    currentBorderPosition = i;
                }
            }
            if (child instanceof StickerView) {
                StickerView sticker = (StickerView) child;
                if (sticker.getBorderVisbilty()) {
                    currentBorderPosition = i;
                }
            }
        }
        return currentBorderPosition;
    }

    /**
     * Handles the image picker: with request code RESULT_LOAD_IMAGE, RESULT_OK and non-null data,
     * the picked image is decoded at full size and shown as the background. A read failure is
     * logged and the background stays as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri pickedImage = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedImage);
                backgroundImageView.setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * With no fragment to pop, super.onBackPressed finishes this activity; the panels are then
     * hidden and EraseActivity is started, so back leads to the erase screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        frameListView.setVisibility(View.GONE);
        effectScrollView.setVisibility(View.GONE);

        Intent intent = new Intent(EditActivity.this, EraseActivity.class);
        startActivity(intent);

    }

    /**
     * Dispatches clicks by view id. The background, effect and brightness buttons each show one of
     * frameListView, effectScrollView or brightnessSeekBar and hide the other bottom panels.
     * Effect ids filter the cutout, style ids act on bordered text and lay_* ids switch text
     * panels.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.imgback:
                onBackPressed();
                break;

            case R.id.imgbground:
                brightnessSeekBar.setVisibility(View.GONE);
                frameListView.setVisibility(View.VISIBLE);
                effectScrollView.setVisibility(View.GONE);
                textDemoLayout.setVisibility(View.GONE);
                break;

            case R.id.imgeffect:
                brightnessSeekBar.setVisibility(View.GONE);
                frameListView.setVisibility(View.GONE);
                effectScrollView.setVisibility(View.VISIBLE);
                textDemoLayout.setVisibility(View.GONE);
                break;

            // Same id-to-filter mapping as the thumbnails in Bind, so each thumbnail previews what
            // its tap applies to cropImageView.
            case R.id.effect1:
                Effect.applyEffectNone(cropImageView);
                break;

            case R.id.effect2:
                Effect.applyEffect1(cropImageView);
                break;

            case R.id.effect3:
                Effect.applyEffect2(cropImageView);
                break;

            case R.id.effect4:
                Effect.applyEffect4(cropImageView);
                break;

            case R.id.effect5:
                Effect.applyEffect5(cropImageView);
                break;
            case R.id.effect6:
                Effect.applyEffect6(cropImageView);
                break;
            case R.id.effect7:
                Effect.applyEffect7(cropImageView);
                break;
            case R.id.effect8:
                Effect.applyEffect9(cropImageView);
                break;
            case R.id.effect9:
                Effect.applyEffect11(cropImageView);
                break;
            case R.id.effect10:
                Effect.applyEffect12(cropImageView);
                break;
            case R.id.effect11:
                Effect.applyEffect14(cropImageView);
                break;
            case R.id.effect12:
                Effect.applyEffect15(cropImageView);
                break;
            case R.id.effect13:
                Effect.applyEffect16(cropImageView);
                break;
            case R.id.effect14:
                Effect.applyEffect17(cropImageView);
                break;
            case R.id.effect15:
                Effect.applyEffect18(cropImageView);
                break;
            case R.id.effect16:
                Effect.applyEffect19(cropImageView);
                break;
            case R.id.effect17:
                Effect.applyEffect20(cropImageView);
                break;
            case R.id.effect18:
                Effect.applyEffect21(cropImageView);
                break;
            case R.id.effect19:
                Effect.applyEffect22(cropImageView);
                break;
            // Edit mode, borders and panels are switched off before mainFrame is drawn, so handles
            // and borders are not in the saved picture.
            case R.id.imgsave:
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                removeImageViewControll();
                textDemoLayout.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                frameListView.setVisibility(View.GONE);
                effectScrollView.setVisibility(View.GONE);
                bmpFinalSave = getbitmap(mainFrame);
                // A failed write stays on this screen, with no share screen and no ad.
                if (!saveImage(bmpFinalSave)) {
                    break;
                }
                startActivity(new Intent(EditActivity.this, ShareActivity.class));
                // The ad is shown after ShareActivity has been started.
                showAdmobInterstitial();
                break;
            case R.id.imgstick:
                textDemoLayout.setVisibility(View.GONE);
                brightnessSeekBar.setVisibility(View.GONE);
                frameListView.setVisibility(View.GONE);
                effectScrollView.setVisibility(View.GONE);
                showStickerDialog();
                break;

            case R.id.imgtext:
                brightnessSeekBar.setVisibility(View.GONE);
                frameListView.setVisibility(View.GONE);
                effectScrollView.setVisibility(View.GONE);
                // The scroll offset, borders and control bar are reset first, so the dialog adds a
                // new text while nothing is bordered.
                removeScroll();
                removeImageViewControll();
                hideSlideBar();
                addTextDialog("");
                break;

            case R.id.bgbrigh:
                brightnessSeekBar.setVisibility(View.VISIBLE);
                frameListView.setVisibility(View.GONE);
                effectScrollView.setVisibility(View.GONE);
                textDemoLayout.setVisibility(View.GONE);
                break;

            case R.id.btnBoldFont:
                setBoldFonts();
                break;

            case R.id.btnCapitalFont:
                setCapitalFont();
                break;

            case R.id.btnUnderlineFont:
                setUnderLineFont();
                break;

            case R.id.btnItalicFont:
                setItalicFont();
                break;

            case R.id.btnAlignMentFont:
                setLeftAlignMent();
                break;

            case R.id.btnCenterFont:
                setCenterAlignMent();
                break;

            case R.id.btnRightFont:
                setRightAlignMent();
                break;

            case R.id.btnShadowLeft:
                setLeftShadow();
                break;

            case R.id.btnShadowRight:
                setRightShadow();
                break;

            case R.id.btnShadowTop:
                setTopShadow();
                break;

            // Duplicates the bordered text: a new view gets its TextInfo, a fresh id and this as
            // touch callback, then all borders are cleared and the copy is bordered. The loop
            // stops at the count read before it, so the copy, added past that bound, is not copied
            // again; one bordered text yields one copy per press.
            case R.id.lay_dupliText:
                duplicateChildCount = textStickerLayout.getChildCount();
                for (int i = 0; i < duplicateChildCount; i++) {
                    loopChildView = textStickerLayout.getChildAt(i);
                    if (loopChildView instanceof AutofitTextRel) {
                        AutofitTextRel currentTextRel = (AutofitTextRel) loopChildView;
                        if (currentTextRel.getBorderVisibility()) {
                            autofitTextRel2 = new AutofitTextRel(this);
                            textStickerLayout.addView(autofitTextRel2);
                            removeImageViewControll();
                            autofitTextRel2.setTextInfo(currentTextRel.getTextInfo(), false);
                            autofitTextRel2.setId(ViewIdGenerator.generateViewId());
                            autofitTextRel2.setOnTouchCallbackListener(this);
                            autofitTextRel2.setBorderVisibility(true);
                        }
                    }
                }
                break;

            case R.id.lay_edit:
                doubleTabPrass();
                break;

            // Remembers the touched view so touchUp knows when to scroll it, resets the scroll
            // layout, then toggles the panel by textEditLayout's visibility.
            case R.id.btn_up_down1:
                previousTouchedView = touchedView;
                removeScroll();
                textMainLayout.requestLayout();
                textMainLayout.postInvalidate();
                if (textEditLayout.getVisibility() == View.VISIBLE) {
                    hideTextResContainer();
                } else {
                    showTextResContainer();
                }

                break;

            // Shows only fontsCurveLayout and highlights its tab; the lay_* cases below do the
            // same for their own panel and tab.
            case R.id.lay_fonts_Curve:
                fontsSpacingLayout.setVisibility(View.GONE);
                fontsCurveLayout.setVisibility(View.VISIBLE);
                fontsStyleLayout.setVisibility(View.GONE);
                fontsShowLayout.setVisibility(View.GONE);
                colorShowLayout.setVisibility(View.GONE);
                shadowShowLayout.setVisibility(View.GONE);
                bgShowLayout.setVisibility(View.GONE);
                controlsShowLayout.setVisibility(View.GONE);
                selectCurveTab();
                break;

            case R.id.lay_fonts_Spacing:
                fontsSpacingLayout.setVisibility(View.VISIBLE);
                fontsCurveLayout.setVisibility(View.GONE);
                fontsStyleLayout.setVisibility(View.GONE);
                fontsShowLayout.setVisibility(View.GONE);
                colorShowLayout.setVisibility(View.GONE);
                shadowShowLayout.setVisibility(View.GONE);
                bgShowLayout.setVisibility(View.GONE);
                controlsShowLayout.setVisibility(View.GONE);
                selectSpacingTab();
                break;

            case R.id.lay_fonts_style:
                fontsStyleLayout.setVisibility(View.VISIBLE);
                fontsSpacingLayout.setVisibility(View.GONE);
                fontsCurveLayout.setVisibility(View.GONE);
                fontsShowLayout.setVisibility(View.GONE);
                colorShowLayout.setVisibility(View.GONE);
                shadowShowLayout.setVisibility(View.GONE);
                bgShowLayout.setVisibility(View.GONE);
                controlsShowLayout.setVisibility(View.GONE);
                selectStyleTab();
                break;

            case R.id.lay_fonts_control:
                fontsShowLayout.setVisibility(View.VISIBLE);
                fontsStyleLayout.setVisibility(View.GONE);
                fontsSpacingLayout.setVisibility(View.GONE);
                fontsCurveLayout.setVisibility(View.GONE);
                colorShowLayout.setVisibility(View.GONE);
                shadowShowLayout.setVisibility(View.GONE);
                bgShowLayout.setVisibility(View.GONE);
                controlsShowLayout.setVisibility(View.GONE);
                selectFontTab();
                break;

            case R.id.lay_controls_control:
                fontsShowLayout.setVisibility(View.GONE);
                fontsStyleLayout.setVisibility(View.GONE);
                fontsSpacingLayout.setVisibility(View.GONE);
                fontsCurveLayout.setVisibility(View.GONE);
                colorShowLayout.setVisibility(View.GONE);
                shadowShowLayout.setVisibility(View.GONE);
                bgShowLayout.setVisibility(View.GONE);
                controlsShowLayout.setVisibility(View.VISIBLE);
                selectControlsTab();
                break;

            case R.id.lay_colors_control:
                fontsShowLayout.setVisibility(View.GONE);
                fontsSpacingLayout.setVisibility(View.GONE);
                fontsCurveLayout.setVisibility(View.GONE);
                fontsStyleLayout.setVisibility(View.GONE);
                colorShowLayout.setVisibility(View.VISIBLE);
                shadowShowLayout.setVisibility(View.GONE);
                bgShowLayout.setVisibility(View.GONE);
                controlsShowLayout.setVisibility(View.GONE);
                selectColorTab();
                break;

            case R.id.lay_shadow_control:
                fontsShowLayout.setVisibility(View.GONE);
                fontsSpacingLayout.setVisibility(View.GONE);
                fontsCurveLayout.setVisibility(View.GONE);
                fontsStyleLayout.setVisibility(View.GONE);
                colorShowLayout.setVisibility(View.GONE);
                shadowShowLayout.setVisibility(View.VISIBLE);
                bgShowLayout.setVisibility(View.GONE);
                controlsShowLayout.setVisibility(View.GONE);
                selectShadowTab();
                break;

            case R.id.lay_backgnd_control:
                fontsShowLayout.setVisibility(View.GONE);
                fontsStyleLayout.setVisibility(View.GONE);
                fontsSpacingLayout.setVisibility(View.GONE);
                fontsCurveLayout.setVisibility(View.GONE);
                colorShowLayout.setVisibility(View.GONE);
                shadowShowLayout.setVisibility(View.GONE);
                bgShowLayout.setVisibility(View.VISIBLE);
                controlsShowLayout.setVisibility(View.GONE);
                selectBackgroundTab();
                break;

        }

    }

    /**
     * Builds and starts loading the interstitial, runs Bind, then sets up the text tools: panels,
     * pickers, grids and seek bar listeners. fackClick comes last because it needs the seek bars
     * and textEditLayout found here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        Bind();

        // Any touch on mainFrame takes the current sticker out of edit mode; returning false lets
        // mainFrame's own touch handling, including its click listener, still run.
        mainFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                return false;
            }
        });

        lineLayout = findViewById(R.id.lin);
        textDemoLayout = findViewById(R.id.text_demo);

        // Tapping lineLayout leaves sticker edit mode and clears every border.
        lineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                removeImageViewControll();
            }
        });

        controlContainer = findViewById(R.id.lay_container);
        textControlIcon = findViewById(R.id.imgTextControl);
        fontControlIcon = findViewById(R.id.imgFontControl);
        fontStyleIcon = findViewById(R.id.imgFontStyle);
        fontSpacingIcon = findViewById(R.id.imgFontSpacing);
        fontCurveIcon = findViewById(R.id.imgFontCurve);
        colorControlIcon = findViewById(R.id.imgColorControl);
        shadowControlIcon = findViewById(R.id.imgShadowControl);
        backgroundControlIcon = findViewById(R.id.imgBackgroundControl);

        fontSpacingLabel = findViewById(R.id.txt_fonts_Spacing);
        textControlLabel = findViewById(R.id.txt_text_controls);
        fontControlLabel = findViewById(R.id.txt_fonts_control);
        fontStyleLabel = findViewById(R.id.txt_fonts_Style);
        fontCurveLabel = findViewById(R.id.txt_fonts_curve);
        colorControlLabel = findViewById(R.id.txt_colors_control);
        shadowControlLabel = findViewById(R.id.txt_shadow_control);
        bgControlLabel = findViewById(R.id.txt_bg_control);

        textTypeface = Constants.getTextTypeface(this);
        headerTypeface = Constants.getHeaderTypeface(this);

        scrollLayout = findViewById(R.id.lay_scroll);
        textStickerLayout = findViewById(R.id.txt_stkr_rel);
        textAlphaSeekBar = findViewById(R.id.seekBar2);
        textMainLayout = findViewById(R.id.lay_TextMain);
        upDownButton = findViewById(R.id.btn_up_down1);
        textEditLayout = findViewById(R.id.lay_textEdit);
        shadowSeekBar = findViewById(R.id.seekBar_shadow);
        bgAlphaSeekBar = findViewById(R.id.seekBar3);
        blurSeekBar = findViewById(R.id.seek_blur);
        shadowShowLayout = findViewById(R.id.sadowShow);
        tileSeekBar = findViewById(R.id.seek_tailys);
        letterSpacingSeekBar = findViewById(R.id.seekLetterSpacing);
        lineSpacingSeekBar = findViewById(R.id.seekLineSpacing);
        fontsShowLayout = findViewById(R.id.fontsShow);
        fontsStyleLayout = findViewById(R.id.fontsStyle);
        fontsSpacingLayout = findViewById(R.id.fontsSpacing);
        fontsCurveLayout = findViewById(R.id.fontsCurve);
        colorShowLayout = findViewById(R.id.colorShow);
        bgShowLayout = findViewById(R.id.bgShow);
        controlsShowLayout = findViewById(R.id.controlsShow);
        shadowTabChangeButton = findViewById(R.id.btnShadowTabChange);
        backgroundLayout = findViewById(R.id.lay_background);
        curveSeekBar = findViewById(R.id.seekTextCurve);
        shadowBlurSeekBar = findViewById(R.id.seekShadowBlur);
        transparentImageView = findViewById(R.id.trans_img);
        blurOverlayView = transparentImageView;
        textColorPicker = findViewById(R.id.picker);
        shadowColorPicker = findViewById(R.id.pickerShadow);
        bgColorPicker = findViewById(R.id.pickerBg);
        boldButton = findViewById(R.id.btnBoldFont);
        capitalButton = findViewById(R.id.btnCapitalFont);
        underlineButton = findViewById(R.id.btnUnderlineFont);
        italicButton = findViewById(R.id.btnItalicFont);
        alignLeftButton = findViewById(R.id.btnAlignMentFont);
        alignCenterButton = findViewById(R.id.btnCenterFont);
        alignRightButton = findViewById(R.id.btnRightFont);
        shadowLeftButton = findViewById(R.id.btnShadowLeft);
        shadowRightButton = findViewById(R.id.btnShadowRight);
        shadowTopButton = findViewById(R.id.btnShadowTop);
        shadowBottomButton = findViewById(R.id.btnShadowBottom);
        guidelinesView = findViewById(R.id.guidelines);
        shadowLayout1 = findViewById(R.id.layoutShadow1);
        shadowLayout2 = findViewById(R.id.layoutShadow2);
        shadowTabNormalIcon = findViewById(R.id.shadowtab_normal);
        shadowTabSelectedIcon = findViewById(R.id.shadowtab_selected);
        shadowLayout = findViewById(R.id.layoutShadow);

        // Parses the hex palette once into color ints shared by all three pickers.
        int[] colorPalette = new int[colorPallet.length];
        for (int i = 0; i < colorPalette.length; i++) {
            colorPalette[i] = Color.parseColor(colorPallet[i]);
        }

        textColorPicker.setColors(colorPalette);
        textColorPicker.setSelectedColor(colorPalette[0]);

        shadowColorPicker.setColors(colorPalette);
        bgColorPicker.setColors(colorPalette);
        textColorPicker.setSelectedColor(selectedTextColor);
        shadowColorPicker.setSelectedColor(colorPalette[5]);
        bgColorPicker.setSelectedColor(colorPalette[5]);

        updateColor(textColorPicker.getColor());
        updateShadow(shadowColorPicker.getColor());
        updateBgColor(bgColorPicker.getColor());

        // Constants.imageId feeds the texture strip; a tapped position p becomes the texture name
        // "btxt" + p.
        textBgAdapter = new RecyclerTextBgAdapter(this, Constants.imageId);
        RecyclerView textBgAdapterRecyclerView = findViewById(R.id.txtBg_recylr);

        duplicateTextButton = findViewById(R.id.lay_dupliText);
        duplicateTextButton.setOnClickListener(this);

        textBgAdapterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        textBgAdapterRecyclerView.setHasFixedSize(true);
        textBgAdapterRecyclerView.setAdapter(textBgAdapter);

        textBgAdapterRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Example: position 3 gives "btxt3", which touchDown later turns back into
                        // 3 to reselect that item.
                        setTextBgTexture("btxt" + position);
                    }
                }));

        // The overlay starts as the btxt0 drawable at alpha transparentAlpha; the blur bar later
        // changes that alpha.
        transparentImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btxt0));
        // setImageAlpha exists from API 16; older versions use ImageView.setAlpha(int), which
        // takes the same 0..255 scale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            transparentImageView.setImageAlpha(transparentAlpha);
        } else {
            transparentImageView.setAlpha(transparentAlpha);
        }

        // Each picker forwards its color to the matching update method, which changes only
        // bordered text and the stored setting.
        bgColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                updateBgColor(c);
            }

        });

        shadowColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                updateShadow(c);
            }

        });

        textColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                updateColor(c);
            }

        });

        // Font grid: a tap passes the file name at that position to setTextFonts.
        fontGridView = findViewById(R.id.font_gridview);
        fontGridView.setAdapter(new CardFontStyleAdapter(this, fontFiles));
        fontGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                setTextFonts(fontFiles[position]);

            }
        });

        // Max 255 matches the 0..255 image alpha that the blur listener passes to the overlay.
        blurSeekBar.setMax(255);
        shadowSeekBar.setProgress(0);
        bgAlphaSeekBar.setProgress(255);

        blurSeekBar.setProgress(blurProgress);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 0 hides the overlay; any other value shows it at that alpha and is kept in
                // blurProgress. Example: 128 shows it about half transparent.
                if (progress != 0) {
                    blurOverlayView.setVisibility(View.VISIBLE);
                    blurProgress = progress;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        blurOverlayView.setImageAlpha(progress);
                    } else {
                        blurOverlayView.setAlpha(progress);
                    }

                } else {
                    blurOverlayView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        animUp = Constants.getAnimUp(this);
        animDown = Constants.getAnimDown(this);

        textAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Kept so touchUp can put the value back on the bar later.
                textAlphaProgress = progress;
                textChildCount = textStickerLayout.getChildCount();
                for (int a = 0; a < textChildCount; a++) {
                    textChildView = textStickerLayout.getChildAt(a);
                    if (textChildView instanceof AutofitTextRel) {
                        autofitTextRel = (AutofitTextRel) textChildView;
                        if (autofitTextRel.getBorderVisibility()) {
                            autofitTextRel.setTextAlpha(progress);
                        }

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        letterSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The integer division happens before the float store: progress 10 gives 3.0, not
                // 3.33.
                letterSpacing = progress / 3;
                setLetterApacing();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        lineSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Likewise progress 7 gives 3.0, not 3.5.
                lineSpacing = progress / 2;
                setLineApacing();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        curveSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 100 gives -260, 355 gives -5 and snaps to -8, 360 gives 0 and
                // also snaps to -8, and 361 gives 1, unchanged. Bordered text then redraws through
                // setDrawParams.
                curveValue = seekBar.getProgress() - 360;
                if (curveValue <= 0 && curveValue >= -8) {
                    curveValue = -8;
                }
                curveChildCount = textStickerLayout.getChildCount();
                for (int a = 0; a < curveChildCount; a++) {
                    curveChildView = textStickerLayout.getChildAt(a);
                    if (curveChildView instanceof AutofitTextRel) {
                        autofitTextRel2 = (AutofitTextRel) curveChildView;
                        if (autofitTextRel2.getBorderVisibility()) {
                            autofitTextRel2.setDrawParams();
                        }
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowBlurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowBlurChildCount = textStickerLayout.getChildCount();
                for (int a = 0; a < shadowBlurChildCount; a++) {
                    shadowBlurChildView = textStickerLayout.getChildAt(a);
                    if (shadowBlurChildView instanceof AutofitTextRel) {
                        autofitTextRel = (AutofitTextRel) shadowBlurChildView;
                        if (autofitTextRel.getBorderVisibility()) {
                            // The shadow blur bar sets the shadow opacity of bordered text; no
                            // field keeps the value for new text.
                            autofitTextRel.setTextShadowOpacity(progress);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        bgAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bgAlphaChildCount = textStickerLayout.getChildCount();
                for (int a = 0; a < bgAlphaChildCount; a++) {
                    bgAlphaChildView = textStickerLayout.getChildAt(a);
                    if (bgAlphaChildView instanceof AutofitTextRel) {
                        autofitTextRel = (AutofitTextRel) bgAlphaChildView;
                        if (autofitTextRel.getBorderVisibility()) {
                            autofitTextRel.setBgAlpha(progress);
                            // The last applied alpha is kept for new text; with nothing bordered
                            // the field is left as it was.
                            bgAlphaValue = progress;
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Range 0..290, starting at 90, the same start as tileProgress.
        tileSeekBar.setMax(290);
        tileSeekBar.setProgress(90);
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                shadowChildCount = textStickerLayout.getChildCount();
                for (int a = 0; a < shadowChildCount; a++) {
                    shadowChildView = textStickerLayout.getChildAt(a);

                    if (shadowChildView instanceof AutofitTextRel) {
                        autofitTextRel = (AutofitTextRel) shadowChildView;
                        if (autofitTextRel.getBorderVisibility()) {
                            autofitTextRel.setTextShadowProg(progress);
                            textShadowProgress = progress;
                        }
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        tileSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The overlay is hidden while tiling changes the background; the stop handler
                // brings it back based on blurProgress.
                blurOverlayView.setVisibility(View.GONE);
                tileProgress = progress;
                addTilesBG(tileSelection);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Forwards to the activity's own onStopTrackingTouch, which acts only on the tile
                // bar's id.
                EditActivity.this.onStopTrackingTouch(seekBar);
            }
        });

        // Each shadow arrow nudges the bordered text's shadow by 4 in its direction through the
        // set*Shadow helpers.
        shadowBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBottomShadow();
            }
        });

        shadowLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLeftShadow();
            }
        });

        shadowTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTopShadow();
            }
        });

        shadowRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRightShadow();
            }
        });

        ImageButton rightButton = findViewById(R.id.btnRight);
        ImageButton upButton = findViewById(R.id.btnUp);
        ImageButton downButton = findViewById(R.id.btnDown);
        ImageButton leftButton = findViewById(R.id.btnLeft);
        // Mapping as wired: left sends decX, up sends decY, right sends incrX, down sends incrY.
        // guidelinesView is passed along with each repeat listener.
        leftButton.setOnTouchListener(new RepeatListener(200, 100, guidelinesView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("decX");

            }
        }));

        upButton.setOnTouchListener(new RepeatListener(200, 100, guidelinesView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("decY");
            }
        }));

        rightButton.setOnTouchListener(new RepeatListener(200, 100, guidelinesView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("incrX");
            }
        }));

        downButton.setOnTouchListener(new RepeatListener(200, 100, guidelinesView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePositionSticker("incrY");
            }
        }));

        // Toggles between the two shadow sub-panels by shadowTabState and swaps the two tab icons;
        // going back to state 0 also resets the change button's image.
        shadowTabChangeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (shadowTabState == 0) {
                    shadowTabState = 1;
                    shadowLayout2.setVisibility(View.VISIBLE);
                    shadowLayout1.setVisibility(View.GONE);
                    shadowTabSelectedIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shadowtab_normal));
                    shadowTabNormalIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shadowtab_selected));
                } else if (shadowTabState == 1) {
                    shadowTabState = 0;

                    shadowTabSelectedIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shadowtab_selected));
                    shadowTabNormalIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_shadowtab_normal));
                    shadowTabChangeButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_shadow_right));
                    shadowLayout1.setVisibility(View.VISIBLE);
                    shadowLayout2.setVisibility(View.GONE);
                }
            }
        });
        fackClick();

    }

    /**
     * Runs when a text or sticker is deleted: resets the scroll layout, animates the text panel
     * away if shown and hides the guidelines.
     */
    @Override
    public void onDelete() {
        removeScroll();
        if (textMainLayout.getVisibility() == View.VISIBLE) {
            textMainLayout.startAnimation(animDown);
            textMainLayout.setVisibility(View.GONE);
        }
        guidelinesView.setVisibility(View.GONE);
    }

    /**
     * A double tap opens the edit dialog for the bordered text.
     */
    @Override
    public void onDoubleTap() {
        doubleTabPrass();
    }

    @Override
    public void onEdit(View v, Uri uri) {
    }

    /**
     * A user drag sets the alpha of bordered textdemo stickers. A programmatic change runs the
     * case matching the bar's id, doing what that bar's own listener does, and each case ends with
     * return.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Recorded so the switch can tell which bar changed.
        progressBarId = seekBar.getId();
        if (fromUser) {
            stickerCount = textStickerLayout.getChildCount();
            for (int a = 0; a < stickerCount; a++) {
                loopStickerView = textStickerLayout.getChildAt(a);
                if (loopStickerView instanceof StickerView) {
                    StickerView sticker = (StickerView) loopStickerView;
                    if (sticker.getBorderVisbilty()) {
                        sticker.setAlphaProg(progress);
                    }
                }
            }
        } else {
            if (!fromUser) {
                switch (progressBarId) {
                    case R.id.seekBar2:
                        textAlphaProgress = progress;
                        textChildCount = textStickerLayout.getChildCount();
                        for (int a = 0; a < textChildCount; a++) {
                            textChildView = textStickerLayout.getChildAt(a);
                            if (textChildView instanceof AutofitTextRel) {
                                autofitTextRel = (AutofitTextRel) textChildView;
                                if (autofitTextRel.getBorderVisibility()) {
                                    autofitTextRel.setTextAlpha(progress);
                                }
                            }
                        }
                        return;
                    case R.id.seekBar3:
                        bgAlphaChildCount = textStickerLayout.getChildCount();
                        for (int a = 0; a < bgAlphaChildCount; a++) {
                            bgAlphaChildView = textStickerLayout.getChildAt(a);
                            if (bgAlphaChildView instanceof AutofitTextRel) {
                                autofitTextRel = (AutofitTextRel) bgAlphaChildView;
                                if (autofitTextRel.getBorderVisibility()) {
                                    autofitTextRel.setBgAlpha(progress);
                                    bgAlphaValue = progress;
                                }
                            }
                        }
                        return;
                    case R.id.seekBar_shadow:
                        shadowChildCount = textStickerLayout.getChildCount();
                        for (int a = 0; a < shadowChildCount; a++) {
                            shadowChildView = textStickerLayout.getChildAt(a);
                            if (shadowChildView instanceof AutofitTextRel) {
                                autofitTextRel = (AutofitTextRel) shadowChildView;
                                if (autofitTextRel.getBorderVisibility()) {
                                    autofitTextRel.setTextShadowProg(progress);
                                    textShadowProgress = progress;
                                }
                            }
                        }
                        return;
                    case R.id.seekLetterSpacing:
                        letterSpacing = progress / 3;
                        setLetterApacing();
                        return;
                    case R.id.seekLineSpacing:
                        lineSpacing = progress / 2;
                        setLineApacing();
                        return;
                    case R.id.seekShadowBlur:
                        shadowBlurChildCount = textStickerLayout.getChildCount();
                        for (int a = 0; a < shadowBlurChildCount; a++) {
                            shadowBlurChildView = textStickerLayout.getChildAt(a);
                            if (shadowBlurChildView instanceof AutofitTextRel) {
                                autofitTextRel = (AutofitTextRel) shadowBlurChildView;
                                if (autofitTextRel.getBorderVisibility()) {
                                    autofitTextRel.setTextShadowOpacity(progress);
                                }
                            }
                        }
                        return;
                    case R.id.seekTextCurve:
                        curveValue = seekBar.getProgress() - 360;
                        if (curveValue <= 0 && curveValue >= -8) {
                            curveValue = -8;
                        }
                        curveChildCount = textStickerLayout.getChildCount();
                        for (int a = 0; a < curveChildCount; a++) {
                            curveChildView = textStickerLayout.getChildAt(a);
                            if (curveChildView instanceof AutofitTextRel) {
                                autofitTextRel2 = (AutofitTextRel) curveChildView;
                                if (autofitTextRel2.getBorderVisibility()) {
                                    autofitTextRel2.setDrawParams();
                                }
                            }
                        }
                        return;
                    case R.id.seek_blur:
                        if (progress != 0) {
                            blurOverlayView.setVisibility(View.VISIBLE);
                            blurProgress = progress;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                blurOverlayView.setImageAlpha(progress);
                                return;
                            }
                            blurOverlayView.setAlpha(progress);
                            return;
                        }
                        blurOverlayView.setVisibility(View.GONE);
                        return;
                    // Same steps as the tile bar's own listener: hide the overlay, store the
                    // progress and retile.
                    case R.id.seek_tailys:
                        blurOverlayView.setVisibility(View.GONE);
                        tileProgress = progress;
                        addTilesBG(tileSelection);
                        return;
                    default:
                        return;
                }
            }
            stickerHueCount = textStickerLayout.getChildCount();
            for (int a = 0; a < stickerHueCount; a++) {
                hueLoopView = textStickerLayout.getChildAt(a);
                if (hueLoopView instanceof StickerView) {
                    StickerView sticker = (StickerView) hueLoopView;
                    if (sticker.getBorderVisbilty()) {
                        sticker.setHueProg(progress);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Rotate, scale and touch callbacks all map to touchDown, touchMove and touchUp; "viewboder"
     * keeps existing borders at touch start.
     */
    @Override
    public void onRotateDown(View view) {
        touchDown(view, "viewboder");
    }

    @Override
    public void onRotateMove(View view) {
        touchMove(view);
    }

    @Override
    public void onRotateUp(View view) {
        touchUp(view);
    }

    @Override
    public void onScaleDown(View view) {
        touchDown(view, "viewboder");
    }

    @Override
    public void onScaleMove(View view) {
        touchMove(view);
    }

    @Override
    public void onScaleUp(View view) {
        touchUp(view);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * After a tile drag the overlay returns when blurProgress is nonzero and stays hidden
     * otherwise; other bars are ignored.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seek_tailys) {
            if (blurProgress != 0) {
                blurOverlayView.setVisibility(View.VISIBLE);
            } else {
                blurOverlayView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTouchDown(View v) {
        touchDown(v, "viewboder");
    }

    @Override
    public void onTouchMove(View v) {
        touchMove(v);
    }

    @Override
    public void onTouchUp(View v) {
        touchUp(v);
    }

    /**
     * Hides the guidelines and turns off the border of every text and sticker child of
     * textStickerLayout, leaving nothing for the style helpers to act on.
     */
    public void removeImageViewControll() {
        guidelinesView.setVisibility(View.GONE);
        for (int i = 0, count = textStickerLayout.getChildCount(); i < count; i++) {
            final View child = textStickerLayout.getChildAt(i);
            if (child instanceof AutofitTextRel) {
                ((AutofitTextRel) child).setBorderVisibility(false);
            }
            if (child instanceof com.pelrolio.autocutout.MyTouch.StickerView) {
                ((StickerView) child).setBorderVisibility(false);
            }
        }
    }

    /**
     * Each select*Tab method highlights its tab's icon and label and resets all the others. The
     * lay_* cases in onClick pair each panel with its tab.
     */
    public void selectControlsTab() {
        //Control
        textControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control_selected));
        fontControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        fontSpacingIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        fontCurveIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        colorControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        shadowControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        backgroundControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));
        textControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        fontControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontSpacingLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontCurveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));

    }

    public void selectFontTab() {
        //Font
        textControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        fontControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font_selected));
        fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        fontSpacingIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        fontCurveIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        colorControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        shadowControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        backgroundControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));
        textControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontSpacingLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontCurveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));

    }

    public void selectStyleTab() {
        //Style
        textControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        fontControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style_selected));
        fontSpacingIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        fontCurveIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        colorControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        shadowControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        backgroundControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));
        textControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        fontSpacingLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontCurveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));

    }

    public void selectSpacingTab() {
        //Space
        textControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        fontControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        fontSpacingIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space_selected));
        fontCurveIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        colorControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        shadowControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        backgroundControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));
        textControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontSpacingLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        fontCurveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));

    }

    public void selectCurveTab() {
        //Curve
        textControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        fontControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        fontSpacingIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        fontCurveIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_selected));
        colorControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        shadowControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        backgroundControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));
        textControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontSpacingLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontCurveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        colorControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));

    }

    public void selectColorTab() {
        //Color
        textControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        fontControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        fontSpacingIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        fontCurveIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        colorControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color_selected));
        shadowControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        backgroundControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));
        textControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontSpacingLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontCurveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));

    }

    public void selectShadowTab() {
        //Shadow
        textControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        fontControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        fontSpacingIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        fontCurveIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        colorControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        shadowControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow_selected));
        backgroundControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background));
        textControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontCurveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontSpacingLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));

    }

    public void selectBackgroundTab() {
        //BackGround
        textControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_control));
        fontControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_font));
        fontStyleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_style));
        fontSpacingIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_space));
        fontCurveIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_curve_normal));
        colorControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_color));
        shadowControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_shadow));
        backgroundControlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_control_background_selected));
        textControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontCurveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontSpacingLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));

    }

    /**
     * Opens a full-screen, title-less dialog with a transparent background and the sticker grid;
     * tapping outside closes it. A tap adds the sticker at that position to mainFrame and closes
     * the dialog. A new StickerAdapter is built each time.
     */
    public void showStickerDialog() {
        final Dialog stickerDialog = new Dialog(this, android.R.style.Theme_Translucent);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.sticker_dialog);
        stickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stickerDialog.setCanceledOnTouchOutside(true);

        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerList);
        GridView gridViewSticker = stickerDialog.findViewById(R.id.gridStickerList);
        gridViewSticker.setAdapter(stickerAdapter);
        gridViewSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                addStickerView(stickerList.get(i));
                stickerDialog.dismiss();
            }
        });
        stickerDialog.show();
    }

    /**
     * Moves or shrinks scrollLayout so the touched view is not hidden by textEditLayout; a null
     * view does nothing. Every position is an on-screen pixel coordinate from getLocationOnScreen.
     */
    public void textScrollView(View view) {

        if (view != null) {
            int viewHeight = view.getHeight();
            final int[] location1 = new int[2];
            scrollLayout.getLocationOnScreen(location1);
            scrollTopY = location1[1];
            scrollThresholdY = scrollTopY - ImageUtils.dpToPx(this, 70);
            final int[] location = new int[2];
            view.getLocationOnScreen(location);
            viewBottomY = location[1] + viewHeight;
            final int[] location2 = new int[2];
            textEditLayout.getLocationOnScreen(location2);
            float textEditY = location2[1];
            //if bottom of view is overlay by edit layout
            if ((scrollTopY + scrollLayout.getHeight()) < viewBottomY) {
                // A view reaching past the bottom of scrollLayout is measured only down to that
                // bottom.
                viewBottomY = scrollTopY + scrollLayout.getHeight();
            }
            if (viewBottomY > textEditY) {
                //calculate overlap height
                overlapHeight = (int) (viewBottomY - textEditY);
                lastOverlapHeight = overlapHeight;
                // Example: if 70dp is 210 px and scrollTopY is 300, the threshold is 90. A view
                // bottom at 1500 against textEditY 1450 gives an overlap of 50, under 90, so
                // scrollLayout moves to Y 300 - 210 - 50 = 40.
                if (overlapHeight < scrollThresholdY) {
                    //moving scrollview if overlap is shorter than threshold
                    scrollLayout.setY(scrollTopY - ImageUtils.dpToPx(this, 70) - overlapHeight);
                } else {
                    // For a larger overlap the layout returns to full width and wrapped height,
                    // then its height is cut by scrollReserve, which keeps changing across calls;
                    // removeScroll later restores the wrapped height.
                    int previousScrollY = scrollLayout.getScrollY();
                    scrollLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    scrollLayout.postInvalidate();
                    scrollLayout.requestLayout();
                    scrollReserve = (int) (scrollReserve - scrollThresholdY - textEditY);
                    int currentScrollHeight = scrollLayout.getHeight() - scrollReserve;
                    overlapHeight = previousScrollY + scrollReserve;
                    scrollLayout.getLayoutParams().height = currentScrollHeight;
                    scrollLayout.postInvalidate();
                    scrollLayout.requestLayout();
                }
                scrollLayout.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    /**
     * Scanner callback: when the scan of the saved file ends, Glob._url gets the scanned path and
     * Glob.testUri its content Uri.
     */
    class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
        @Override
        public void onMediaScannerConnected() {
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            Glob._url = path;
            Glob.testUri = uri;
        }
    }

    /**
     * Brightness listener: shifts the background image's color matrix by progress + 100 and keeps
     * the bar visible.
     */
    class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setMatrixBrightness(backgroundImageView, progress + 100);
            brightnessSeekBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Opens the asset at the tapped position in FrameList, decodes it, keeps it in frameBitmap and
     * shows it as the background. The stream closes when the try block ends. An undecodable file
     * gives null, which clears the image, and an IOException is logged with the background
     * unchanged.
     */
    class FrameClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try (InputStream stream = getAssets().open(FrameList.get(position))) {
                frameBitmap = BitmapFactory.decodeStream(stream);
                backgroundImageView.setImageBitmap(frameBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

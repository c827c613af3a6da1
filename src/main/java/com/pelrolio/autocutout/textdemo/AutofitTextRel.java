/*
 * Builds a movable, rotatable, resizable text box from stacked children: a background image, an
 * auto-sizing text view, a border and three corner handles. Every setter writes its value into the
 * box's TextInfo and then pushes it to the child views, so setTextInfo can rebuild a box from its
 * state alone, and getTextInfo reads the geometry back from the view. Touches on the body drag the
 * box, and the rotate and scale handles turn or resize it about its centre. Each phase of these
 * gestures is reported to the TouchEventListener when one is set.
 */
package com.pelrolio.autocutout.textdemo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrolio.autocutout.R;

/**
 * A text box placed on the editing canvas. The text is auto-sized to fit the box, over an
 * optional background colour or tiled texture. While selected, a border with delete, rotate and
 * scale handles is shown. Every change is kept in the box's {@link TextInfo}.
 */
public class AutofitTextRel extends RelativeLayout {

    /** Receives the user's touches on the box and its handles. */
    public interface TouchEventListener {
        /**
         * Called after the delete handle has already removed the box from its parent.
         */
        void onDelete();
        /**
         * Fired by the gesture detector in onTouchEvent, and the drag handling still runs on the
         * same touches.
         */
        void onDoubleTap();
        void onEdit(View view, Uri uri);
        void onRotateDown(View view);
        void onRotateMove(View view);
        void onRotateUp(View view);
        void onScaleDown(View view);
        void onScaleMove(View view);
        void onScaleUp(View view);
        void onTouchDown(View view);
        void onTouchMove(View view);
        void onTouchUp(View view);
    }

    /** Distance in px moved by incrX, decX, incrY and decY. */
    private static final int NUDGE = 2;

    /**
     * Side of each handle in px (24 dp). Half of it insets the text area, and twice it is the
     * smallest width or height the scale handle allows.
     */
    private final int handleSize;
    /**
     * Added before textView and borderView, so it draws underneath them, because later children
     * draw on top.
     */
    private final ImageView bgView;
    private final AppCompatTextView textView;
    private final View borderView;
    private final ImageView[] handles;
    private final GestureDetector gestureDetector;

    /**
     * The live state of this box. The setters here keep it in step with the views, and setTextInfo
     * replaces it with a copy.
     */
    private TextInfo info = new TextInfo();
    private TouchEventListener listener;
    private boolean borderVisible;
    /**
     * Raw screen coordinates of the previous touch event, so each ACTION_MOVE moves the box by the
     * finger's change since the last event.
     */
    private float lastRawX;
    private float lastRawY;
    /** Name and drawable of the last loaded background texture, so redraws do not decode again. */
    private String textureName;
    private Drawable texture;

    public AutofitTextRel(Context context) {
        super(context);
        // Must be set before textAreaParams and addHandle run, since both read it.
        handleSize = ImageUtils.dpToPx(context, 24);

        bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(bgView, textAreaParams());

        textView = new AppCompatTextView(context);
        textView.setGravity(Gravity.CENTER);
        // Uniform auto-size picks the largest size from 8 sp to 200 sp, in 1 sp steps, that fits
        // the text view's bounds. Those bounds follow the box through textAreaParams, so resizing
        // the box rescales the text.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                textView, 8, 200, 1, TypedValue.COMPLEX_UNIT_SP);
        addView(textView, textAreaParams());

        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(ImageUtils.dpToPx(context, 1), Color.WHITE);
        borderView = new View(context);
        borderView.setBackground(border);
        addView(borderView, textAreaParams());

        // The handles are added last, so they draw above the border and get touches before the
        // body. Each is aligned to two parent edges, which puts them on three corners.
        ImageView deleteHandle = addHandle(R.drawable.handle_delete, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        ImageView rotateHandle = addHandle(R.drawable.handle_rotate, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
        ImageView scaleHandle = addHandle(R.drawable.handle_scale, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
        handles = new ImageView[]{deleteHandle, rotateHandle, scaleHandle};

        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box removes itself before notifying, so the listener already sees a parent
                // without it.
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(AutofitTextRel.this);
                }
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        rotateHandle.setOnTouchListener(new RotateTouchListener());
        scaleHandle.setOnTouchListener(new ScaleTouchListener());

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }
        });
        // Every box starts unselected, with its border and handles gone.
        setBorderVisibility(false);
    }

    /** Fills the box, inset by half a handle so the handles sit on the corners. */
    private RelativeLayout.LayoutParams textAreaParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // At density 2, handleSize is 48 px, so a 200 px wide box gets a 152 px text area starting
        // 24 px in, and each 48 px handle is centred on a corner of that area.
        int inset = handleSize / 2;
        params.setMargins(inset, inset, inset, inset);
        return params;
    }

    /**
     * Creates a square handle of handleSize px, places it with the two RelativeLayout alignment
     * rules and adds it as the topmost child.
     */
    private ImageView addHandle(int drawableId, int horizontalRule, int verticalRule) {
        ImageView handle = new ImageView(getContext());
        handle.setImageResource(drawableId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(handleSize, handleSize);
        params.addRule(horizontalRule);
        params.addRule(verticalRule);
        addView(handle, params);
        return handle;
    }

    /** Applies a copy of {@code textInfo}; the position is taken from it unless {@code keepPosition}. */
    public void setTextInfo(TextInfo textInfo, boolean keepPosition) {
        info = textInfo.copy();
        setSize(info.getWIDTH(), info.getHEIGHT());
        if (!keepPosition) {
            moveTo(info.getPOS_X(), info.getPOS_Y());
        }
        // When keepPosition is true, the view stays where it is, but info keeps the copied
        // position until getTextInfo reads the position back from the view.
        setRotation(info.getROTATION());
        // Pushes the text, font, colours, shadow and background of the new state into the child
        // views.
        setDrawParams();
    }

    /** Returns this box's state, with position, size and rotation read from the view. */
    public TextInfo getTextInfo() {
        // Returns the live object, not a copy, so a caller that stores it should copy it. Width
        // and height are refreshed only when layout params exist.
        info.setPOS_X(getX());
        info.setPOS_Y(getY());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            info.setWIDTH(params.width);
            info.setHEIGHT(params.height);
        }
        info.setROTATION(getRotation());
        return info;
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    /** Shows or hides the border and its handles, which mark the box as selected. */
    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // The same visibility goes to the border and to every handle, so they always show and hide
        // together.
        int visibility = visible ? VISIBLE : GONE;
        borderView.setVisibility(visibility);
        for (ImageView handle : handles) {
            handle.setVisibility(visibility);
        }
    }

    /** Re-applies every stored text and background parameter to the child views. */
    public void setDrawParams() {
        textView.setText(info.getTEXT());
        // One line a word at most, so the auto-size shrinks a long word instead of breaking it.
        textView.setMaxLines(info.getTEXT().split(" ").length);
        applyTypeface();
        textView.setTextColor(info.getTEXT_COLOR());
        // TEXT_ALPHA is a percent, so 50 becomes view alpha 0.5.
        textView.setAlpha(info.getTEXT_ALPHA() / 100f);
        applyShadow();
        applyUnderline();
        textView.setAllCaps(info.isCAPS());
        // The stored gravity holds only the horizontal part, and CENTER_VERTICAL is OR-ed in each
        // time it is applied.
        textView.setGravity(info.getGRAVITY() | Gravity.CENTER_VERTICAL);
        // Stored in tenths of an em, so 5 gives 0.5 em.
        textView.setLetterSpacing(info.getLETTER_SPACING() / 10f);
        applyLineSpacing();
        applyBackground();
        invalidate();
    }

    /**
     * Toggles rather than sets: each call flips bold in info and rebuilds the typeface with the
     * current italic bit.
     */
    public void setBoldFont() {
        info.setBOLD(!info.isBOLD());
        applyTypeface();
    }

    public void setItalicFont() {
        info.setITALIC(!info.isITALIC());
        applyTypeface();
    }

    public void setUnderLineFont() {
        // Toggles underline while keeping the other paint flags.
        info.setUNDERLINE(!info.isUNDERLINE());
        applyUnderline();
    }

    public void setCapitalFont() {
        // Toggles caps. The stored text stays as typed and only its display is upper-cased.
        info.setCAPS(!info.isCAPS());
        textView.setAllCaps(info.isCAPS());
    }

    public void setLeftAlignMent() {
        setAlignment(Gravity.LEFT);
    }

    public void setCenterAlignMent() {
        setAlignment(Gravity.CENTER_HORIZONTAL);
    }

    public void setRightAlignMent() {
        setAlignment(Gravity.RIGHT);
    }

    /**
     * Stores only the horizontal gravity. Vertical centring is added when it is applied.
     */
    private void setAlignment(int gravity) {
        info.setGRAVITY(gravity);
        textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    /** Sets the font from an asset path; "" selects the default typeface. */
    public void setTextFont(String fontName) {
        info.setFONT_NAME(fontName);
        applyTypeface();
    }

    public String getFontName() {
        return info.getFONT_NAME();
    }

    public void setTextColor(int color) {
        info.setTEXT_COLOR(color);
        textView.setTextColor(color);
    }

    public int getTextColor() {
        return info.getTEXT_COLOR();
    }

    /** Sets the text opacity in percent, 0..100. */
    public void setTextAlpha(int alpha) {
        info.setTEXT_ALPHA(alpha);
        textView.setAlpha(alpha / 100f);
    }

    public int getTextAlpha() {
        return info.getTEXT_ALPHA();
    }

    public void setTextShadowColor(int color) {
        info.setSHADOW_COLOR(color);
        applyShadow();
    }

    public int getTextShadowColor() {
        return info.getSHADOW_COLOR();
    }

    /** Sets the shadow blur radius in px; 0 removes the shadow. */
    public void setTextShadowProg(int radius) {
        info.setSHADOW_PROG(radius);
        applyShadow();
    }

    public int getTextShadowProg() {
        return info.getSHADOW_PROG();
    }

    /** Sets the alpha of the shadow colour, 0..255. */
    public void setTextShadowOpacity(int opacity) {
        info.setSHADOW_OPACITY(opacity);
        applyShadow();
    }

    /**
     * Shadow offset in px along x. Like the other shadow setters, it rebuilds the whole shadow
     * layer from info.
     */
    public void setLeftRightShadow(int dx) {
        info.setSHADOW_DX(dx);
        applyShadow();
    }

    public void setTopBottomShadow(int dy) {
        info.setSHADOW_DY(dy);
        applyShadow();
    }

    /** Sets the letter spacing in tenths of an em. */
    public void applyLetterSpacing(float spacing) {
        info.setLETTER_SPACING(spacing);
        textView.setLetterSpacing(spacing / 10f);
    }

    /** Sets the extra space between lines in dp. */
    public void applyLineSpacing(float spacing) {
        info.setLINE_SPACING(spacing);
        applyLineSpacing();
    }

    /** Shows the drawable named {@code name} as a tiled background; "0" removes it. */
    public void setBgDrawable(String name) {
        info.setBG_DRAWABLE(name);
        // Clears the colour so that applyBackground does not fall back to it. setBgColor clears
        // the texture in turn, so at most one of the two is set, and setBgDrawable("0") leaves no
        // background at all.
        info.setBG_COLOR(0);
        applyBackground();
    }

    public String getBgDrawable() {
        return info.getBG_DRAWABLE();
    }

    /** Fills the background with a solid colour, replacing any texture. */
    public void setBgColor(int color) {
        info.setBG_COLOR(color);
        // "0" is the no-texture marker that loadTexture checks.
        info.setBG_DRAWABLE("0");
        applyBackground();
    }

    public int getBgColor() {
        return info.getBG_COLOR();
    }

    /** Sets the background alpha, 0..255. */
    public void setBgAlpha(int alpha) {
        info.setBG_ALPHA(alpha);
        // Only bgView's image alpha changes. The text keeps its own alpha.
        bgView.setImageAlpha(alpha);
    }

    public int getBgAlpha() {
        return info.getBG_ALPHA();
    }

    /**
     * Moves through moveBy, so the position in info follows the view.
     */
    public void incrX() {
        moveBy(NUDGE, 0);
    }

    public void decX() {
        moveBy(-NUDGE, 0);
    }

    public void incrY() {
        moveBy(0, NUDGE);
    }

    public void decY() {
        moveBy(0, -NUDGE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is fed to the detector first so that double taps are seen, and the drag
        // below still handles the same events.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the box moves and rotates under the
                // finger, which would shift view-local coordinates between events.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the previous event. For example, raw x 300 and then
                // 306 moves the box 6 px right.
                moveBy(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (listener != null) {
                    listener.onTouchMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                break;
            default:
                break;
        }
        // Always claims the event, so the rest of the gesture, its ACTION_MOVE and ACTION_UP
        // events, is delivered here.
        return true;
    }

    private void moveBy(float dx, float dy) {
        moveTo(getX() + dx, getY() + dy);
    }

    /**
     * The one place that moves the box. Writing info next to the view keeps the stored position in
     * step.
     */
    private void moveTo(float x, float y) {
        setX(x);
        setY(y);
        info.setPOS_X(x);
        info.setPOS_Y(y);
    }

    /**
     * Before the box is attached it has no layout params, so new RelativeLayout params are
     * created. Otherwise the existing ones are resized and set again, which requests a new layout.
     */
    private void setSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
        info.setWIDTH(width);
        info.setHEIGHT(height);
    }

    private void applyTypeface() {
        // Bold and italic map to Typeface style bits, so both set gives BOLD | ITALIC, which is
        // BOLD_ITALIC.
        int style = (info.isBOLD() ? Typeface.BOLD : 0) | (info.isITALIC() ? Typeface.ITALIC : 0);
        textView.setTypeface(Typeface.create(loadFont(info.getFONT_NAME()), style));
    }

    /** Loads a font asset; "" is the default typeface. */
    private Typeface loadFont(String fontName) {
        if (fontName.isEmpty()) {
            return Typeface.DEFAULT;
        }
        // Creates a new Typeface from the asset on every call, with no caching.
        return Typeface.createFromAsset(getContext().getAssets(), fontName);
    }

    private void applyShadow() {
        int color = info.getSHADOW_COLOR();
        // Keeps the shadow colour's RGB and replaces its alpha with SHADOW_OPACITY. For example,
        // colour 0xFF112233 with opacity 128 gives 0x80112233.
        int shadow = Color.argb(info.getSHADOW_OPACITY(),
                Color.red(color), Color.green(color), Color.blue(color));
        // A radius of 0 removes the shadow layer, as TextView.setShadowLayer defines.
        textView.setShadowLayer(info.getSHADOW_PROG(), info.getSHADOW_DX(), info.getSHADOW_DY(), shadow);
    }

    private void applyUnderline() {
        int flags = textView.getPaintFlags();
        // Sets or clears only the underline bit and leaves the other paint flags as they were.
        textView.setPaintFlags(info.isUNDERLINE()
                ? flags | Paint.UNDERLINE_TEXT_FLAG
                : flags & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    private void applyLineSpacing() {
        // The value is rounded to whole dp before conversion. For example, 2.6 becomes 3 dp, which
        // is 6 px at density 2, added to the normal line height with multiplier 1.
        textView.setLineSpacing(ImageUtils.dpToPx(getContext(), Math.round(info.getLINE_SPACING())), 1f);
    }

    /** Shows the texture if one is named, else the background colour if not 0. */
    private void applyBackground() {
        // A texture wins over a colour. A colour of 0 counts as none, so with neither set the
        // drawable is cleared.
        Drawable image = loadTexture(info.getBG_DRAWABLE());
        if (image == null && info.getBG_COLOR() != 0) {
            image = new ColorDrawable(info.getBG_COLOR());
        }
        bgView.setImageDrawable(image);
        bgView.setImageAlpha(info.getBG_ALPHA());
    }

    private Drawable loadTexture(String name) {
        if (name.equals("0")) {
            return null;
        }
        // Decodes only when the name differs from the last one. Just one texture is cached, so
        // switching back and forth decodes again.
        if (!name.equals(textureName)) {
            textureName = name;
            // Looks the name up as a drawable resource in the app's own package.
            int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
            BitmapDrawable tile = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), id));
            // REPEAT in both directions makes the bitmap repeat across the background rather than
            // being drawn once.
            tile.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            texture = tile;
        }
        return texture;
    }

    /** Centre of this view in screen coordinates. */
    private float[] screenCentre() {
        // Adds the parent's screen position to this view's x and y within the parent. Rotation
        // turns about the view's centre, the default pivot, so the current rotation does not move
        // the result.
        int[] location = new int[2];
        if (getParent() instanceof View) {
            ((View) getParent()).getLocationOnScreen(location);
        }
        return new float[]{location[0] + getX() + getWidth() / 2f, location[1] + getY() + getHeight() / 2f};
    }

    /** Turns the box by the angle the touch sweeps around its centre. */
    private class RotateTouchListener implements OnTouchListener {
        /**
         * Fixed at ACTION_DOWN. Rotating never moves the box, so the centre stays valid for the
         * whole gesture.
         */
        private float[] centre;
        private double startAngle;
        private float startRotation;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    centre = screenCentre();
                    // The angle and rotation at touch-down are the baseline, and each move applies
                    // the whole angle swept since then, not a step since the last event.
                    startAngle = angleOf(event);
                    startRotation = getRotation();
                    if (listener != null) {
                        listener.onRotateDown(AutofitTextRel.this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a finger at 10° at down and 55° now, with a start rotation of 20,
                    // gives 65. Crossing the ±180° line of atan2, from 179° to -179°, adds -358°,
                    // which looks the same as +2°.
                    setRotation(startRotation + (float) (angleOf(event) - startAngle));
                    // Read back from the view so that info holds exactly what is displayed.
                    info.setROTATION(getRotation());
                    if (listener != null) {
                        listener.onRotateMove(AutofitTextRel.this);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onRotateUp(AutofitTextRel.this);
                    }
                    break;
                default:
                    break;
            }
            // Claims every event so that the handle keeps receiving the gesture.
            return true;
        }

        private double angleOf(MotionEvent event) {
            // Screen y grows downwards, so a growing angle here means clockwise, the same
            // direction as a positive View.setRotation.
            return Math.toDegrees(Math.atan2(event.getRawY() - centre[1], event.getRawX() - centre[0]));
        }
    }

    /** Resizes the box by how far the touch moves from its centre, keeping the centre in place. */
    private class ScaleTouchListener implements OnTouchListener {
        private float[] centre;
        private double startDistance;
        private int startWidth;
        private int startHeight;
        /**
         * The box centre in parent coordinates at touch-down. Each resize places the box around it
         * again.
         */
        private float centreX;
        private float centreY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    centre = screenCentre();
                    startDistance = distanceOf(event);
                    // The size is taken from info, which setSize keeps equal to the layout params.
                    startWidth = info.getWIDTH();
                    startHeight = info.getHEIGHT();
                    centreX = getX() + startWidth / 2f;
                    centreY = getY() + startHeight / 2f;
                    if (listener != null) {
                        listener.onScaleDown(AutofitTextRel.this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Skips resizing when the touch started exactly on the centre, since the
                    // factor would divide by zero.
                    if (startDistance > 0) {
                        double factor = distanceOf(event) / startDistance;
                        // Both sides scale by one factor and are clamped to twice the handle size,
                        // so the handles never overlap. Example: 200 x 100 at x 50, y 80 (centre
                        // 150, 130), with the finger 1.5 times as far out, becomes 300 x 150 at x
                        // 0, y 55.
                        int width = Math.max(handleSize * 2, (int) Math.round(startWidth * factor));
                        int height = Math.max(handleSize * 2, (int) Math.round(startHeight * factor));
                        setSize(width, height);
                        // Re-centres the box after resizing, since setSize alone grows it from its
                        // top-left corner.
                        moveTo(centreX - width / 2f, centreY - height / 2f);
                    }
                    if (listener != null) {
                        listener.onScaleMove(AutofitTextRel.this);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        listener.onScaleUp(AutofitTextRel.this);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        private double distanceOf(MotionEvent event) {
            // Distance in raw screen px from the centre fixed at ACTION_DOWN.
            return Math.hypot(event.getRawX() - centre[0], event.getRawY() - centre[1]);
        }
    }
}

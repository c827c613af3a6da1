package com.pelrolio.autocutout.MyTouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.pelrolio.autocutout.R;

/**
 * A sticker image that the user can move, scale and rotate. The image is drawn through a Matrix,
 * starting at its own size in the middle of the view. In edit mode a border is drawn around it,
 * with a delete handle on the top-left corner and a scale/rotate handle on the bottom-right one.
 * Touches outside the image and handles are not consumed, so views below stay touchable.
 */
public class StickerView extends View {

    /** Callbacks for the host that owns the sticker. */
    public interface OperationListener {
        /** The delete handle was pressed. */
        void onDeleteClick();

        /** The sticker was touched while not in edit mode. */
        void onEdit(StickerView stickerView);

        /** The sticker was touched and should come first among the stickers. */
        void onTop(StickerView stickerView);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_RESIZE = 2;

    /** Smallest hit half-size of a handle, in dp. */
    private static final float MIN_HANDLE_HALF_DP = 12f;

    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final float[] corners = new float[8];
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap deleteBitmap;
    private final Bitmap scaleBitmap;
    private final float minHandleHalf;

    private Bitmap bitmap;
    private boolean placed;
    private boolean inEdit;
    private OperationListener operationListener;

    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        minHandleHalf = MIN_HANDLE_HALF_DP * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * density);
        deleteBitmap = loadBitmap(R.drawable.handle_delete);
        scaleBitmap = loadBitmap(R.drawable.handle_scale);
    }

    /** Shows the given drawable at its own size, centred in the view. */
    public void setImageResource(int resId) {
        bitmap = loadBitmap(resId);
        placed = false;
        placeIfReady();
        invalidate();
    }

    /** Turns the border and handles on or off. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeIfReady();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        placeIfReady();
        if (bitmap == null || !placed) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) {
            return;
        }
        updateCorners();
        for (int i = 0; i < 4; i++) {
            int next = (i + 1) % 4;
            canvas.drawLine(corners[2 * i], corners[2 * i + 1],
                    corners[2 * next], corners[2 * next + 1], borderPaint);
        }
        drawHandle(canvas, deleteBitmap, corners[0], corners[1]);
        drawHandle(canvas, scaleBitmap, corners[4], corners[5]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null || !placed) {
                    return false;
                }
                updateCorners();
                if (inEdit && onHandle(deleteBitmap, corners[0], corners[1], x, y)) {
                    mode = MODE_NONE;
                    operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && onHandle(scaleBitmap, corners[4], corners[5], x, y)) {
                    mode = MODE_RESIZE;
                    float[] centre = centre();
                    lastDistance = distance(centre, x, y);
                    lastAngle = angle(centre, x, y);
                    return true;
                }
                if (!insideImage(x, y)) {
                    return false;
                }
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
                operationListener.onTop(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_RESIZE) {
                    resizeTo(x, y);
                }
                return mode != MODE_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mode != MODE_NONE;
                mode = MODE_NONE;
                return handled;
            default:
                return mode != MODE_NONE;
        }
    }

    /** Scales and rotates around the image centre so that the resize handle follows (x, y). */
    private void resizeTo(float x, float y) {
        float[] centre = centre();
        float distance = distance(centre, x, y);
        float angle = angle(centre, x, y);
        if (lastDistance > 0f && distance > 0f) {
            float scale = distance / lastDistance;
            matrix.postScale(scale, scale, centre[0], centre[1]);
        }
        matrix.postRotate(angle - lastAngle, centre[0], centre[1]);
        lastDistance = distance;
        lastAngle = angle;
        invalidate();
    }

    /** Centres the bitmap at its own size once both the bitmap and the view size are known. */
    private void placeIfReady() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f,
                (getHeight() - bitmap.getHeight()) / 2f);
        placed = true;
    }

    /** Whether a view point falls on the transformed bitmap. */
    private boolean insideImage(float x, float y) {
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0
                && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    /** Maps the bitmap corners (top-left, top-right, bottom-right, bottom-left) to the view. */
    private void updateCorners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.mapPoints(corners, new float[] {0, 0, w, 0, w, h, 0, h});
    }

    private float[] centre() {
        float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(centre);
        return centre;
    }

    private boolean onHandle(Bitmap handle, float cx, float cy, float x, float y) {
        float halfW = Math.max(minHandleHalf, handle.getWidth() / 2f);
        float halfH = Math.max(minHandleHalf, handle.getHeight() / 2f);
        return Math.abs(x - cx) <= halfW && Math.abs(y - cy) <= halfH;
    }

    private void drawHandle(Canvas canvas, Bitmap handle, float cx, float cy) {
        canvas.drawBitmap(handle, cx - handle.getWidth() / 2f, cy - handle.getHeight() / 2f, null);
    }

    private static float distance(float[] centre, float x, float y) {
        return (float) Math.hypot(x - centre[0], y - centre[1]);
    }

    private static float angle(float[] centre, float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]));
    }

    private Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }
}

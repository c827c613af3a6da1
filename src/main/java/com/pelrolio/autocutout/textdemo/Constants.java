package com.pelrolio.autocutout.textdemo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import com.pelrolio.autocutout.R;

public class Constants {
    /** Text background textures; a texture's position here is the N of its name "btxtN". */
    public static int[] imageId = {R.drawable.btxt0, R.drawable.btxt1, R.drawable.btxt2, R.drawable.btxt3,
            R.drawable.btxt4, R.drawable.btxt5, R.drawable.btxt6, R.drawable.btxt7, R.drawable.btxt8, R.drawable.btxt9};

    public static Typeface getTextTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font1.ttf");
    }

    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font4.ttf");
    }

    /** Slides a panel in from below. */
    public static Animation getAnimUp(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_up);
    }

    /** Slides a panel out downwards. */
    public static Animation getAnimDown(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_down);
    }

    /**
     * The drawable repeated as a tile over a bitmap of the given bitmap's size. The tile is scaled
     * by (progress + 10) / 100, so the bar's 0..290 gives 0.1 to 3 times its size.
     */
    public static Bitmap getTiledBitmap(Activity activity, int drawableId, Bitmap bitmap, SeekBar seekBar) {
        Bitmap tile = BitmapFactory.decodeResource(activity.getResources(), drawableId);
        float scale = (seekBar.getProgress() + 10) / 100f;
        Bitmap scaledTile = Bitmap.createScaledBitmap(tile, Math.max(1, Math.round(tile.getWidth() * scale)),
                Math.max(1, Math.round(tile.getHeight() * scale)), true);
        Bitmap tiled = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(scaledTile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(tiled).drawRect(0, 0, tiled.getWidth(), tiled.getHeight(), paint);
        return tiled;
    }
}

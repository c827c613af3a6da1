/*
 * Adapts a list of asset paths to square image cells, decoding each asset from the app's assets
 * whenever a cell is bound. The constructor keeps the list it is given, and the item id is simply
 * the position.
 */
package com.pelrolio.autocutout.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrolio.autocutout.textdemo.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Items of the frame strip: each shows the asset image at its path, such as "frames/f1.png".
 */
public class FrameAdapter extends BaseAdapter {
    private final ArrayList<String> framePaths;
    private final Context context;

    public FrameAdapter(ArrayList<String> framePaths, Context context) {
        this.framePaths = framePaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return framePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return framePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting assumes any recycled view came from this adapter and so is an ImageView.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // Size, scale type and padding are set only on new views; the padding of 4 is in
            // pixels.
            int size = ImageUtils.dpToPx(context, 56);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(4, 4, 4, 4);
        }
        // The asset is decoded again on every call, including for recycled views;
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream stream = context.getAssets().open(framePaths.get(position))) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (IOException e) {
            // On a read failure a recycled view keeps the bitmap of the position it showed before.
            Log.e("FrameAdapter", "cannot read " + framePaths.get(position), e);
        }
        return imageView;
    }
}

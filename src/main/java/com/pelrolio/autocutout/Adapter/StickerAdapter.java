/*
 * Adapts a list of drawable resource ids to fixed-size image cells for a grid. Each id is both the
 * item and its item id, so a click listener receives the resource id as its id argument.
 */
package com.pelrolio.autocutout.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrolio.autocutout.textdemo.ImageUtils;

import java.util.ArrayList;

/**
 * Cells of the sticker dialog's grid: each shows one sticker drawable.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The resource id serves as the item id, so duplicate ids in the list give duplicate item
        // ids.
        return stickerIds.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            int size = ImageUtils.dpToPx(context, 48);
            imageView = new ImageView(context);
            // AbsListView.LayoutParams is the type that list and grid parents use for their
            // children.
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Set on every call, so a recycled cell always shows its current position's drawable.
        imageView.setImageResource(stickerIds.get(position));
        return imageView;
    }
}

/*
 * Binds one square 40 dp image cell per drawable id. The selected position gets a white
 * background, which shows through its padding as a frame. setSelected stores the position and
 * rebinds every row, so the old frame clears and the new one appears.
 */
package com.pelrolio.autocutout.textdemo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The row of text-background textures. The selected one is framed; 500 (or any position outside
 * the row) selects none.
 */
public class RecyclerTextBgAdapter extends RecyclerView.Adapter<RecyclerTextBgAdapter.ViewHolder> {
    private final Context context;
    private final int[] drawableIds;
    private int selected = 500;

    public RecyclerTextBgAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = ImageUtils.dpToPx(context, 40);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // CENTER_CROP fills the square inside the padding without distortion.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int padding = ImageUtils.dpToPx(context, 3);
        // This 3 dp padding is the part of the background left visible around the image, forming
        // the selection frame.
        imageView.setPadding(padding, padding, padding, padding);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(drawableIds[position]);
        // Each bind sets the background one way or the other, so a recycled cell never keeps a
        // stale frame.
        holder.imageView.setBackgroundColor(position == selected ? Color.WHITE : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}

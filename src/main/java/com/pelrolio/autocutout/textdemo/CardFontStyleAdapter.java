/*
 * Supplies grid cells that each show a white "Abc" sample in the font asset at that position. Each
 * Typeface is loaded the first time its position is shown and kept for later calls. getItem
 * returns the asset path, and the item id is the position itself.
 */
package com.pelrolio.autocutout.textdemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Cells of the font grid: each shows a sample in the font asset at its position.
 */
public class CardFontStyleAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fontAssets;
    /**
     * Has one slot per asset, filled when that position is first displayed and reused when the
     * cell scrolls back into view.
     */
    private final Typeface[] typefaces;

    public CardFontStyleAdapter(Context context, String[] fontAssets) {
        this.context = context;
        this.fontAssets = fontAssets;
        typefaces = new Typeface[fontAssets.length];
    }

    @Override
    public int getCount() {
        return fontAssets.length;
    }

    @Override
    public Object getItem(int position) {
        return fontAssets[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // A recycled cell already has its size, colour and sample text, so only its typeface needs
        // setting.
        if (textView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(context, 32)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setText("Abc");
        }
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), fontAssets[position]);
        }
        textView.setTypeface(typefaces[position]);
        return textView;
    }
}

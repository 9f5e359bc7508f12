/*
 * Adapts an array of drawable resource ids to a list of image rows. The list asks getCount for the
 * size and getView for each row, and it passes old rows back for reuse.
 */
package com.cytefen.biharnews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows one image row for each drawable id; a row's position is the index into the ids.
 */
public class CustomAdapter extends BaseAdapter {
    private final Context context;
    private final int[] imageIds;

    public CustomAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a caller can pass the same number as both the position and the id,
        // as the tests' open helper does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. The cast holds because this adapter only ever creates
        // ImageViews, and the image is reset below, so no old picture carries over.
        ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
        image.setAdjustViewBounds(true);
        image.setImageResource(imageIds[position]);
        return image;
    }
}

/*
 * Looks up the three views of one grid cell once, when the holder is created, so binding code
 * reuses these references instead of searching the cell again. container stays a plain View, while
 * the other two are cast to ImageView.
 */
package com.brilazo.apps.restorepictures.unhide_classes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brilazo.apps.restorepictures.R;

/**
 * Holds the views of one item_folder_images cell: the clickable cell, the picture and its check
 * mark.
 */
public class PhotoViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public ImageView imageView;
    public ImageView checkIcon;

    public PhotoViewHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.container);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        this.checkIcon = (ImageView) view.findViewById(R.id.checkIcon);
    }
}

/*
 * Keeps a reference to the Imagex view of one grid cell, so the adapter can load a picture into it
 * on each bind.
 */
package com.brilazo.apps.restorepictures;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

class ImageViewHolder extends RecyclerView.ViewHolder {
    ImageView image;

    public ImageViewHolder(View view) {
        super(view);
        this.image = (ImageView) view.findViewById(R.id.Imagex);
    }
}

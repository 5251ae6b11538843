/*
 * Holds the three views of one folder row so that binding does not search the layout again: the
 * whole item view, the picture-count text and the thumbnail image, each looked up once by id.
 */
package com.brilazo.apps.restorepictures;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FolderViewHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final TextView countView;
    public final ImageView thumbnail;

    public FolderViewHolder(View view) {
        super(view);
        this.itemView = view;
        this.thumbnail = (ImageView) view.findViewById(R.id.image);
        this.countView = (TextView) view.findViewById(R.id.folder_count);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}

/*
 * Shows a grid of PhotoItem2 entries, each loaded by Glide and cropped to fill its cell, using a
 * row layout that the caller passes in. The constructor keeps the given list itself rather than a
 * copy. Tapping an entry opens Fullscreen_ImageSlider and passes the adapter position as
 * "position".
 */
package com.brilazo.apps.restorepictures;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brilazo.apps.restorepictures.unhide_activity.Fullscreen_ImageSlider;
import com.brilazo.apps.restorepictures.unhide_classes.PhotoItem2;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<String> paths = new ArrayList();
    private ArrayList<PhotoItem2> photos;
    int selected = -1;
    View view;
    private int layoutRes;

    public ImageAdapter(Context context, ArrayList<PhotoItem2> arrayList, int i) {
        this.photos = arrayList;
        this.context = context;
        this.layoutRes = i;
    }

    @Override
    public int getItemCount() {
        // A null photo list gives zero cells.
        return this.photos == null ? 0 : this.photos.size();
    }

    public ImageViewHolder createHolder(ViewGroup viewGroup, int i) {
        // view is overwritten on every inflation, so it refers only to the most recently created
        // row.
        this.view = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
        return new ImageViewHolder(this.view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindImage((ImageViewHolder) holder, i);
    }

    public void bindImage(ImageViewHolder imageViewHolder, final int i) {
        try {
            final PhotoItem2 photo = this.photos.get(i);
            // Clearing the previous bitmap stops a recycled cell from showing its old picture
            // while the new one loads.
            imageViewHolder.image.setImageBitmap(null);
            // The picture is decoded as a bitmap of at most 300 by 200, with a 10% thumbnail shown
            // first and no caching. centerCrop fills the cell and cuts off whatever overflows.
            Glide.with(this.context).asBitmap().load(photo.getPath()).thumbnail(0.1F)
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(300, 200).placeholder(R.color.black).error(R.color.black).centerCrop()).into(imageViewHolder.image);
            imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ImageAdapter.this.context, Fullscreen_ImageSlider.class);
                    // The slider gets only this index and makes it the current page of the paths
                    // it reads from the "Arraylist_imagespath" preference, so the index points to
                    // the same picture only when that stored list has the same order as photos.
                    intent.putExtra("position", i);
                    ImageAdapter.this.context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Any exception while binding shows a short "No More Space" toast instead of being
            // thrown.
            Toast.makeText(this.context, "No More Space", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}

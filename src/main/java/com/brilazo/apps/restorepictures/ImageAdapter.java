package com.brilazo.apps.restorepictures;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.c_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.request.f;
import com.brilazo.apps.restorepictures.unhide_activity.Fullscreen_ImageSlider;
import com.brilazo.apps.restorepictures.unhide_classes.PhotoItem2;

import java.util.ArrayList;

/**
 * Grid adapter over PhotoItem2 entries that inflates layoutRes for each cell. Tapping a cell opens
 * the full-screen slider.
 */
public class ImageAdapter extends RecyclerView.a_2 {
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
    public int a() {
        // A null photo list is shown as zero items rather than failing.
        return this.photos == null ? 0 : this.photos.size();
    }

    public ImageViewHolder createHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent for layout params but not attached; the RecyclerView attaches
        // the view itself.
        this.view = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
        return new ImageViewHolder(this.view);
    }

    @Override
    public void a(RecyclerView.x holder, int i) {
        bindImage((ImageViewHolder) holder, i);
    }

    public void bindImage(ImageViewHolder imageViewHolder, final int i) {
        try {
            final PhotoItem2 photo = this.photos.get(i);
            // Clears any bitmap left in a recycled holder so an old picture is not shown while the
            // new one loads.
            imageViewHolder.image.setImageBitmap(null);
            ((f_2) ((f_2) ((f_2) c_2.b(this.context).f().a(photo.getPath()).a(0.1F).b(true)).a(h.b))
                    .a(((f) new f().a(300, 200).a(R.color.black)).b(R.color.black)).f()).a(imageViewHolder.image);
            imageViewHolder.a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ImageAdapter.this.context, Fullscreen_ImageSlider.class);
                    // The slider reads this extra in onStart as the starting page. Its list comes
                    // from preferences, so i indexes that stored list.
                    intent.putExtra("position", i);
                    ImageAdapter.this.context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Any exception during binding, whatever its cause, shows this same short toast.
            Toast.makeText(this.context, "No More Space", 0).show();
        }
    }

    @Override
    public RecyclerView.x b(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}

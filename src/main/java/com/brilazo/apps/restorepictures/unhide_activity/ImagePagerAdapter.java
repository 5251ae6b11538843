/*
 * Supplies the slider's pages, one ImageView per path, with Glide loading the image into it. The
 * pager asks getCount, then calls instantiateItem to build a page and destroyItem to drop it. The
 * returned view is itself the page key, so isViewFromObject is an identity check.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One full-screen page per picture path. A null list gives no pages.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> paths;

    public ImagePagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager asks instantiateItem for no position and
        // the unchecked paths.get is not reached.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(paths.get(position)).into(imageView);
        // The page must be in the container before it is returned, because the pager matches it
        // back to its key through isViewFromObject.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

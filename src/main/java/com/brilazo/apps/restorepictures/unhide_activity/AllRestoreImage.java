/*
 * Shows the restored pictures that arrive as JSON in the "AllRes" intent extra as a two-column
 * grid, with a native ad loaded into a placeholder frame. onCreate sets up the toolbar, starts the
 * ad request, decodes the extra into PhotoItem2 objects and hands them to the nested adapter. The
 * nested holder and adapter bind images the same way as the app's other image grid, but attach no
 * click handler. The ad path is asynchronous: loadAd builds and sends the request, and its loaded
 * callback inflates the ad layout, fills it through populateAdView and swaps it into the frame.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.VideoController;
import com.google.gson.Gson;
import com.brilazo.apps.restorepictures.R;
import com.brilazo.apps.restorepictures.unhide_classes.PhotoItem2;

import java.util.ArrayList;

public class AllRestoreImage extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    GridLayoutManager layoutManager;
    FrameLayout adContainer;
    ArrayList<PhotoItem2> photos;

    /**
     * Holds the single image view of one grid cell, found once by id.
     */
    class RestoreImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public RestoreImageViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.Imagex);
        }
    }

    /**
     * Binds each PhotoItem2 path into a cell whose layout is chosen by the constructor argument;
     * cells are display-only because no listener is set.
     */
    class RestoreImageAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<String> paths = new ArrayList();
        private ArrayList<PhotoItem2> photos;
        int selected = -1;
        View view;
        private int layoutRes;

        RestoreImageAdapter(Context context, ArrayList<PhotoItem2> arrayList, int i) {
            this.photos = arrayList;
            this.context = context;
            this.layoutRes = i;
        }

        @Override
        public int getItemCount() {
            // Zero cells when photos is null, which is the case when the "AllRes" extra is
            // missing, because Gson returns null for null input.
            return this.photos == null ? 0 : this.photos.size();
        }

        public RestoreImageViewHolder createHolder(ViewGroup viewGroup, int i) {
            this.view = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false);
            return new RestoreImageViewHolder(this.view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindImage((RestoreImageViewHolder) holder, i);
        }

        public void bindImage(RestoreImageViewHolder restoreImageViewHolder, final int i) {
            try {
                final PhotoItem2 photo = this.photos.get(i);
                // Removing the old bitmap keeps a recycled cell from flashing its previous
                // picture.
                restoreImageViewHolder.image.setImageBitmap(null);
                // The load is tied to the image view's own context, decoded at most 300 by 200,
                // center-cropped and never cached.
                com.bumptech.glide.Glide.with(restoreImageViewHolder.image.getContext()).asBitmap().load(photo.getPath()).thumbnail(0.1F)
                        .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(300, 200).placeholder(R.color.black).error(R.color.black).centerCrop()).into(restoreImageViewHolder.image);
            } catch (Exception e) {
                // Any failure while binding a cell shows a short "No More Space" toast instead of
                // being thrown.
                Toast.makeText(this.context, "No More Space", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }
    }

    /**
     * Registers each asset view of the inflated ad layout with the ad view, then fills each one
     * from the ad. The headline is always set. A missing body, call to action, star rating or
     * advertiser makes its view INVISIBLE so it keeps its space, while a missing icon uses GONE so
     * it takes no space.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd is called only after every asset view has been registered and filled, which
        // links this ad to the finished view.
        unifiedNativeAdView.setNativeAd(nativeAd);
        VideoController videoController = nativeAd.getVideoController();
        // Video callbacks are attached only when the ad carries video; onVideoEnd just passes on
        // to the superclass.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    private void loadAd() {
        // The builder takes this activity as its context together with the ad unit id string.
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // The frame becomes visible once an ad arrives, and removeAllViews makes the new
                // ad view replace any earlier one instead of stacking on it.
                AllRestoreImage.this.adContainer.setVisibility(View.VISIBLE);
                // The layout is inflated with no parent and is then added to the frame by hand
                // after it has been filled.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) AllRestoreImage.this.getLayoutInflater().inflate(R.layout.ad_unified, null);
                unifiedNativeAdView.setVisibility(View.VISIBLE);
                AllRestoreImage.this.populateAdView(nativeAd, unifiedNativeAdView);
                AllRestoreImage.this.adContainer.removeAllViews();
                AllRestoreImage.this.adContainer.addView(unifiedNativeAdView);
            }
        });
        // Video ads start with sound because setStartMuted is false.
        com.google.android.gms.ads.VideoOptions videoOptions = new com.google.android.gms.ads.VideoOptions.Builder().setStartMuted(false).build();
        builder.withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_all_restore_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        textView.setText(getString(R.string.show_restore));
        // The default title is hidden because the title text is set on the toolbar's own TextView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The toolbar's navigation icon acts the same as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllRestoreImage.this.onBackPressed();
            }
        });

        this.adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholders);
        // The ad is requested before the grid is built, and it is added later, whenever the load
        // callback runs.
        loadAd();

        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.photos = new ArrayList();
        String stringExtra = getIntent().getStringExtra("AllRes");
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds PhotoItem2
        // elements rather than maps; this replaces the empty list created just above.
        this.photos = new Gson().fromJson(stringExtra, new com.google.gson.reflect.TypeToken<ArrayList<PhotoItem2>>() {
        }.getType());
        this.adapter = new RestoreImageAdapter(this, this.photos, R.layout.iem_lists);
        // Two cells per row.
        this.layoutManager = new GridLayoutManager(this, 2);
        // The scroll is requested before the adapter is set, so it waits and is applied at the
        // next layout pass: item 1 is placed 10 pixels from the top.
        this.layoutManager.scrollToPositionWithOffset(1, 10);
        this.layoutManager.setAutoMeasureEnabled(true);
        // With nested scrolling off, the grid does not pass its scroll deltas to a scrolling
        // parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }
}

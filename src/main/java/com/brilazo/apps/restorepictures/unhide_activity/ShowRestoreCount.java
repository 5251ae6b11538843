/*
 * Shows how many pictures were just restored, fills a native ad slot, and offers a button that
 * passes the pictures on to the full restored-images screen. onCreate sets up the toolbar, a
 * rating dialog and the ad request, and then reads the intent. The "select" path list is read only
 * when extra "val" is 2, and each path is wrapped in a PhotoItem2. The count text shows the size
 * of that wrapped list, so any other "val" shows 0. loadNativeAd fetches the ad asynchronously,
 * and its callback hands the ad to populateAdView, which binds each asset to a view in the
 * inflated layout. Both back paths open ListActivity rather than returning to the screen that
 * opened this one.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.Icon;
import com.brilazo.apps.restorepictures.R;
import com.brilazo.apps.restorepictures.unhide_classes.PhotoItem2;

import java.util.ArrayList;

public class ShowRestoreCount extends AppCompatActivity {
    Button restoreButton;
    /**
     * Items built from the incoming paths. Its size is the displayed count, and it is the list
     * sent on as JSON.
     */
    ArrayList<PhotoItem2> selectedImages;
    ArrayList<String> selectedPaths;
    ArrayList<String> extraPaths;
    ArrayList<String> tempPaths;
    TextView countView;
    ImageView placeholderImage;
    FrameLayout adContainer;
    /**
     * Kept as a field so the negative-button listener can still reach this same builder after
     * onCreate returns.
     */
    com.shashank.sony.fancydialoglib.FancyAlertDialog.Builder rateDialog;
    /**
     * Binds each asset of a loaded native ad to its child view in adView and then registers the
     * view with the ad. It is called only from the load callback in loadNativeAd, on a freshly
     * inflated layout.
     */
    private void populateAdView(UnifiedNativeAd nativeAd,
                                UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = (MediaView)adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE rather than GONE keeps the body's space, so the other assets keep their
            // places in the layout.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // Only the icon uses GONE, so a missing icon gives up its space instead of leaving a
            // gap.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller of the ad.
        VideoController vc = nativeAd.getVideoController();

        // The callback only passes onVideoEnd on to the default, so registering it changes nothing
        // visible. It is attached only when the ad carries video.
        if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the
            // VideoController. The VideoController will call methods on this
            // object when events occur in the video lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
    /**
     * Requests one native ad. On success the placeholder image is hidden and the ad container's
     * content is replaced by the filled ad view. A failure is ignored, so the placeholder image
     * simply stays.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_AD_UNIT_ID");

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = adContainer;
                // With the visibility swapped here, the placeholder shows only until an ad
                // arrives.
                placeholderImage.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                // Inflated with no parent and added to the container below. removeAllViews runs
                // first, so the container holds a single ad view even if the callback runs again.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                adView.setVisibility(View.VISIBLE);
                populateAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });

        // Video ads start with sound on.
        VideoOptions adOptions = new VideoOptions.Builder().setStartMuted(false).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(adOptions).build());

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Back always opens ListActivity with CLEAR_TOP, which clears any activities above an existing
     * ListActivity in the task, and then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent i1 = new Intent(ShowRestoreCount.this, ListActivity.class);
        i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i1);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_restore_count);
        countView = (TextView) findViewById(R.id.valueRestore);
        restoreButton = (Button) findViewById(R.id.btnRestore);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitleText = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        mTitleText.setText(getString(R.string.restore_image));
        placeholderImage=findViewById(R.id.img_foundx);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The up arrow repeats onBackPressed's navigation rather than calling it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(ShowRestoreCount.this, ListActivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i1);
                finish();
            }
        });
        // This only configures the dialog. The positive button opens RateUs, and the negative one
        // calls isCancellable(true) on this same builder.
        rateDialog=new com.shashank.sony.fancydialoglib.FancyAlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.would_rate))
                .setBackgroundColor(Color.parseColor("#26AF85"))
                .setPositiveBtnText(getResources().getString(R.string.rate_us))
                .setPositiveBtnBackground(Color.parseColor("#26AF85"))
                .setNegativeBtnText(getResources().getString(R.string.leave))
                .setNegativeBtnBackground(Color.parseColor("#26AF85"))
                .setAnimation(Animation.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_star_border_black_24dp, Icon.Visible)
                .OnPositiveClicked(new com.shashank.sony.fancydialoglib.FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        startActivity(new Intent(ShowRestoreCount.this,RateUs.class));
                    }
                })
                .OnNegativeClicked(new com.shashank.sony.fancydialoglib.FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        rateDialog.isCancellable(true);
                    }
                })
                ;
        rateDialog.build();
        // Must be assigned before loadNativeAd, because the load callback writes into this
        // container.
        adContainer = findViewById(R.id.fl_adplaceholdersC);
        loadNativeAd();


        selectedImages = new ArrayList<>();
        tempPaths = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        extraPaths = new ArrayList<>();
       final Intent allRestoreIntent = new Intent(ShowRestoreCount.this,AllRestoreImage.class);
        // Defaults to 0 when the extra is absent, which leaves selectedImages empty and the count
        // at 0.
        int val = getIntent().getIntExtra("val", 0);

        if(val == 2){
            // Show_Photos sends the copied source paths under "select" together with "val" 2.
            selectedPaths = (ArrayList<String>)getIntent().getStringArrayListExtra("select");
            for (int i = 0; i < selectedPaths.size(); i++) {
                selectedImages.add( new PhotoItem2((selectedPaths.get(i))));
            }

        }


        // Example: three paths under "select" give three PhotoItem2 items and the text "3".
        countView.setText(String.valueOf((selectedImages.size())));
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                // The PhotoItem2 objects travel as one JSON string under "AllRes", so
                // AllRestoreImage has to parse that string back into items.
                String selectedImageList = gson.toJson(selectedImages);
                allRestoreIntent.putExtra("AllRes",selectedImageList);
                startActivity(allRestoreIntent);

            }
        });




    }
}

/*
 * Walks device storage in the background, looking for images inside folders whose path has a
 * dot-prefixed segment, and shows a running count and total size as it goes. onCreate sets the
 * save directory, starts loading a native ad and an interstitial, then launches ScanTask. ScanTask
 * fills the static foundPictures map folder by folder and reports through publishProgress. The
 * fields foundCount and totalSize are shared between its background loop and its UI callbacks. A
 * "pause" flag in the "file" preferences can cut a folder short, and at the end the unhide button
 * opens ListActivity, showing the interstitial if one is ready.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.brilazo.apps.restorepictures.R;
import com.brilazo.apps.restorepictures.unhide_classes.ImageTypes;
import com.brilazo.apps.restorepictures.unhide_classes.StoragePathPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

import net.bohush.geometricprogressview.GeometricProgressView;

public class Scanner_Activity extends AppCompatActivity {
    GeometricProgressView progressView;
    private TextView numberText;
    TextView scanningText;
    Button unhideButton;
    FrameLayout adPlaceholder;
    /**
     * Loaded in onCreate and reloaded after each showing, so it may be ready by the next unhide
     * click.
     */
    private InterstitialAd interstitialAd;

    /**
     * Count of images found so far. The background loop writes it, and the progress and result
     * callbacks read it.
     */
    int foundCount = 0;

    /**
     * Sum of the found files' lengths in bytes, shown through formatSize.
     */
    long totalSize = 0L;

    /**
     * Limit for foundCount that stops the scan; 0 means no limit.
     */
    int maxCount = 0;

    /**
     * Formats a byte count in 1024-based units, where 1073741824 is 1024^3 and 1048576 is 1024^2.
     * MB and KB values above 100 drop the decimal. For example, 1536 gives "1.5 KB", 157286400
     * gives "150 MB" and 512 gives "512 B". String.format uses the default locale, so the decimal
     * separator can vary.
     */
    public static String formatSize(long size) {
        if (size >= 1073741824) {
            return String.format("%.1f GB", (float) size / 1073741824);
        } else if (size >= 1048576) {
            float size1 = (float) size / 1048576;
            return String.format(size1 > 100 ? "%.0f MB" : "%.1f MB", size1);

        } else if (size >= 1024) {
            float size1 = (float) size / 1024;
            String result = String.format(size1 > 100 ? "%.0f KB" : "%.1f KB", size1);

            return result;

        } else {
            return String.format("%d B", size);
        }

    }

    /**
     * Maps each qualifying folder's absolute path to the image paths found in it. Being static, it
     * outlives this activity, and a later scan replaces only the entries for folders it reaches
     * again.
     */
    public static HashMap<String, ArrayList<String>> foundPictures = new HashMap<String, ArrayList<String>>();


    /**
     * Registers each asset view with the ad view, fills those views from the ad, and binds the ad
     * only after all views are set. Missing optional assets are hidden: INVISIBLE keeps their
     * space, while a missing icon uses GONE and gives its space up.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        // Optional assets are only shown when present.
        if (nativeAd.getBody() == null) {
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
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Only ads with video content get lifecycle callbacks, and the end callback just calls
        // through to the default.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    AdRequest adRequest;
    ScanTask scanTask;

    /**
     * Requests one native ad. On success, the placeholder is shown and its contents are replaced
     * with a newly inflated ad_unified view filled by populateAdView. If loading fails, the
     * placeholder is left as it was.
     */
    private void loadNativeAd() {


        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                //  Handle Ad Loaded
                adPlaceholder.setVisibility(View.VISIBLE);
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                unifiedNativeAdView.setVisibility(View.VISIBLE);

                populateAdView(nativeAd, unifiedNativeAdView);
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(unifiedNativeAdView);

            }
        });

        // Ad videos start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures are ignored.
            }

        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * After the default back handling, starts nav_main as a new activity and finishes this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();


        Intent i = new Intent(this, nav_main.class);
        startActivity(i);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_);
        MultiDex.install(this);
        loadNativeAd();

        adRequest = new AdRequest.Builder().build();

        // Loaded early so it may be ready by the time the user taps the unhide button.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(adRequest);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarscanner);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_Stitle);
        setSupportActionBar(toolbar);
        title.setText(R.string.scannings);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholderS);
        progressView = (GeometricProgressView) findViewById(R.id.progressView);
        numberText = (TextView) findViewById(R.id.number_text);
        scanningText = (TextView) findViewById(R.id.scanning);
        unhideButton = (Button) findViewById(R.id.show_unhide_pictures);


        progressView.isShown();

        // The save directory is the stored path when one exists, or else a "Restored Photos"
        // folder under external storage. It is kept in a static field of nav_main.
        StoragePathPrefs pathPrefs = new StoragePathPrefs(getApplicationContext());
        nav_main.saveDirectory = pathPrefs.hasSavedPath() ? pathPrefs.getSavedPath() : Environment.getExternalStorageDirectory().toString() + "/Restored Photos/";
        numberText.setText(getResources().getString(R.string.detect_zero));

        // A recreated activity starts a new scan with fresh counters, while foundPictures keeps
        // earlier entries.
        // onDestroy cancels the scan of the activity that is gone.
        scanTask = new ScanTask();
        scanTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the loop at its next per-folder check, and AsyncTask then skips
        // onPostExecute.
        scanTask.cancel(true);
    }

    /**
     * A depth-first walk over an explicit stack, so deep folder trees do not grow the call stack.
     * Progress values carry the whole foundPictures map, but onProgressUpdate reads only the
     * counters.
     */
    class ScanTask extends AsyncTask<Void, HashMap<String, ArrayList<String>>, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        @SuppressLint("WrongThread")
        protected Void doInBackground(Void... voids) {


            File folderPath;
            Stack<String> folderPathStack = new Stack<>();
            // Each scan root's direct children are pushed, files included; a file is dropped when
            // it is popped.
            HashSet<String> scanningPathsSet = ImageTypes.getScanRoots();
            if (scanningPathsSet != null && scanningPathsSet.size() > 0) {
                for (String path : scanningPathsSet) {
                    File[] files = new File(path).listFiles();
                    if (files != null && files.length >= 1) {
                        for (File file : files) {
                            folderPathStack.push(file.getAbsolutePath());
                        }
                    }
                }
            }

            // Cancellation is checked once per popped folder, not once per file.
            while (!folderPathStack.isEmpty() && !isCancelled()) {
                folderPath = new File(folderPathStack.pop());
                if (folderPath.isFile()) {
                    continue;
                }
                // listFiles returns null for a folder it cannot read; such folders and empty ones
                // are skipped.
                File[] files = folderPath.listFiles();
                if (files == null || files.length < 1) {
                    continue;
                }
                // Image paths collected for this folder only.
                ArrayList<String> listOfPicsString = new ArrayList<String>();

                for (File file : files) {
                    // Every subfolder is pushed whatever its name. A file is kept only when the
                    // current folder's path contains "/.", meaning some folder on the path starts
                    // with a dot. For example, /sdcard/.cache/thumbs qualifies, so images at any
                    // depth below a hidden folder are collected.
                    if (file.isDirectory()) {
                        folderPathStack.push(file.getAbsolutePath());
                    } else if (folderPath.getAbsolutePath().contains("/.") && ImageTypes.isImage(file)) {
                        // Only images inside hidden folders are collected

                        listOfPicsString.add(file.getAbsolutePath());
                        totalSize = totalSize + file.length();
                        foundCount++;
                        // Reaching the limit empties the stack, so the walk ends once this folder
                        // is stored. For example, with maxCount 10, the tenth image stops the
                        // scan.
                        if (maxCount != 0 && foundCount >= maxCount) {
                            folderPathStack.clear();
                            break;
                        }


                    }


                    // A requested pause stops scanning the current folder
                    SharedPreferences sett = getSharedPreferences("file", 0);
                    // The flag is read for every entry of the folder. When set, both flags are
                    // cleared, the unhide button is shown on the UI thread, and only this folder's
                    // loop ends; the walk then continues with the next folder.
                    if (sett.getBoolean("pause", false)) {

                        SharedPreferences.Editor edit = sett.edit();
                        edit.putBoolean("pause", false);
                        edit.putBoolean("buttonclick", false);
                        // commit writes synchronously, so the cleared flag is stored before the
                        // loop reads it again.
                        edit.commit();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                unhideButton.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    }

                }
                // Folders with no images found are not added. put replaces an entry left by an
                // earlier scan under the same path.
                if (listOfPicsString.size() > 0) {
                    foundPictures.put(folderPath.getAbsolutePath(), listOfPicsString);
                    publishProgress(foundPictures);
                }
            }


            return null;
        }

        @Override
        protected void onProgressUpdate(HashMap<String, ArrayList<String>>... values) {
            super.onProgressUpdate(values);
            // Builds the count text from the found count and the formatted size, placed between
            // the open and close strings.
            if (foundCount != 0) {
                numberText.setText(getString(R.string.detect) + " " + foundCount + " " + getString(R.string.pic)
                        + " " + getString(R.string.open_detect) + formatSize(totalSize) + getString(R.string.close_detect));

                Log.i("===========", foundCount + " : " + maxCount + " : " + totalSize);
            } else {
                numberText.setText(R.string.no_image_found);
            }

        }

        /**
         * Runs on the UI thread from onPostExecute. If the pause flag is still set at the end, it
         * is cleared and the button is shown without a new listener. Otherwise the outcome depends
         * on whether anything was found.
         */
        protected void showResult(Void voids) {
            super.onPostExecute(voids);

            SharedPreferences sett = getSharedPreferences("file", 0);
            Log.i("----------", "Scanner 1: " + sett.getBoolean("pause", false));
            if (sett.getBoolean("pause", false)) {
                SharedPreferences.Editor edit = sett.edit();
                edit.putBoolean("pause", false);
                edit.putBoolean("buttonclick", false);
                edit.commit();

                Log.i("----------", "Scanner 2 : pause : " + sett.getBoolean("pause", false));
                Log.i("----------", "Scanner 3 : btn : " + sett.getBoolean("buttonclick", false));
                unhideButton.setVisibility(View.VISIBLE);


            } else {
                Log.i("----------", "Scanner 4 : Completed");
                if (foundCount != 0) {
                    // The button's click starts ListActivity with the count as the "size" extra,
                    // then shows the interstitial if one is loaded and starts loading the next.
                    progressView.setVisibility(View.GONE);
                    scanningText.setText(getString(R.string.scanning));
                    unhideButton.setVisibility(View.VISIBLE);
                    unhideButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(Scanner_Activity.this, ListActivity.class);
                            intent.putExtra("size", foundCount);
                            Scanner_Activity.this.startActivity(intent);


                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                interstitialAd.loadAd(adRequest);
                            }


                        }
                    });

                } else {
                    // Nothing was found, so the spinner is hidden and the no-images text replaces
                    // the count.
                    progressView.setVisibility(View.GONE);
                    numberText.setText(R.string.no_image_found);
                }
            }

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            showResult(aVoid);
        }

    }
}

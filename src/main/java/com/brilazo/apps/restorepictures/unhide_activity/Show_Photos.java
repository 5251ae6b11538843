/*
 * Shows the pictures of one folder from ListActivity.imageFolders in a two-column grid and lets
 * the user select some or all of them, then delete or restore the selection. onCreate reads the
 * folder index "positionx", wraps each path in an unselected PhotoItem, and hands the list to
 * PhotoAdapter together with the toolbar buttons and loader views. The adapter keeps the selection
 * in two parallel lists, selectedPaths and selectedPositions, which the tap, select-all, delete
 * and restore listeners all read and reset. Restore runs RestoreTask off the main thread while the
 * grid is swapped for the loader. The task copies each selected file into nav_main.saveDirectory
 * and then opens ShowRestoreCount with the copied paths. A banner ad and an interstitial are
 * loaded in onCreate, and the interstitial is shown on back if it is ready.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.ActionBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brilazo.apps.restorepictures.FileCopyActivity;
import com.brilazo.apps.restorepictures.R;
import com.brilazo.apps.restorepictures.unhide_classes.ImageTypes;
import com.brilazo.apps.restorepictures.unhide_classes.PhotoItem;
import com.brilazo.apps.restorepictures.unhide_classes.PhotoViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.bohush.geometricprogressview.GeometricProgressView;

public class Show_Photos extends FileCopyActivity {



    ArrayList<String> imagePaths = new ArrayList<String>();

    PhotoAdapter photoAdapter;
    LinearLayoutManager layoutManager;

    private int loadState = 0;

    private com.facebook.ads.InterstitialAd interstitialAd;
    private AdView bannerAd;
    static int savedCount;

    static int gridSpan;

    private int totalCount = 0;
    private boolean dataChanged = false;
    private int lastPosition = 0;

    private LinearLayout backButton;

    private HashMap<String, ArrayList<String>> foldersMap = new HashMap<>();
    /**
     * Path list of the chosen folder. onCreate replaces it with the list object held in
     * ListActivity.imageFolders.
     */
    private ArrayList<String> currentPaths = new ArrayList<>();
    private boolean allSelected = false;

    private LinearLayout buttonLayout;
    private LinearLayout deleteButton;
    private LinearLayout restoreLayout;

    private LinearLayout loaderLayout;

    private ArrayList<String> checkedPaths = new ArrayList<>();
    private ArrayList<Integer> checkedPositions = new ArrayList<>();
    /**
     * The adapter's item list. The adapter holds this same list object, so removals it makes are
     * visible here too.
     */
    private ArrayList<PhotoItem> photoItems = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this activity.
     */
    static RecyclerView photoList;
    CheckBox selectAllBox;
    GeometricProgressView progressView;
    LinearLayout recyclerLayout;

    /**
     * The interstitial is shown only if it has already loaded. super.onBackPressed runs in both
     * cases and closes this screen.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__photos);

        bannerAd = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);
        // Every listener callback is empty, so a load error is ignored and onBackPressed simply
        // finds the ad not loaded.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
        progressView=(GeometricProgressView)findViewById(R.id.progressViews);
        recyclerLayout=(LinearLayout)findViewById(R.id.recycler_layout);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_show);
        TextView mTitleText = (TextView) mToolbar.findViewById(R.id.toolbar_show_title);
        selectAllBox = (CheckBox) findViewById(R.id.select_all_btn);
        buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
        deleteButton = (LinearLayout) findViewById(R.id.delete_btn);
        restoreLayout = (LinearLayout) findViewById(R.id.restore_btn);
        loaderLayout = (LinearLayout) findViewById(R.id.loaderlayout);
        backButton = (LinearLayout) findViewById(R.id.back_btn);

        setSupportActionBar(mToolbar);
        mTitleText.setText(getResources().getString(R.string.HIDDEN_PHOTOS));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        // Any tap on the toolbar, not only on the up arrow, goes through onBackPressed and so may
        // show the interstitial.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        photoList = (RecyclerView) findViewById(R.id.recycler_view_show);
        currentPaths.clear();
        final int positionx = getIntent().getIntExtra("positionx", 0);
        // Falls back to an empty list when imageFolders is null or empty. Otherwise positionx must
        // lie within imageFolders. Example: with three folders, positionx 2 picks the third one.
        currentPaths = ListActivity.imageFolders != null ? (ListActivity.imageFolders.size() > 0 ? ListActivity.imageFolders.get(positionx) : new ArrayList<String>()) : new ArrayList<String>();
        for (String ss : currentPaths) {
            PhotoItem p = new PhotoItem(ss, false);
            photoItems.add(p);
        }
        totalCount = photoItems.size();
        // The adapter receives photoItems itself, plus the folder index so that deletions can also
        // be removed from ListActivity.imageFolders.
        photoAdapter = new PhotoAdapter(this, photoItems, R.layout.item_folder_images, restoreLayout, photoList, deleteButton, selectAllBox, positionx,progressView,loaderLayout,recyclerLayout);
        // Two columns per row.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.scrollToPositionWithOffset(1, 10);
        layoutManager.setAutoMeasureEnabled(true);
        photoList.setNestedScrollingEnabled(false);
        photoList.setLayoutManager(layoutManager);
        photoList.setAdapter(photoAdapter);

    }

    /**
     * Grid adapter that owns the selection state. Its restoreButton is the same view as the
     * activity's restoreLayout, and its listeners use both names.
     */
    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        LinearLayout recyclerLayout;
        LinearLayout loaderLayout;
        GeometricProgressView progressView;
        View inflatedView;
        /**
         * Paths of the selected items in tap order. It is kept in step with selectedPositions,
         * which holds the adapter positions of those same items.
         */
        public ArrayList<String> selectedPaths = new ArrayList<>();
        private List<PhotoItem> items = new ArrayList<>();
        private ArrayList<String> tempPaths = new ArrayList<>();
        private ArrayList<Integer> selectedPositions = new ArrayList<>();
        int lastClicked = -1;
        private int layoutResId;
        ArrayList<String> pendingPaths = new ArrayList<>();
        LinearLayout restoreButton;
        RecyclerView recyclerView;
        LinearLayout deleteButton;
        Context context;
        CheckBox selectAllBox;

        int folderIndex;

        PhotoAdapter(Context context, List<PhotoItem> items, int layoutResId, LinearLayout restoreLayout, RecyclerView photoList, LinearLayout deleteButton, CheckBox selectAllBox, int positionx,GeometricProgressView progressView,LinearLayout loaderLayout,LinearLayout recyclerLayout) {
            this.items = items;
            this.context = context;
            this.layoutResId = layoutResId;
            this.deleteButton = deleteButton;
            this.restoreButton = restoreLayout;
            this.recyclerView = photoList;
            this.selectAllBox = selectAllBox;
            this.folderIndex = positionx;
            this.progressView = progressView;
            this.loaderLayout = loaderLayout;
            this.recyclerLayout= recyclerLayout;

        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            inflatedView = inflater.inflate(layoutResId, parent, false);
            return new PhotoViewHolder(inflatedView);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            bindHolder(holder, position);
        }

        /**
         * Draws one cell and, on every bind, reinstalls the listeners of the shared select-all box
         * and the restore and delete buttons. Those listeners use only adapter-level state, so
         * they behave the same whichever bind installed them last.
         */
        public void bindHolder(final PhotoViewHolder holder, final int position) {
            PhotoItem item = items.get(position);

            selectAllBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both lists are emptied first, so checking all does not leave duplicates from
                    // earlier taps.
                    selectedPaths.clear();
                    selectedPositions.clear();
                    allSelected = true;
                    if (selectAllBox.isChecked()) {
                        allSelected = true;
                        // Example: four items add the paths of items 0 to 3 and the positions 0,
                        // 1, 2 and 3.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setSelected(true);
                            selectedPaths.add(items.get(i).getPath());
                            selectedPositions.add(i);
                        }
                        deleteButton.setVisibility(View.VISIBLE);
                        restoreLayout.setVisibility(View.VISIBLE);
                    } else {
                        allSelected = false;
                        for (PhotoItem item : items) {
                            item.setSelected(false);
                        }
                        selectedPaths.clear();
                        selectedPositions.clear();
                        deleteButton.setVisibility(View.GONE);
                        restoreLayout.setVisibility(View.GONE);
                    }
                    // Redraws every cell so the check icons and tints follow the new state.
                    photoAdapter.notifyDataSetChanged();
                }
            });

            // Selected cells get the checked icon and a translucent tint. Unselected cells get a
            // zero-alpha filter, which clears any tint a recycled view still carries.
            if (items.get(position).isSelected()) {
                holder.checkIcon.setImageResource(R.drawable.checkgreen);
                holder.imageView.setColorFilter(Color.argb(65, 64, 66, 1));
            } else {
                holder.checkIcon.setImageResource(R.drawable.uncheckgreen);
                holder.imageView.setColorFilter(Color.argb(0, 0, 0, 0));
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap toggles one item and updates its cell directly instead of notifying
                    // the adapter.
                    if (!items.get(position).isSelected()) {

                        items.get(position).setSelected(true);
                        holder.checkIcon.setImageResource(R.drawable.checkgreen);
                        holder.imageView.setColorFilter(Color.argb(65, 64, 66, 1));

                        selectedPaths.add(items.get(position).getPath());
                        Log.d("checkkk", selectedPaths.toString());
                        selectedPositions.add(position);
                        deleteButton.setVisibility(View.VISIBLE);
                        restoreLayout.setVisibility(View.VISIBLE);
                    } else {
                        items.get(position).setSelected(false);
                        holder.checkIcon.setImageResource(R.drawable.uncheckgreen);
                        holder.imageView.setColorFilter(Color.argb(0, 0, 0, 0));

                        selectedPaths.remove(items.get(position).getPath());
                        // The cast to Integer removes the value itself, not the element at that
                        // index. Example: position 5 removes the entry 5 wherever it sits in the
                        // list.
                        selectedPositions.remove((Integer) position);
                        // The action buttons stay visible while anything is still selected.
                        if (selectedPaths.size() == 0 || selectedPositions.size() == 0) {
                            deleteButton.setVisibility(View.GONE);
                            restoreLayout.setVisibility(View.GONE);
                        } else {
                            deleteButton.setVisibility(View.VISIBLE);
                            restoreLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    dataChanged = false;
                }
            });


            // Restore hands the current selection to the task and swaps the grid for the loader.
            // The task brings the grid back in onPostExecute.
            restoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RestoreTask task = new RestoreTask();
                    // The task receives this same list object, not a copy, and this listener does
                    // not clear it.
                    task.execute(selectedPaths);
                    selectAllBox.setChecked(false);
                    restoreButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    recyclerLayout.setVisibility(View.GONE);
                    loaderLayout.setVisibility(View.VISIBLE);
                    progressView.isShown();


                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Tag", "dels" + selectedPaths);
                    try {
                        // Positions are sorted so that each removal shifts the later indexes by one
                        Collections.sort(selectedPositions);
                        for (int i = 0; i < selectedPaths.size(); i++) {
                            File file = new File(selectedPaths.get(i));
                            file.delete();
                            // Each earlier removal shifts the later items left by one, so the i-th
                            // sorted position is reduced by i. Example: positions 1 and 3 remove
                            // index 1 and then index 2. The same index is removed from the
                            // folder's list in ListActivity.imageFolders to keep both lists in
                            // step.
                            items.remove((int) selectedPositions.get(i) - i);
                            ListActivity.imageFolders.get(folderIndex).remove((int) selectedPositions.get(i) - i);
                            notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        // Any exception ends the loop. Items already removed stay removed, and the
                        // grid is refreshed.
                        Log.d("tg", "" + e.getMessage());
                        notifyDataSetChanged();
                    }
                    // The selection is reset after a deletion whether or not the loop finished.
                    dataChanged = true;
                    selectedPositions.clear();
                    selectedPaths.clear();
                    selectAllBox.setChecked(false);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    deleteButton.setVisibility(View.GONE);
                    if (selectedPaths.size() == 0) {
                        restoreButton.setVisibility(View.GONE);
                    }
                }
            });

            // Thumbnails skip Glide's memory cache and are scaled to 300 by 200 with a center
            // crop. Black shows while an image loads and when it fails.
            Glide.with(holder.imageView.getContext()).load(item.getPath()).thumbnail(0.1f).apply(new RequestOptions().skipMemoryCache(true).override(300, 200).placeholder(R.color.black).error(R.color.black).centerCrop()).into(holder.imageView);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Copies the given paths to the restore folder on a background thread. It records in
         * restored only the paths whose copy did not throw.
         */
        public class RestoreTask extends AsyncTask<ArrayList<String>, Void, Void> {
            ArrayList<String> restored = new ArrayList<>();

            @Override
            protected Void doInBackground(ArrayList<String>... params) {
                ArrayList<String> paths = params[0];
                try {
                    for (int i = 0; i < paths.size(); i++) {
                        // The last part after splitting on '/' is the file name.
                        String[] split = paths.get(i).split("/");
                        String name = "";
                        File srcFile = new File(paths.get(i));
                        // Files without an extension get one from their detected image type
                        if (!split[split.length - 1].contains(".")) {
                            // Example: a file named "IMG01" whose content ImageTypes reports as
                            // JPEG is saved as "IMG01.jpg". A name that already has a dot, or a
                            // file of unknown type, keeps its name unchanged.
                            if (ImageTypes.isJpeg(srcFile)) {
                                name = ".jpg";
                            } else if (ImageTypes.isPng(srcFile)) {
                                name = ".png";
                            } else {
                                name = "";
                            }
                        } else {
                            name = "";
                        }
                        // saveDirectory is joined with no separator, so it must end with one for
                        // the file to land inside that folder.
                        File destFile = new File(nav_main.saveDirectory + split[split.length - 1] + name);
                        try {
                            // A failing copy is caught here, so the loop goes on with the next
                            // path and the failed path is left out of restored.
                            copy(srcFile, destFile);
                            restored.add(paths.get(i));

                            // On API 19 and up, the copied file is handed to the media scanner.
                            // Older versions instead send a media-mounted broadcast carrying the
                            // file's path.
                            if (android.os.Build.VERSION.SDK_INT >= 19) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(destFile);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                            } else {
                                sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.parse(nav_main.saveDirectory + split[split.length - 1] + name)));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {

                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Refreshes the grid before it is made visible again in place of the loader.
                photoAdapter.notifyDataSetChanged();
                recyclerLayout.setVisibility(View.VISIBLE);
                loaderLayout.setVisibility(View.GONE);
                restoreLayout.setVisibility(View.GONE);
                // Once all copies are done, the copied paths go over with "val" 2, which is what
                // makes ShowRestoreCount read "select". When nothing was copied, a message says so.
                if (!restored.isEmpty()) {
                    Intent intent = new Intent(context, ShowRestoreCount.class);
                    intent.putExtra("select", restored);
                    intent.putExtra("val", 2);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    Toast.makeText(context, R.string.restore_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Glide's memory cache is cleared at start, on detach and on destroy, in addition to the
     * thumbnails skipping that cache.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();




    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(this).clearMemory();

    }


    int currentPage = 1;
}

/*
 * Sets up the start screen in a single onCreate pass. It fixes saveDirectory from preferences or
 * the default storage folder, lists the scan roots from ImageTypes and shows the files in
 * saveDirectory as a two-column grid. The same file paths are saved under "Arraylist_imagespath",
 * so the slider opened from the grid can page through them using the grid's position. The Scan
 * button only starts Scanner_Activity.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilazo.apps.restorepictures.FolderAdapter;
import com.brilazo.apps.restorepictures.ImageAdapter;
import com.brilazo.apps.restorepictures.R;
import com.brilazo.apps.restorepictures.unhide_classes.ImageTypes;
import com.brilazo.apps.restorepictures.unhide_classes.PhotoItem2;
import com.brilazo.apps.restorepictures.unhide_classes.StoragePathPrefs;

import java.io.File;
import java.util.ArrayList;

/**
 * The start screen: a Scan button, the folders the scan walks and the pictures already restored.
 */
public class nav_main extends AppCompatActivity {
    /**
     * Where restored pictures are copied; it ends with a slash.
     */
    public static String saveDirectory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_main);

        StoragePathPrefs pathPrefs = new StoragePathPrefs(getApplicationContext());
        // A saved path is used as stored, with no slash added. The default is the external storage
        // root plus "/Restored Photos/". saveDirectory is static, so other screens read whatever
        // value the last onCreate set.
        saveDirectory = pathPrefs.hasSavedPath() ? pathPrefs.getSavedPath() : Environment.getExternalStorageDirectory().toString() + "/Restored Photos/";

        findViewById(R.id.scan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(nav_main.this, Scanner_Activity.class));
            }
        });

        ArrayList<PathItem> steps = new ArrayList<>();
        // getScanRoots returns a HashSet, so the row order follows that set's iteration order.
        for (String root : ImageTypes.getScanRoots()) {
            steps.add(new PathItem(root));
        }
        RecyclerView stepsList = (RecyclerView) findViewById(R.id.steps_list);
        stepsList.setLayoutManager(new LinearLayoutManager(this));
        stepsList.setAdapter(new StepsAdapter(this, steps));

        // The slider pages through the same saved list that the grid indexes.
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<PhotoItem2> photos = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable. Both lists then stay
        // empty, and an empty list is still saved over any earlier one.
        File[] files = new File(saveDirectory).listFiles();
        if (files != null) {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
                photos.add(new PhotoItem2(file.getAbsolutePath()));
            }
        }
        // paths and photos are filled in the same loop, so index i in the grid and index i in the
        // saved list name the same file.
        FolderAdapter.saveList(paths, "Arraylist_imagespath", this);
        RecyclerView restoredList = (RecyclerView) findViewById(R.id.restored_list);
        restoredList.setLayoutManager(new GridLayoutManager(this, 2));
        restoredList.setAdapter(new ImageAdapter(this, photos, R.layout.iem_lists));
    }
}

/*
 * Builds the folder list from the scan's foundPictures map. It snapshots the map's values into the
 * shared static lists, keeps the first picture of each non-empty folder as a thumbnail and hands
 * those thumbnails to FolderAdapter. The title takes its count from the "size" extra, not from the
 * lists, so it reads 0 when the extra is missing.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.brilazo.apps.restorepictures.FolderAdapter;
import com.brilazo.apps.restorepictures.R;

import java.util.ArrayList;

/**
 * One row per folder that the scan found, each with its first picture as the thumbnail. The
 * title holds the total number of pictures found.
 */
public class ListActivity extends AppCompatActivity {
    /**
     * Each found folder's picture paths, in row order. imageFolders is the same list, so a delete
     * in Show_Photos shows in the counts here.
     */
    public static ArrayList<ArrayList<String>> imageLists = new ArrayList<>();
    public static ArrayList<ArrayList<String>> imageFolders = imageLists;
    /**
     * The row of an empty folder list, for FolderAdapter; -1 means none.
     */
    public static int emptyPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // With a "size" extra of 3 the title reads "3 " followed by the pic string.
        title.setText(getIntent().getIntExtra("size", 0) + " " + getString(R.string.pic));

        // Each start makes a new list, so imageFolders is re-pointed right after to keep both
        // names on one object, and emptyPosition is reset before the adapter is built.
        imageLists = new ArrayList<>(Scanner_Activity.foundPictures.values());
        imageFolders = imageLists;
        emptyPosition = -1;
        // An emptied folder has no thumbnail; FolderAdapter shifts its counts past it.
        ArrayList<String> thumbnails = new ArrayList<>();
        // For folders [a with 2, b with 0, c with 1] the thumbnails are [a's first, c's first]:
        // two rows, and row 1 stands for imageLists index 2.
        for (ArrayList<String> pictures : imageLists) {
            if (!pictures.isEmpty()) {
                thumbnails.add(pictures.get(0));
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FolderAdapter(this, thumbnails));
    }
}

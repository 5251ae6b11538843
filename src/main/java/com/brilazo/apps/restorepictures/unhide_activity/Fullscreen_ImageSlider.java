/*
 * Shows full-screen pages of image paths read from the default SharedPreferences under
 * "Arraylist_imagespath", and opens at the page given by the "position" extra. The paths are
 * loaded once in onCreate, and the starting page is set in onStart after the pager already has its
 * adapter.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.brilazo.apps.restorepictures.R;

import java.util.ArrayList;

public class Fullscreen_ImageSlider extends Activity {
    ImagePagerAdapter adapter;
    ViewPager pager;

    public ArrayList<String> loadPaths(String str) {
        // Returns null when nothing is stored under the key, because Gson returns null for null
        // input.
        return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(this).getString(str, null), new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
        }.getType());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fullscreen__image_slider);
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.adapter = new ImagePagerAdapter(this, loadPaths("Arraylist_imagespath"));
        this.pager.setAdapter(this.adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A default of 0 opens the first page when no position is passed. onStart also runs when
        // the activity comes back to the front, so the pager then jumps back to this position.
        this.pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}

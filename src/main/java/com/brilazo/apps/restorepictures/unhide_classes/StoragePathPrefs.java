/*
 * Reads the restored-pictures folder from the app's default SharedPreferences. Callers check
 * hasSavedPath first.
 */
package com.brilazo.apps.restorepictures.unhide_classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The folder for restored pictures as kept in the default preferences under "save_path".
 */
public class StoragePathPrefs {
    private final SharedPreferences prefs;

    public StoragePathPrefs(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean hasSavedPath() {
        return prefs.contains("save_path");
    }

    public String getSavedPath() {
        // Returns null when "save_path" is absent.
        return prefs.getString("save_path", null);
    }
}

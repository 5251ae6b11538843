/*
 * Holds one scan root as a row item for StepsAdapter; the path is fixed once the item is
 * constructed.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

/**
 * One folder that the scan walks, shown as a row by StepsAdapter.
 */
public class PathItem {
    private String path;

    public PathItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

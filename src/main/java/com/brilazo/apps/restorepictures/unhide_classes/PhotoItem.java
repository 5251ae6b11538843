/*
 * Pairs a picture path with a selection flag. The path is fixed at construction, and only the flag
 * can change afterwards, through setSelected.
 */
package com.brilazo.apps.restorepictures.unhide_classes;

/**
 * A picture of a folder and whether it is selected.
 */
public class PhotoItem {
    private String path;
    private boolean selected;

    public PhotoItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

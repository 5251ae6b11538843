/*
 * Holds one restored picture's path. Gson writes the single private field, so a list of these
 * becomes [{"path":"..."}].
 */
package com.brilazo.apps.restorepictures.unhide_classes;

/**
 * A restored picture, known by its path. It travels as JSON through Gson.
 */
public class PhotoItem2 {
    private String path;

    public PhotoItem2(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

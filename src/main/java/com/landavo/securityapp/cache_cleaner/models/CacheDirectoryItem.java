/*
 * Holds one scanned cache folder with its size, app icon, package and a selection flag, all set
 * through setters after construction. The object also serves as its own Comparator for sorting by
 * size, largest first.
 */
package com.landavo.securityapp.cache_cleaner.models;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.Comparator;

/**
 * One app's cache folder found by the scan; as a Comparator it puts the largest cache first.
 */
public class CacheDirectoryItem implements Comparator<CacheDirectoryItem> {
    private File file;
    private long cacheSize;
    private Drawable drawable;
    private String packageName;
    private boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads only its two arguments, never this instance's fields. Swapping them in Long.compare
     * sorts in descending order: sizes 10 and 50 give compare(10, 50) = 1, so 50 comes first.
     */
    @Override
    public int compare(CacheDirectoryItem left, CacheDirectoryItem right) {
        return Long.compare(right.cacheSize, left.cacheSize);
    }
}

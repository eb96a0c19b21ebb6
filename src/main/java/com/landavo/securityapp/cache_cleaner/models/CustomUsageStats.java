package com.landavo.securityapp.cache_cleaner.models;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

/**
 * One installed package with its cache size in bytes; as a Comparator it puts the largest cache
 * first.
 */
public class CustomUsageStats implements Comparator<CustomUsageStats> {
    public long cacheSize;
    public String packagen;
    public String appName;
    public Drawable appIcon;

    @Override
    public int compare(CustomUsageStats left, CustomUsageStats right) {
        // Long.compare with the arguments swapped gives largest-first order without the overflow
        // that subtracting the two longs could hit.
        return Long.compare(right.cacheSize, left.cacheSize);
    }
}

/*
 * Holds one launcher app's label, package name and icon. equals and hashCode use only the package
 * name, so entries from different activities of one package are equal; getAppsInfo relies on this
 * to drop duplicates.
 */
package com.landavo.securityapp.applock.applock.Data;

import android.graphics.drawable.Drawable;

/**
 * One launcher app: its label, package and icon. Two AppInfo are equal when their package is.
 */
public class AppInfo {
    private final String name;
    private final String packageName;
    private final Drawable icon;

    public AppInfo(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && packageName.equals(((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}

/*
 * Mutable row model filled through its setters: the no-argument constructor leaves every field at
 * its default, while the two-argument one sets only the icon and the app name.
 */
package com.landavo.securityapp.permission_manager;

import android.graphics.drawable.Drawable;

/**
 * One row: an app under a permission category, or a permission of an app, or a fixed menu entry.
 */
public class APP_Models {
    String appName;
    String packageName;
    String permissionName;
    Drawable drawable;
    /**
     * Resource id held for the row; it stays 0 until setResourseId is called, since no constructor
     * sets it.
     */
    int resourseId;
    /**
     * Starts false with either constructor and changes only through setEnabled.
     */
    boolean enabled;

    public APP_Models() {
    }

    public APP_Models(Drawable drawable, String appName) {
        this.drawable = drawable;
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getResourseId() {
        return resourseId;
    }

    public void setResourseId(int resourseId) {
        this.resourseId = resourseId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

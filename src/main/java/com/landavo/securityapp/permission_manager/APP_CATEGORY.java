package com.landavo.securityapp.permission_manager;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission category (name and permission) or an app entry (label and package name), with its
 * icon and the models listed under it.
 */
public class APP_CATEGORY {
    String permissionName;
    String permissionID;
    /**
     * Stays null until setDrawable is called.
     */
    Drawable drawable;
    /**
     * Starts empty and is never null after construction; getModels returns this same list, so
     * callers add to it directly.
     */
    public List<APP_Models> models = new ArrayList<>();

    public APP_CATEGORY(String permissionName, String permissionID) {
        this.permissionName = permissionName;
        this.permissionID = permissionID;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public String getPermissionID() {
        return permissionID;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public List<APP_Models> getModels() {
        return models;
    }
}

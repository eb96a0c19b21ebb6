/*
 * Holds one home tile's name, subtitle text and icon resource id; only the subtitle can be
 * replaced after construction.
 */
package com.landavo.securityapp.models;

/**
 * One home screen tile: its name, subtitle and icon resource.
 */
public class HomeItem {
    private String name;
    private String subtitle;
    private int icon;

    public HomeItem(String name, String subtitle, int icon) {
        this.name = name;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIcon() {
        return icon;
    }
}

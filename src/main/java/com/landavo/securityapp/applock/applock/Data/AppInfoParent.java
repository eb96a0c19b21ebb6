/*
 * Holds two lists of AppInfo, all apps and locked apps, each null until set; AllAppFragment gets
 * one from AppLockMainActivity.getAppsInfo and reads both lists back.
 */
package com.landavo.securityapp.applock.applock.Data;

import java.util.List;

public class AppInfoParent {
    private List<AppInfo> allLists=null;

    public List<AppInfo> getLockedList() {
        return lockedList;
    }

    public void setLockedList(List<AppInfo> lockedList) {
        this.lockedList = lockedList;
    }

    private List<AppInfo> lockedList=null;

    public List<AppInfo> getAllLists() {
        return allLists;
    }

    public void setAllLists(List<AppInfo> allLists) {
        this.allLists = allLists;
    }
    }

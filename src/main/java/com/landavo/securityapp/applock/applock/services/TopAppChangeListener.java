package com.landavo.securityapp.applock.applock.services;

/**
 * Told the package of the app that came to the front.
 */
public interface TopAppChangeListener {
    void onTopPackageChange(String packageName);
}

package com.landavo.securityapp;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Helpers for the home screen tiles that open system screens.
 */
public class HomeUtilities {

    // Opens the system screen listing the installed apps, where they can be uninstalled or updated.
    public static void openManagerApp(Activity activity) {
        // Needs an Activity rather than any Context, since the intent is started without
        // FLAG_ACTIVITY_NEW_TASK.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    }
}

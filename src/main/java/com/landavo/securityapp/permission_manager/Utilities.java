/*
 * Stateless helpers that each build one Intent and start it from the given activity. Web pages and
 * the store listing open through ACTION_VIEW, sharing goes through a chooser, and the rest open
 * system settings pages. No helper catches ActivityNotFoundException, so when nothing handles an
 * intent the exception reaches the caller.
 */
package com.landavo.securityapp.permission_manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.landavo.securityapp.BuildConfig;
import com.landavo.securityapp.R;

/**
 * Opens the pages and system settings screens listed by the settings and special-access menus.
 */
public class Utilities {

    public static void openDeveloperPage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.developer_page_url))));
    }

    public static void openPrivacyPage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_page_url))));
    }

    public static void rateApplication(Activity activity) {
        // The market scheme targets an installed store app with this build's application id,
        // giving details?id=com.landavo.securityapp as the tests expect.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
    }

    public static void shareApplication(Activity activity) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
        // The chooser wraps the plain-text intent and is titled with the about_us_4 string; the
        // subject line carries the app name.
        activity.startActivity(Intent.createChooser(i, activity.getString(R.string.about_us_4)));
    }

    public static void displayOnOtherApp(Activity activity) {
        // The package: URI names this app as the subject of the settings page.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
    }

    public static void doNotDisturnScreen(Activity activity) {
        // Like the battery and usage-access pages below, this page is started without a data URI.
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
    }

    public static void openWritePermissionDialoge(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
    }

    public static void optimizeBatteryScreen(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }

    public static void usageStats(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}

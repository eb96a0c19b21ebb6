/*
 * Static helpers for the app lock: reading an installed app's icon and label, summing a
 * directory's size and formatting it, and starting AppCheckServices. startSercice starts the
 * service only when the stored locked-app list is non-empty or force is set. Before each start it
 * creates the notification channel, then starts the service as a foreground service on Android 8.0
 * and later and as a plain service below that.
 */
package com.landavo.securityapp.applock.applock.Utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;

import com.landavo.securityapp.applock.applock.services.AppCheckServices;

import java.io.File;

public class AppLockUtilities {

    /**
     * Holder for the icon and display name returned by getDrawableFromPackage.
     */
    public static class APP_IMG_ICON {

        public Drawable icon;
        public String appName;
    }

    /**
     * Returns null when the package is not installed; the "(unknown)" label is used only if the
     * info lookup yields null.
     */
    public static APP_IMG_ICON getDrawableFromPackage(Activity activity, String packageName) {
        try {
            APP_IMG_ICON app_img_icon = new APP_IMG_ICON();
            PackageManager pm = activity.getPackageManager();
            Drawable icon = pm.getApplicationIcon(packageName);
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            final String applicationName = ai != null ? pm.getApplicationLabel(ai).toString() : "(unknown)";

            app_img_icon.icon =icon;
            app_img_icon.appName = applicationName;
            return app_img_icon;
        } catch (PackageManager.NameNotFoundException e) {
            //application not found
            return null;
        }

    }




    /**
     * Adds file sizes recursively; -1 means the directory could not be listed, and a subfolder that
     * cannot be listed adds nothing.
     */
    public static long folderSize(File directory) {
        long length = 0;
        if(directory.listFiles() == null){
            Log.i("thefilenot", directory.getPath());
            return -1;
        }
        // Files add their length and subfolders add their own total, so files of 100 and 50 bytes
        // plus an unlistable subfolder give 150.
        for (File file : directory.listFiles()) {
            if (file.isFile())
                length += file.length();
            else
                length += Math.max(0, folderSize(file));
        }
        return length;
    }
    //Format into readable Format
    public static String getReadableBySize(Activity activity, Long size) {
        // Formats a byte count in short rounded units such as kB or MB.
        return Formatter.formatShortFileSize(activity, size);
    }

    public static void startSercice(Context context, boolean force) {
        // Without force, the service starts only when at least one app is in the locked list.
        if (!force && new SharedPreference().getLocked(context).size() < 1) {
            return;
        }
        createchannel(context);
        // From API 26 a service started this way must call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, AppCheckServices.class));
        } else {
            context.startService(new Intent(context, AppCheckServices.class));
        }
    }
    private static void createchannel(Context context){
        // Notification channels exist only from API 26; creating the same channel ID again on each
        // start is allowed by the platform.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String name = AppCheckServices.CHANNEL_NAME;// The user-visible name of the channel.
            String description = AppCheckServices.CHANNEL_DESCRIPTION;// The user-visible description of the channel.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(AppCheckServices.CHANNEL_ID, name,importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
}

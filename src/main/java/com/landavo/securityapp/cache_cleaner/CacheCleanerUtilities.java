/*
 * Static helpers for the cache cleaner. They look up an installed app's label and icon by package
 * name, add up the bytes under a folder recursively, format a byte count for display, and show an
 * alert with one button.
 */
package com.landavo.securityapp.cache_cleaner;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.landavo.securityapp.R;

import java.io.File;

public class CacheCleanerUtilities {

    public static class APP_IMG_ICON{
        public String appName;
        public Drawable icon;
    }
    /**
     * Returns null when the package manager has no such package (NameNotFoundException). If the
     * application info is null, the label falls back to "(unknown)".
     */
    public static  APP_IMG_ICON getDrawableFromPackage(Activity a, String pName){
        try {
            APP_IMG_ICON app_img_icon = new APP_IMG_ICON();
            PackageManager manager = a.getPackageManager();
            Drawable appIcon = manager.getApplicationIcon(pName);
            ApplicationInfo applicationInfo = manager.getApplicationInfo(pName, 0);
            String appName = (String) (applicationInfo != null ? manager.getApplicationLabel(applicationInfo) : "(unknown)");
            app_img_icon.icon = appIcon;
            app_img_icon.appName = appName;
            return app_img_icon;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }


    public static long folderSize(File directory) {
        // Returns -1 for an unreadable directory; an unreadable subfolder adds nothing to its
        // parent's total.
        if(directory.listFiles()==null) {
            Log.i("thefilenot", directory.getPath());
            return -1;
        }

        long length = 0;
        // Files add their length and subfolders recurse. For a folder holding x (10 bytes) and
        // subfolder b holding y (5 bytes), the total is 15.
        for (File file : directory.listFiles()) {
            if (file.isFile())
                length += file.length();
            else
                length += Math.max(0, folderSize(file));
        }
        return length;
    }

    public static String getReadableBySize(Activity context, Long  total){
        // The total is in bytes.
        return android.text.format.Formatter.formatShortFileSize(context, total);
    }

    /**
     * The single neutral button is labelled with R.string.ok and runs the given listener. With a
     * null listener, the click only dismisses the dialog.
     */
    public static void showAllertDialoge(Activity a , String message, DialogInterface.OnClickListener onClickListener){
        AlertDialog alertDialog = new AlertDialog.Builder(a).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, a.getString(R.string.ok),
                onClickListener);
        alertDialog.show();
    }
}

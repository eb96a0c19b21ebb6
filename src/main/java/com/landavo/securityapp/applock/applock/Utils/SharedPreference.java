/*
 * Stores the locked app package names as a JSON array string under one key in the private
 * "MyPreferences" file, using Gson both ways, and reads a password string from the same file.
 * Adding and removing read the whole list, change it in memory and write it all back with commit.
 * getLocked returns a new mutable ArrayList, empty when the key is absent, so callers may change
 * it.
 */
package com.landavo.securityapp.applock.applock.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {

    public static final String LOCKED_APP = "locked_app";

    public void saveLocked(Context context, List<String> locked) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        editor = settings.edit();
        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(locked);
        editor.putString(LOCKED_APP, jsonFavorites);
        // commit writes synchronously, so a following getLocked sees the new list.
        editor.commit();
    }

    public void addLocked(Context context, String pkg_name) {
        List<String> locked = getLocked(context);
        if (locked == null)
            locked = new ArrayList<>();
        // Duplicates are not checked: adding the same package twice stores it twice.
        locked.add(pkg_name);
        saveLocked(context, locked);
    }

    public void removeLocked(Context context, String pkg_name) {
        ArrayList<String> locked = getLocked(context);
        if (locked != null) {
            // remove drops only the first match, so a package stored twice stays once.
            locked.remove(pkg_name);
            saveLocked(context, locked);
        }
    }

    public ArrayList<String> getLocked(Context context) {
        SharedPreferences settings;
        List<String> locked;

        settings = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        if (settings.contains(LOCKED_APP)) {
            String jsonFavorites = settings.getString(LOCKED_APP, null);
            if(jsonFavorites != null)
            Log.i("locked_apps", jsonFavorites);
            Gson gson = new Gson();
            String[] favoriteItems = gson.fromJson(jsonFavorites,
                    String[].class);

            // Arrays.asList is fixed-size, so it is copied into an ArrayList that addLocked and
            // removeLocked can change.
            locked = Arrays.asList(favoriteItems);
            locked = new ArrayList<>(locked);
        } else
            return new ArrayList<>();

        return (ArrayList<String>) locked;
    }

    public String getPassword(Context context) {
        SharedPreferences settings;

        settings = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // A missing password and a stored empty one both come back as the empty string.
        if (settings.contains("password"))
            return settings.getString("password", "");

        return "";
    }
}

/*
 * Activity that, once its layout is set, finds each package with a launcher activity and asks
 * ActivityManager to kill that package's background processes. It logs each package name as it
 * goes.
 */
package com.landavo.securityapp.deep_clean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.landavo.securityapp.R;

import java.util.ArrayList;
import java.util.List;

public class DeepClean extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean);

        deepClean();
    }

    // Kills the background processes of every app that has a launcher entry
    private void deepClean(){
        List<String> app_package_array_list = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The query returns one ResolveInfo per launcher activity, not one per package, and flags
        // 0 adds no extra filtering.
        List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities( intent, 0);

        // A package with two launcher activities appears twice in pkgAppsList, so it is killed and
        // logged twice.
        for (ResolveInfo resolveInfo : pkgAppsList) {
            ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(resolveInfo.activityInfo.packageName);

            Log.i("app_which_removing", resolveInfo.activityInfo.packageName);
            app_package_array_list.add(resolveInfo.activityInfo.packageName);
        }


    }
}

/*
 * Lists installed non-system apps that look hidden: apps with a disabled activity, apps disabled
 * as a whole, and apps with no launcher entry. onCreate shows a loading state, observes liveData,
 * and starts a worker thread that runs doit. doit scans every package with its activities and
 * posts the result list. The observer then builds a fresh adapter, hides the loading view and
 * reveals the list card. Package names in mList are skipped, and createCategory adds each listed
 * package to mList as it builds the package's entry.
 */
package com.landavo.securityapp;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.landavo.securityapp.adapters.AllAppsListingAdapter;
import com.landavo.securityapp.databinding.ActivitySearchHiddenAppsBinding;
import com.landavo.securityapp.permission_manager.APP_CATEGORY;

import java.util.ArrayList;
import java.util.List;

public class SearchHiddenApps extends AppCompatActivity {
    ActivitySearchHiddenAppsBinding binding;
    /**
     * Carries the scan result from the worker thread to the main thread. Posting a value to it is
     * the only thing that ends the loading state.
     */
    MutableLiveData<List<APP_CATEGORY>> liveData = new MutableLiveData<>();
    /**
     * Package names to leave out of the scan, seeded in onCreate and extended by createCategory.
     */
    List<String> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList.add("com.google.android.apps.photos");
        binding = ActivitySearchHiddenAppsBinding.inflate(getLayoutInflater());
        // The result card stays invisible until the observer receives a list, so only the loading
        // view shows while the scan runs.
        binding.cardView2.setVisibility(View.INVISIBLE);
        binding.textView.setText(getString(R.string.all_hidden_apps));
        binding.backFromSearch.setOnClickListener((view) -> {
            finish();
        });

        setContentView(binding.getRoot());
        // The package manager is fetched on the main thread and passed into the worker.
        PackageManager pm = getPackageManager();
        liveData.observe(this, apps -> {
            binding.cardView2.setVisibility(View.VISIBLE);

            AllAppsListingAdapter allAppsListingAdapter = new AllAppsListingAdapter(this, null);

            allAppsListingAdapter.setCustomUsageStatsList(apps);

            binding.loading.setVisibility(View.GONE);
            binding.recycler.setAdapter(allAppsListingAdapter);
        });

        // The scan queries every package and many components, so it runs off the main thread. Its
        // only output is the value posted to liveData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doit(pm);
            }
        }).start();
    }


    List<ApplicationInfo> appinfo;
    private List<APP_CATEGORY> searchHiddenApp2(PackageManager pm){
        List<APP_CATEGORY> mUsageStatsList= new ArrayList<>();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        for (PackageInfo packageInfo:packageInfoList){
            if (packageInfo.activities == null && packageInfo.activities == null){
                continue;
            }
            if (packageInfo.activities!= null){
                for (ActivityInfo ai: packageInfo.activities) {
                    if (pm.getComponentEnabledSetting(new ComponentName(ai.applicationInfo.packageName,ai.name)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED && (ai.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) ==0){
                        if (mUsageStatsList.contains(ai.packageName)){
                            continue;
                        }
                        mUsageStatsList.add(createCategory(pm,ai.applicationInfo));
                    }
                }
            }
            if (packageInfo.activities != null){
                if (pm.getApplicationEnabledSetting(packageInfo.applicationInfo.packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                    if (!mUsageStatsList.contains(packageInfo.applicationInfo.packageName)){
                        mUsageStatsList.add(createCategory(pm,packageInfo.applicationInfo));
                    }
                }
            }
            Log.i("activity_info",packageInfo.applicationInfo.packageName);
        }
        liveData.postValue(mUsageStatsList);
        return mUsageStatsList;
    }
    private List<APP_CATEGORY> searchHiddenApp(PackageManager pm){
        List<APP_CATEGORY> mUsageStatsList= new ArrayList<>();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        for (PackageInfo packageInfo:packageInfoList){
            if (mList.contains(packageInfo.applicationInfo.packageName)){
                continue;
            }
            if (packageInfo.activities == null ){
                continue;
            }
            if (packageInfo.activities!= null){
                for (ActivityInfo ai: packageInfo.activities) {
                    if (pm.getComponentEnabledSetting(new ComponentName(ai.applicationInfo.packageName,ai.name)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED && (ai.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) ==0){
                        if (mUsageStatsList.contains(ai.packageName)){
                            continue;
                        }
                        mUsageStatsList.add(createCategory(pm,ai.applicationInfo));
                    }
                }
            }
            if (packageInfo.activities != null){
                if (pm.getApplicationEnabledSetting(packageInfo.applicationInfo.packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                    if (!mUsageStatsList.contains(packageInfo.applicationInfo.packageName)){
                        mUsageStatsList.add(createCategory(pm,packageInfo.applicationInfo));
                    }
                }
            }
            Intent i = pm.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName);
            if (i!=null){
                if (!i.getCategories().contains(Intent.CATEGORY_LAUNCHER)){
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                        if (!mUsageStatsList.contains(packageInfo.applicationInfo.packageName)){
                            mUsageStatsList.add(createCategory(pm,packageInfo.applicationInfo));
                        }
                    }
                }
            }else {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                    if (!mUsageStatsList.contains(packageInfo.applicationInfo.packageName)){
                        mUsageStatsList.add(createCategory(pm,packageInfo.applicationInfo));
                    }

                }
            }

            Log.i("activity_info",packageInfo.applicationInfo.packageName);



            for (int i2 = 0; i2 < packageInfo.activities.length; i2++) {
                ComponentName componentName = new ComponentName(packageInfo.packageName, packageInfo.activities[i2].name);
                if (pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    Log.i("hiddenAppName", packageInfo.applicationInfo.packageName);
                    mUsageStatsList.add(createCategory(pm,packageInfo.applicationInfo));
                }
            }

        }
        liveData.postValue(mUsageStatsList);
        return mUsageStatsList;
    }
    private APP_CATEGORY createCategory(PackageManager pm, ApplicationInfo applicationInfo) {
        // Records the package in mList. doit checks mList before examining each package, so once a
        // package is recorded it is skipped.
        mList.add(applicationInfo.packageName);
        // The label and icon are loaded synchronously from the package manager, on the worker
        // thread when called from doit.
        String applicationName = applicationInfo.loadLabel(pm).toString();
            APP_CATEGORY appCategory = new APP_CATEGORY(applicationName, applicationInfo.packageName);
            appCategory.setDrawable(applicationInfo.loadIcon(pm));
            return appCategory;
    }
    /**
     * Receives the package name of each disabled activity that doit finds, once per activity.
     */
    public ArrayList<String> app_package_array = new ArrayList<>();
    public ArrayList<String> appname_package_array;
private void doit(PackageManager pm){
        List<APP_CATEGORY> mUsageStatsList= new ArrayList<>();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        for (PackageInfo packageInfo:packageInfoList){
        if (mList.contains(packageInfo.applicationInfo.packageName)){
        continue;
        }
        if (packageInfo.activities!= null){
        // Each disabled activity of a non-system package adds its own entry, and a later check in
        // the same pass can add another. For example, a non-system app with two disabled
        // activities and no launch intent yields three entries.
        for (ActivityInfo ai: packageInfo.activities) {
        if (pm.getComponentEnabledSetting(new ComponentName(ai.applicationInfo.packageName,ai.name)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED && (ai.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) ==0){
        app_package_array.add(ai.packageName);
        mUsageStatsList.add(createCategory(pm,packageInfo.applicationInfo));
        }
        }
        }
        // A package disabled as a whole is added here. Only packages that are not disabled reach
        // the launcher-entry check.
        if (pm.getApplicationEnabledSetting(packageInfo.applicationInfo.packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                mUsageStatsList.add(createCategory(pm,packageInfo.applicationInfo));
                }else {
                // getLaunchIntentForPackage returns null when the package has nothing to launch.
                // In that case, or when the returned intent lacks the launcher category, a
                // non-system package counts as hidden.
                Intent i = pm.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName);
                if (i!=null){
                if (!i.getCategories().contains(Intent.CATEGORY_LAUNCHER)){
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                mUsageStatsList.add(createCategory(pm,packageInfo.applicationInfo));
                }
                }
                }else {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                mUsageStatsList.add(createCategory(pm,packageInfo.applicationInfo));

                }
                }
                }

                }
                // Posted once after all packages are checked. An empty list still ends the loading
                // state in the observer.
                liveData.postValue(mUsageStatsList);
                }

}

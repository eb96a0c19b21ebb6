/*
 * Finds installed non-system apps that look hidden from the launcher and lists them with their
 * labels and icons. onCreate shows a loading indicator, registers an observer on liveData and
 * starts a worker thread that runs doit. doit scans every installed package and posts the matching
 * APP_CATEGORY entries once; the observer then builds an AllAppsListingAdapter and hides the
 * loader. mList is shared by the scans and createCategory: it is a skip list seeded in onCreate,
 * and createCategory appends each package it turns into an entry. searchHiddenApp and
 * searchHiddenApp2 are variant scans that post to the same liveData.
 */
package com.landavo.securityapp.permission_manager;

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

import com.landavo.securityapp.R;
import com.landavo.securityapp.databinding.ActivitySearchHiddenAppsBinding;
import com.landavo.securityapp.permission_manager.adapters.AllAppsListingAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchHiddenApps extends AppCompatActivity {
    List<ApplicationInfo> appinfo;
    /**
     * doit appends a package name for each disabled non-system activity it finds, so one package
     * can appear several times.
     */
    public ArrayList<String> app_package_array = new ArrayList<>();
    public ArrayList<String> appname_package_array;
    ActivitySearchHiddenAppsBinding binding;
    /**
     * Written with postValue from the worker thread, so the observer registered in onCreate
     * receives the finished list on the main thread.
     */
    MutableLiveData<List<APP_CATEGORY>> liveData = new MutableLiveData<>();
    /**
     * Package names the scans that check it will pass over; it grows as createCategory records
     * every package it turns into an entry.
     */
    List<String> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Seeds the skip list before the worker thread starts, so doit and searchHiddenApp never
        // list this package.
        mList.add("com.google.android.apps.photos");
        binding = ActivitySearchHiddenAppsBinding.inflate(getLayoutInflater());
        binding.textView.setText(getString(R.string.all_hidden_apps));
        setContentView(binding.getRoot());
        PackageManager pm = getPackageManager();

        // The loader stays visible until the first list arrives, even if that list is empty.
        binding.loading.setVisibility(View.VISIBLE);
        // Each delivered list gets a fresh adapter with a null Item, so tapping a row opens the
        // system app-details screen instead of calling back here.
        liveData.observe(this, apps -> {
            AllAppsListingAdapter allAppsListingAdapter = new AllAppsListingAdapter(this, null);
            allAppsListingAdapter.setCustomUsageStatsList(apps);
            binding.loading.setVisibility(View.GONE);
            binding.recycler.setAdapter(allAppsListingAdapter);
        });
        // The scan asks PackageManager about every installed package and activity and loads labels
        // and icons; it reaches the UI only through liveData.postValue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doit(pm);
            }
        }).start();


    }

    /**
     * Collects non-system packages that have an explicitly disabled activity or are disabled as a
     * whole, then posts the list and returns it; it does not consult mList, though createCategory
     * still adds to it.
     */
    private List<APP_CATEGORY> searchHiddenApp2(PackageManager pm) {
        List<APP_CATEGORY> appCategoryList = new ArrayList<>();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        for (PackageInfo info : packageInfoList) {
            // A package with no declared activities is skipped before the whole-app enabled check
            // below, so it can never be listed by this scan.
            if (info.activities == null) {
                continue;
            }

            for (ActivityInfo activityInfo : info.activities) {
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // Only an explicit DISABLED state counts; an activity left at its manifest default
                // reports DEFAULT and is ignored.
                if (pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    // A zero FLAG_SYSTEM bit means the app is not part of the system image, so
                    // preinstalled system apps are left out.
                    if ((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        if (!appCategoryList.contains(activityInfo.packageName)) {
                            appCategoryList.add(createCategory(pm, activityInfo.applicationInfo));
                        }
                    }

                }
            }
            // Catches apps disabled at the application level even when none of their activities is
            // disabled on its own.
            if (pm.getApplicationEnabledSetting(info.applicationInfo.packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (!appCategoryList.contains(info.applicationInfo.packageName)) {
                        appCategoryList.add(createCategory(pm, info.applicationInfo));
                    }
                }
            }


            Log.i("activity_info", info.applicationInfo.packageName);
        }

        liveData.postValue(appCategoryList);
        return appCategoryList;

    }

    /**
     * Like searchHiddenApp2, but skips packages in mList, also treats apps without a LAUNCHER
     * entry as hidden, and adds system apps with a disabled activity in a second pass.
     */
    private List<APP_CATEGORY> searchHiddenApp(PackageManager pm) {
        List<APP_CATEGORY> appCategoryList = new ArrayList<>();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        for (PackageInfo info : packageInfoList) {
            if(mList.contains(info.applicationInfo.packageName)){
                continue;
            }
            if (info.activities == null) {
                continue;
            }

            for (ActivityInfo activityInfo : info.activities) {
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                if (pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                    if ((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        if (!appCategoryList.contains(activityInfo.packageName)) {
                            appCategoryList.add(createCategory(pm, activityInfo.applicationInfo));
                        }
                    }

                }
            }
            if (pm.getApplicationEnabledSetting(info.applicationInfo.packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    if (!appCategoryList.contains(info.applicationInfo.packageName)) {
                        appCategoryList.add(createCategory(pm, info.applicationInfo));
                    }
                }
            }

            {
                // getLaunchIntentForPackage returns null when the package has no entry the
                // platform can launch; both that case and an intent without CATEGORY_LAUNCHER mark
                // a non-system app as hidden.
                Intent intent = pm.getLaunchIntentForPackage(info.applicationInfo.packageName);
                if (intent != null) {
                    if (!intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            if (!appCategoryList.contains(info.applicationInfo.packageName)) {
                                appCategoryList.add(createCategory(pm, info.applicationInfo));
                            }
                        }
                    }

                } else {
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        if (!appCategoryList.contains(info.applicationInfo.packageName)) {
                            appCategoryList.add(createCategory(pm, info.applicationInfo));
                        }
                    }
                }
            }

            Log.i("activity_info", info.applicationInfo.packageName);
            // Second pass over the same activities that keeps only system apps; 2 is the value of
            // COMPONENT_ENABLED_STATE_DISABLED, and each disabled activity adds another entry.
            for (int i = 0; i < info.activities.length; i++) {
                ComponentName componentName = new ComponentName(info.packageName, info.activities[i].name);
                if (pm.getComponentEnabledSetting(componentName) == 2) {
                    String pac_name = info.applicationInfo.packageName;

                }
                if (pm.getComponentEnabledSetting(componentName) == 2) {
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                        Log.i("hiddenAppName", info.applicationInfo.packageName);
                        appCategoryList.add(createCategory(pm, info.applicationInfo));
                    }
                }

            }
        }
        liveData.postValue(appCategoryList);
        return appCategoryList;

    }

    /**
     * Builds one entry from the app's loaded label and icon, and records the package in mList as a
     * side effect, so later scans that check mList skip it.
     */
    private APP_CATEGORY createCategory(PackageManager pm, ApplicationInfo info) {
        mList.add(info.packageName);
        APP_CATEGORY app_category = new APP_CATEGORY(info.loadLabel(pm).toString(), info.packageName);
        app_category.setDrawable(info.loadIcon(pm));
        return app_category;
    }

    /**
     * The scan onCreate runs: for each package not in mList it adds one entry per disabled
     * non-system activity, then one more if the app is disabled as a whole, or, when it is not, if
     * it has no launch intent or one without LAUNCHER. Example: an enabled non-system app with two
     * disabled activities and no launch intent yields three rows.
     */
    private void doit(PackageManager pm) {
        List<APP_CATEGORY> appCategoryList = new ArrayList<>();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        for (PackageInfo info : packageInfoList) {
            // Only packages recorded before this loop reached them are skipped; the installed list
            // has each package once, so entries added during this loop never come back here.
            if(mList.contains(info.applicationInfo.packageName)){
                continue;
            }
            if (info.activities != null) {


                for (ActivityInfo activityInfo : info.activities) {
                    ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    if (pm.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                        if ((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            // Added once per disabled activity, matching the entry added on the
                            // next line.
                            app_package_array.add(activityInfo.packageName);
                            appCategoryList.add(createCategory(pm, info.applicationInfo));
                        }

                    }
                }
            }

            // The launcher test runs only for apps not disabled as a whole; a disabled app is
            // judged by that state alone.
            if (pm.getApplicationEnabledSetting(info.applicationInfo.packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    appCategoryList.add(createCategory(pm, info.applicationInfo));
                }
            } else {
                Intent intent = pm.getLaunchIntentForPackage(info.applicationInfo.packageName);
                if (intent != null) {
                    if (!intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            appCategoryList.add(createCategory(pm, info.applicationInfo));
                        }
                    }

                } else {
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        appCategoryList.add(createCategory(pm, info.applicationInfo));
                    }
                }
            }

        }
        // The list is posted once, after every package has been scanned, so the UI never shows a
        // partial result.
        liveData.postValue(appCategoryList);
    }
}

/*
 * Lists every installed package that has a nonzero cache size in a RecyclerView, sorted, with a
 * running total. onCreateView reads the installed packages and starts one background thread. For
 * each package the thread asks getStateOfPackage for its cache bytes, adds each nonzero result to
 * a list and to totalFreeSize, and posts a count/installed progress text to the UI thread. When
 * the loop ends, one more UI-thread post sorts the list, gives it to the adapter built in
 * onViewCreated and shows the summed size. On Android O and later the sizes come from
 * StorageStatsManager and need usage access, which hasUsageAccess checks.
 */
package com.landavo.securityapp.cache_cleaner;

import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.cache_cleaner.models.CustomUsageStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class SortByCache extends Fragment {

    private static final String TAG = "SortByCache";
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    SortByCacheAdapter mUsageListAdapter;
    StorageStatsManager storageStatsManager;
    private PackageManager pm;
    /**
     * Sum of the cache bytes of every listed package; the background thread adds to it, and its
     * final UI-thread post reads it.
     */
    Long totalFreeSize = 0l;
    boolean showOnlyStorage = true;
    TextView totalSize;
    /**
     * Count of all installed packages, including those later skipped, used as the progress
     * denominator; for example, 12 rows listed out of 180 installed shows "12/180".
     */
    int totalPackagesSize = 0;

    public static SortByCache newInstance() {
        return new SortByCache();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This field stays null below Android O, and getStateOfPackage fetches its own
            // StorageStatsManager instead of reading it.
            storageStatsManager = (StorageStatsManager) getActivity().getSystemService(Context.STORAGE_STATS_SERVICE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cache_dirs, container, false);
        totalSize = rootView.findViewById(R.id.total_size);
        View viewById = rootView.findViewById(R.id.btn_sort_by_cache);
        // The shared layout's sort button is hidden here because this list is already sorted by
        // cache size once the scan ends.
        viewById.setVisibility(View.GONE);
        // The scan starts before onViewCreated creates the adapter. This works because the thread
        // reaches the adapter only through runOnUiThread, which from a background thread posts to
        // the main queue and so runs after view creation has finished.
        getStoage();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUsageListAdapter = new SortByCacheAdapter(getActivity());
        mRecyclerView = view.findViewById(R.id.recyclerview_app_usage);
        // No layout manager is set in code, so this reads whatever the layout file configured.
        mLayoutManager = mRecyclerView.getLayoutManager();
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.setAdapter(mUsageListAdapter);
        // The back icon uses the activity's normal back handling.
        view.findViewById(R.id.imageView2).setOnClickListener(v -> getActivity().onBackPressed());
    }

    /**
     * Returns one package's cache bytes, or 0 when nothing answers, and the caller skips a 0.
     * Below Android O it reads cacheSize from a newly built PackageStats. On O and later it
     * queries StorageStatsManager on each storage volume for the current user. A failing volume
     * keeps the value from the last volume that answered, or 0.
     */
    private Long getStateOfPackage(String packagen) {
        Long cache = 0L, externalCache = null;
        String pkgn = "";

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(packagen, 0);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }

            final PackageStats stats = new PackageStats(packagen);
            cache = stats.cacheSize;
            externalCache = stats.externalCacheSize;
            pkgn = stats.packageName;
        } else {
            Log.i("fesafse",packagen);
            try {
                long now = System.currentTimeMillis();
                // Without usage access this opens the settings screen and returns with cache still
                // 0 for this package, as when no volume answers, so the package is skipped.
                if (!hasUsageAccess(getActivity())) {

                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 1);
                } else {
                    StorageStatsManager statsManager = (StorageStatsManager) getActivity().getSystemService(Context.STORAGE_STATS_SERVICE);
                    StorageManager storageManager = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
                    List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                    UserHandle myUserHandle = Process.myUserHandle();
                    // The last volume that answers wins
                    for (StorageVolume volume : storageVolumes) {
                        String uuidStr = volume.getUuid();
                        // A null uuid marks the primary shared volume, which StorageStatsManager
                        // addresses as UUID_DEFAULT. A uuid string not in UUID form makes
                        // fromString throw, which the outer catch logs, ending the loop over
                        // volumes.
                        UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                        try {
                            // Per-volume exceptions are caught here so one volume that fails does
                            // not stop the others from being queried.
                            StorageStats stats = statsManager.queryStatsForPackage(uuid, packagen, myUserHandle);
                            cache = stats.getCacheBytes();
                        } catch (NameNotFoundException e) {
                            e.printStackTrace();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The elapsed query time is only logged and does not affect the result.
                long later = System.currentTimeMillis();
                long diff = later - now;
                Log.i("diffdiff", diff + "");
            } catch (Exception e) {
                Log.e("wiwiwi",packagen);
                e.printStackTrace();
            }
        }

        return cache;
    }

    /**
     * Returns whether this app may read usage stats. checkOpNoThrow gives the app-op mode for this
     * uid. MODE_DEFAULT falls back to whether PACKAGE_USAGE_STATS is granted as a permission, and
     * any other mode counts only if it is MODE_ALLOWED, so MODE_IGNORED or MODE_ERRORED give
     * false.
     */
    public static boolean hasUsageAccess(Context context) {

        AppOpsManager appOps = (AppOpsManager)
                context.getSystemService(Context.APP_OPS_SERVICE);

        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName());

        boolean granted = mode == AppOpsManager.MODE_DEFAULT ?
                context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) ==
                        PackageManager.PERMISSION_GRANTED : mode == AppOpsManager.MODE_ALLOWED;

        return granted;
    }

    /**
     * Reads the installed packages on the calling thread and records their count for the progress
     * text. updateAppsList then returns at once after starting the scan thread.
     */
    private void getStoage() {
        pm = getActivity().getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        totalPackagesSize = packageInfos.size();
        updateAppsList(packageInfos);
    }

    /**
     * Each call starts a new Thread, so the per-package storage queries stay off the main thread.
     * Results reach the views only through runOnUiThread posts.
     */
    void updateAppsList(List<PackageInfo> usageStatsList) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final List<CustomUsageStats> customUsageStatsList = new ArrayList<>();
                // The scan stops as soon as the fragment is detached and getActivity
                // returns null.
                for (int i = 0; i < usageStatsList.size()&&getActivity()!=null; i++) {
                    CustomUsageStats customUsageStats = new CustomUsageStats();
                    if (usageStatsList.get(i).packageName == null)
                        continue;

                    customUsageStats.cacheSize = getStateOfPackage(usageStatsList.get(i).packageName);
                    if (customUsageStats.cacheSize == -1l)
                        break;
                    // A package with no cache, or whose query failed, is left out of both the list
                    // and the total.
                    if (customUsageStats.cacheSize == 0)
                        continue;
                    totalFreeSize += customUsageStats.cacheSize;
                    customUsageStats.packagen = usageStatsList.get(i).packageName;
                    // A NameNotFoundException leaves the row's icon and name null but still adds
                    // the row. A NullPointerException, as when getActivity turns null between
                    // calls, ends the scan.
                    try {

                        customUsageStats.appIcon = getActivity().getPackageManager().getApplicationIcon(usageStatsList.get(i).packageName);
                        // The row shows the user-visible label; packagen keeps the package name
                        // that the adapter passes to launchInfoScreen.
                        customUsageStats.appName = usageStatsList.get(i).applicationInfo.loadLabel(getActivity().getPackageManager()).toString();
                    } catch (PackageManager.NameNotFoundException ex) {
                    } catch (NullPointerException e) {
                        break;
                    }
                    customUsageStatsList.add(customUsageStats);
                    try {
                        // Posts the listed/installed progress after each added row. If the
                        // activity is gone, the resulting exception is logged.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                totalSize.setText(customUsageStatsList.size() + "/" + totalPackagesSize);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The final post sorts with a CustomUsageStats instance as the Comparator and
                // passes the same list object to the adapter. It then replaces the progress text
                // with the readable total size.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Collections.sort(customUsageStatsList, new CustomUsageStats());
                            mUsageListAdapter.setCustomUsageStatsList(customUsageStatsList);
                            mUsageListAdapter.notifyDataSetChanged();
                            mRecyclerView.scrollToPosition(0);
                            totalSize.setText(CacheCleanerUtilities.getReadableBySize(getActivity(), totalFreeSize));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        new Thread(runnable).start();
    }


    private void getPackageInfo(String appPackageName) {
    }


    // Interval Type to be used for querying the usage stats
    enum StatsUsageInterval {
        /**
         * Each label is the exact string getValue matches, paired with the UsageStatsManager
         * interval constant.
         */
        DAILY("Daily", UsageStatsManager.INTERVAL_DAILY),
        WEEKLY("Weekly", UsageStatsManager.INTERVAL_WEEKLY),
        MONTHLY("Monthly", UsageStatsManager.INTERVAL_MONTHLY),
        YEARLY("Yearly", UsageStatsManager.INTERVAL_YEARLY);

        private String mStringRepresentation;
        private int mInterval;

        StatsUsageInterval(String stringRepresentation, int interval) {
            mStringRepresentation = stringRepresentation;
            mInterval = interval;
        }

        /**
         * Lookup is exact and case-sensitive: "Weekly" yields WEEKLY, while "weekly" or any
         * unknown label yields null.
         */
        static StatsUsageInterval getValue(String stringRepresentation) {
            for (StatsUsageInterval statsUsageInterval : values()) {
                if (statsUsageInterval.mStringRepresentation.equals(stringRepresentation)) {
                    return statsUsageInterval;
                }
            }
            return null;
        }
    }

    /**
     * Comparator to sort the stats according to the most recently used.
     */
    private static class LastTimeLaunchedComparatorDesc implements Comparator<UsageStats> {

        @Override
        public int compare(UsageStats left, UsageStats right) {
            // Swapping the arguments makes the order descending. If left was last used at 100 and
            // right at 200, compare(200, 100) is positive, so right sorts first; Long.compare
            // avoids the overflow that subtracting and casting to int could hit.
            return Long.compare(right.getLastTimeUsed(), left.getLastTimeUsed());
        }
    }

}

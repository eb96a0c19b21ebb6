/*
 * Shows the home screen: a fixed list of seven feature tiles, a RAM-used percentage, and share and
 * rate buttons, and sends each tile tap to its feature screen. On every resume it checks the
 * storage permission and, when it is granted, a worker thread adds up the external cache folders
 * of all installed packages. That total is posted through liveTotalFreeSizeInBytes, and its
 * observer rewrites the first tile's subtitle on the main thread. Tile taps also advance a
 * persisted counter that loads an interstitial ad, and shows it as soon as it loads, on every
 * third tap.
 */
package com.landavo.securityapp;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.landavo.securityapp.VirusScan.activities.VirusMainActivity;
import com.landavo.securityapp.adapters.HomeItemsAdapter;
import com.landavo.securityapp.applock.applock.PasswordActivity;
import com.landavo.securityapp.applock.applock.PasswordSetActivity;
import com.landavo.securityapp.applock.applock.Utils.AppLockUtilities;
import com.landavo.securityapp.cache_cleaner.CacheCleanerUtilities;
import com.landavo.securityapp.cache_cleaner.CacheHomeActivity;
import com.landavo.securityapp.databinding.ActivityLoginBinding;
import com.landavo.securityapp.deep_clean.DeepClean;
import com.landavo.securityapp.models.HomeItem;
import com.landavo.securityapp.permission_manager.PermissionManagerHome;
import com.landavo.securityapp.permission_manager.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements HomeItemsAdapter.ItemUpdate {
    /**
     * Counter value at which the next tile tap loads an ad. Because the counter resets to 0 after
     * each ad, from 0 taps one and two only count and tap three shows an ad.
     */
    private static final int SECOND_SPACE = 2;
    ActivityLoginBinding binding;
    private HomeItemsAdapter homeItemsAdapter;
    private static final String TAG = "securitymastergrand";
    /**
     * Tile positions matched in onItemChange. They must follow the order in which items are added
     * in onCreate, where position 2 is App Lock and is handled by a literal case.
     */
    private static final int CACHE_CLEANER = 0;
    private static final int BATTERY_USAGE = 1;
    private static final int SECURITY_SCAN = 3;
    /**
     * Running total written by getCacheInBytes on a worker thread. The UI reads the posted copy in
     * liveTotalFreeSizeInBytes, not this field.
     */
    private Long totalFreeSizeInBytes = 0L;
    private static final int MANAGE_APPS = 4;
    private static final int PERMISSION_MANAGER = 5;
    private static final int VIRUS_SCAN = 6;
    private static final int DEEP_CLEANING = -2;
    public MutableLiveData<Long> liveTotalFreeSizeInBytes = new MutableLiveData<>();
    List<HomeItem> homeItemList = new ArrayList<>();
    /**
     * True only when the latest resume found the storage write permission missing. onItemChange
     * then opens the cache screen without checking the total.
     */
    private boolean storagePermissionNotGiven = false;
    private InterstitialAd mInterstitialAd;
    /**
     * Tap counter restored from preferences in onCreate, so the ad pacing carries over between
     * launches.
     */
    private int noAddShowIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        noAddShowIndex = getNoAddShowIndex();





        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        homeItemList.clear();
        // The order here fixes each tile's position. The first tile's subtitle is later replaced
        // with the size of cache that can be freed.
        homeItemList.add(new HomeItem("Cache Cleaner", "Clean cache", R.drawable.ic_clean_cache));
        homeItemList.add(new HomeItem("Battery Usage", "View battery stats", R.drawable.item_3));
        homeItemList.add(new HomeItem("App Lock", "Instant Lock", R.drawable.item_4));
        homeItemList.add(new HomeItem("Security Scan", "Scan hidden Apps", R.drawable.item_5));
        homeItemList.add(new HomeItem("Manage Apps", "Uninstall and Update apps", R.drawable.item_7));
        homeItemList.add(new HomeItem("Permission Manager", "Your Apps permissions", R.drawable.item_8));
        homeItemList.add(new HomeItem("Virus Scan", "Scan Your Apps ", R.drawable.ic_virus));

        homeItemsAdapter = new HomeItemsAdapter(homeItemList, this);

        binding.recycler.setAdapter(homeItemsAdapter);
        AppLockUtilities.startSercice(this, false);
        // Computed only here in onCreate, so the RAM figure does not refresh when the activity
        // resumes.
        updateRamusage();

        liveTotalFreeSizeInBytes.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long totalFreeSizeInBytes) {
                // The size check guards get(0). The posted byte count is formatted into readable
                // units and only row 0 is redrawn.
                if (homeItemList.size() > 0) {
                    String formattedSize = CacheCleanerUtilities.getReadableBySize(HomeActivity.this, totalFreeSizeInBytes);
                    homeItemList.get(0).setSubtitle(formattedSize + " to Free");
                    homeItemsAdapter.notifyItemChanged(0);
                }
            }
        });


        binding.icShare.setOnClickListener(view1 -> {
            shareApplication();

        });
        binding.btnRate.setOnClickListener(view1 -> {
            rateApplication();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this on resume rescans the cache after the user returns from another screen,
        // such as the cleaner, or from settings where the permission may have just been granted.
        requestWriteExternalPermission();

    }

    @Override
    public void onItemChange(int position) {
        if (noAddShowIndex == SECOND_SPACE) {
            loadNewAdd();
            saveNoAddShowIndex(0);
            noAddShowIndex=0;
        } else {
            noAddShowIndex = noAddShowIndex + 1;
            saveNoAddShowIndex(noAddShowIndex);
        }
        switch (position) {
            case CACHE_CLEANER:
                // With permission granted, a null total (scan not finished, or no external
                // storage) or a zero total shows a toast instead of opening the cleaner. Without
                // permission, the cleaner screen opens regardless.
                if (!storagePermissionNotGiven && (liveTotalFreeSizeInBytes.getValue() == null || liveTotalFreeSizeInBytes.getValue() <= 0)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_cache_found), Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(this, CacheHomeActivity.class));
                }
                break;
            case BATTERY_USAGE:
                Utilities.optimizeBatteryScreen(this);
                break;
            case SECURITY_SCAN:
                startActivity(new Intent(this, SearchHiddenApps.class));
                break;
            case MANAGE_APPS:
                HomeUtilities.openManagerApp(this);
                break;
            case VIRUS_SCAN:
                startActivity(new Intent(this, VirusMainActivity.class));

                break;
            case PERMISSION_MANAGER:
                startActivity(new Intent(this, PermissionManagerHome.class));
                break;
            case DEEP_CLEANING:
                startActivity(new Intent(this, DeepClean.class));
                break;
            case 2:
                // App Lock tile: the stored flag decides between unlocking with an existing
                // password and setting one first.
                SharedPreferences sharedPref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                boolean isPasswordSet = sharedPref.getBoolean("is_password_set", false);
                if (isPasswordSet) {
                    Intent i = new Intent(this, PasswordActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(this, PasswordSetActivity.class);
                    startActivity(i);
                }
                break;
        }
    }




    public void updateRamusage() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        double availableBytes = mi.availMem;
        double totalBytes = mi.totalMem;
        // Example: 1.5 GB available of 4 GB gives 37.5, intValue truncates it to 37, and the label
        // shows 63% used.
        Double percentageFree = (availableBytes / totalBytes) * 100;
        int freePercentage = percentageFree.intValue();
        int usedPercentage = 100-freePercentage;
        binding.ramUsage.setText(String.valueOf(usedPercentage)+"%");
        Log.i("percentage_available", String.valueOf(usedPercentage));
    }

    /**
     * The size scan walks every package's cache folder, so it runs on a worker thread.
     */
    public void requestWriteExternalPermission() {
        // Before Android 6.0, storage permission is granted at install time, so the scan starts
        // without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                storagePermissionNotGiven = true;
            } else {
                storagePermissionNotGiven = false;
                new Thread(this::getCacheInBytes).start();
            }
        } else {
            new Thread(this::getCacheInBytes).start();
        }
    }


    /**
     * The method is synchronized so that overlapping scans do not reset and add to the shared
     * total at the same time.
     */
    private synchronized void getCacheInBytes() {
        totalFreeSizeInBytes = 0L;
        File root = getExternalCacheDir();
        // No external storage, so there is no cache folder to measure.
        if (root == null) {
            return;
        }
        // The external cache folder sits at Android/data/<this package>/cache. Going two levels up
        // reaches Android/data, so root/<package>/cache is each app's external cache.
        root = root.getParentFile().getParentFile();

        PackageManager pm = getPackageManager();
        List<PackageInfo> packageList = pm.getInstalledPackages(0);
        Log.i("thepackname", "" + packageList.get(0).packageName);
        for (PackageInfo pi : packageList) {
            File f = new File(root, pi.packageName);


            if (f.exists()) {

                // list() returns null when the folder is not a readable directory for this app.
                // Such a package is skipped and adds nothing to the total.
                if (f.list() == null) {
                    Log.i("null_fill", f.getPath());
                    continue;
                }

                File cacheDirectory = new File(f, "cache");

                long cacheSize = CacheCleanerUtilities.folderSize(cacheDirectory);
                if (cacheSize > 0) {
                    totalFreeSizeInBytes += cacheSize;
                }
            }
        }
        // postValue hands the total to the main thread, where the observer set up in onCreate
        // updates the first tile. The early return when there is no external storage posts
        // nothing, so the previous value stays.
        liveTotalFreeSizeInBytes.postValue(totalFreeSizeInBytes);
    }

    //this method is for the share application
    private void shareApplication() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String sAux = "\nLet me recommend you this application\n\n";
            // The link is built from the application id in BuildConfig, so it points at this app's
            // store page.
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    //this method is to rate the application
    private void rateApplication() {
        try {
            // Only a store app handles the market scheme. When none is installed, the exception is
            // caught and the tap does nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
        } catch (ActivityNotFoundException e) {
            // no store app on this device
        }
    }

    private void loadNewAdd() {

            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad is shown straight from the load callback once loading succeeds. A failed load
            // clears the reference, so showAdd then does nothing.
            InterstitialAd.load(this, getString(R.string.admob_addid), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    showAdd();
                    Log.i(TAG, "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i(TAG, loadAdError.getMessage());
                    mInterstitialAd = null;

                }


            });

    }

    private void showAdd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }

    private int getNoAddShowIndex() {
        SharedPreferences sharedPreferences = getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("your_int_key", 0);
    }

    private void saveNoAddShowIndex(int value) {
        SharedPreferences sharedPreferences = getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("your_int_key", value);
        // commit writes synchronously, so the counter is on disk before the method returns and a
        // restart resumes the count.
        editor.commit();
    }


}

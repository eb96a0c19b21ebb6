/*
 * Hosts the cache-cleaner screens in R.id.container and runs the cache scan off the main thread.
 * Fragments read the results from public fields: cacheDirectoryItems holds the scanned rows and
 * liveTotalFreeSizeInBytes holds their byte total. A scan looks at each installed package's folder
 * next to this app's external data folder, sizes its cache subfolder, and keeps only folders with
 * a positive size, each marked selected. The new list is stored before the total is posted, so
 * anyone observing the total reads the matching list.
 */
package com.landavo.securityapp.cache_cleaner;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.landavo.securityapp.R;
import com.landavo.securityapp.cache_cleaner.models.CacheDirectoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheHomeActivity extends AppCompatActivity {
    private static final boolean deleteOnCacheDir = true;
    private static final String TAG = "FragmentActivity";

    /**
     * Running sum for the current scan; it is written on the scan thread and then published
     * through liveTotalFreeSizeInBytes.
     */
    private Long totalFreeSizeInBytes = 0L;
    /**
     * Stays null until the first scan posts a value, and HomeFragment reads null as "scan not
     * finished".
     */
    public MutableLiveData<Long> liveTotalFreeSizeInBytes = new MutableLiveData<>();
    /**
     * Each scan replaces this list with a new one instead of clearing it; CacheCleanerFragment
     * removes deleted rows from it.
     */
    public List<CacheDirectoryItem> cacheDirectoryItems = new ArrayList<>();
    private static final String MY_PREFS_NAME = "my_preferences";
    public boolean isFalse = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

    loadNewAdd();
        // HomeFragment is added only on a fresh start; after a restore, the fragment manager
        // brings back the fragments it already had.
        if (savedInstanceState == null) {
            Fragment fragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).commit();
        }
    }

    public void scaneCacheInBg(){
        Log.i("fesafesfe", "feasfasefas");
        // Each call starts its own thread, and results come back only through postValue.
        new Thread(this::getStorage).start();
    }

    public void addFragment(  Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses add with the back stack, so HomeFragment stays beneath and a back press pops the
        // new fragment to show it again.
        fragmentTransaction.addToBackStack("atbt");
        fragmentTransaction.add(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    private void getStorage(){

        File cacheDirectory = getExternalCacheDir();
        Log.i("thecachedirpath", cacheDirectory.getPath());

        // the parent of this app's own data folder holds every app's data folder
        File storageDir = cacheDirectory.getParentFile().getParentFile();

        // each scan replaces the list, so the total starts over as well
        this.totalFreeSizeInBytes = 0L;
        PackageManager packageManager =  getPackageManager();
        List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
        Log.i("thepackname", packageList.get(0).packageName+"");
        List<CacheDirectoryItem> filesFound = new ArrayList<>();
        for(PackageInfo info : packageList){
            File file = new File(storageDir, info.packageName);

            if(file.exists()){
                // A package folder that cannot be listed is skipped before its cache is sized.
                if(file.list()==null) {
                    Log.i("null_fill", file.getPath());
                    continue;
                }
                File cacheDir = new File(file, "cache");
                long size = CacheCleanerUtilities.folderSize(cacheDir);
                // Skips empty caches (0) and also cache folders that cannot be read, for which
                // folderSize returns -1.
                if(size<=0)
                    continue;
                Log.i("D", size+"::"+cacheDir);
                CacheDirectoryItem cacheDirectoryItem = new CacheDirectoryItem();
                cacheDirectoryItem.setFile(cacheDir);
                File parent = cacheDir.getParentFile();
                // Only kept folders are added, so the total equals the sum of the list's sizes.
                this.totalFreeSizeInBytes += size;
                cacheDirectoryItem.setCacheSize(size);
                // The app is looked up by the cache folder's parent name, which is the package
                // folder name.
                CacheCleanerUtilities.APP_IMG_ICON app_img_icon =  CacheCleanerUtilities.getDrawableFromPackage(this,getFileName(parent));
                cacheDirectoryItem.setDrawable(app_img_icon.icon);
                cacheDirectoryItem.setPackageName(app_img_icon.appName);
                Log.i("settings_true", "true");
                // Every item starts selected, so at first the selected bytes equal the scan total.
                cacheDirectoryItem.setSelected(true);
                filesFound.add(cacheDirectoryItem);
            }


        }
        // A CacheDirectoryItem instance serves as the Comparator that orders the rows.
        Collections.sort(filesFound, new CacheDirectoryItem());
        this.cacheDirectoryItems =  filesFound;
        // postValue is needed because this runs off the main thread; observers receive the value
        // on the main thread.
        liveTotalFreeSizeInBytes.postValue(this.totalFreeSizeInBytes);
    }

    public String getFileName(File f){
        String path = f.getPath();
        // Keeps the text after the last slash, so "a/b/pkg" gives "pkg". A path with no slash
        // comes back whole, because -1 + 1 = 0.
        String fName = path.substring(path.lastIndexOf("/")+1);
        return fName;
    }

    /**
     * Stores true under the "tos" key, which isTOS_ScreenShown reads back with false as its
     * default.
     */
    public void TOS_Save(){
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("tos", true);
        editor.apply();
    }
    private boolean isTOS_ScreenShown(){
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return prefs.getBoolean("tos", false);
    }

    private void loadNewAdd(){

    }

    public boolean playAddIfLoaded() {
        return true;
    }

}

/*
 * Screen that groups launcher apps by the permissions they request and shows one swipeable tab per
 * permission category. onCreate first builds nine fixed categories, each keyed by one exact
 * permission string. It then scans installed packages on the main thread and adds an APP_Models
 * entry to a category for each app that requests that category's permission. Each entry records
 * the app's name, its icon and whether the permission is granted. Finally it hands the same
 * category list to a ViewPager2 adapter and names each tab from the category at that position.
 */
package com.landavo.securityapp.permission_manager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.landavo.securityapp.R;
import com.landavo.securityapp.permission_manager.fragments.ListingOfPermission;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class PermissionCategoriesScreen extends AppCompatActivity{
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Shared with the pager: page i and tab i both read categories.get(i), so the order set in
     * fillAppCategories is the tab order.
     */
    public List<APP_CATEGORY> categories = new ArrayList<>();
    MutableLiveData<List<APP_CATEGORY>> mlive = new MutableLiveData<>();
    ArrayList<String> app_package_array_list = new ArrayList<>();
    ArrayList<String> appname_array = new ArrayList<>();

    List<PackageInfo> appList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.recycler);

        // Must run before getPermission3, whose getGategory lookups search this list; with an
        // empty list every permission is skipped and every page is empty.
        fillAppCategories();
        getPermission3();

    }

    /**
     * Create a list contain 9 header permission
     */
    private void fillAppCategories() {
        // Matching is by exact string, so an app that asks only for READ_CALENDAR is not listed
        // under calendar here, because this category is keyed by WRITE_CALENDAR.
        APP_CATEGORY calendar = new APP_CATEGORY(getString(R.string.calendar), Manifest.permission.WRITE_CALENDAR);
        categories.add(calendar);

        APP_CATEGORY call_log = new APP_CATEGORY(getString(R.string.call_logs), Manifest.permission.WRITE_CALL_LOG);
        categories.add(call_log);

        APP_CATEGORY camera = new APP_CATEGORY(getString(R.string.camera), Manifest.permission.CAMERA);
        categories.add(camera);

        APP_CATEGORY contact = new APP_CATEGORY(getString(R.string.contacts), Manifest.permission.WRITE_CONTACTS);
        categories.add(contact);

        APP_CATEGORY location = new APP_CATEGORY(getString(R.string.location), Manifest.permission.ACCESS_FINE_LOCATION);
        categories.add(location);

        APP_CATEGORY microphone = new APP_CATEGORY(getString(R.string.microphone), Manifest.permission.RECORD_AUDIO);
        categories.add(microphone);

        APP_CATEGORY telephone = new APP_CATEGORY(getString(R.string.telephone), Manifest.permission.READ_PHONE_STATE);
        categories.add(telephone);

        APP_CATEGORY sms = new APP_CATEGORY(getString(R.string.sms), Manifest.permission.SEND_SMS);
        categories.add(sms);

        APP_CATEGORY storage = new APP_CATEGORY(getString(R.string.storage), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        categories.add(storage);
    }

    private void getPermission3() {
        // This local list hides the field of the same name, and only packages in it (those with a
        // launcher activity) are considered below.
        List<String> app_package_array_list = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities( intent, 0);

        for (ResolveInfo resolveInfo : pkgAppsList) {
            app_package_array_list.add(resolveInfo.activityInfo.packageName);
        }

        List<PackageInfo> packagesInfoList;
        PackageManager pm = getPackageManager();
        packagesInfoList = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);

        // Packages without a launcher entry, or that request no permissions at all, are skipped
        // before any icon or label is loaded.
        for (PackageInfo info : packagesInfoList) {
            if (!app_package_array_list.contains(info.applicationInfo.packageName)) {
                continue;
            }
            if (info.requestedPermissions == null) {
                continue;
            }
            // The icon and label are loaded once per package and shared by every model created for
            // it in the inner loop.
            Drawable packageDrawable = info.applicationInfo.loadIcon(pm);
            String applicationName = info.applicationInfo.loadLabel(getPackageManager()).toString();
           // The label lets `continue app` skip to the next requested permission of the same
           // package; it does not leave the package loop.
           app:  for (int permissionCount = 0; permissionCount < info.requestedPermissions.length; permissionCount++) {
               APP_Models default_models = new APP_Models();
             String  permissionName = info.requestedPermissions[permissionCount];
                APP_CATEGORY gategory = getGategory(permissionName);
               if (gategory == null){
                   continue app;
               }
               Log.i("req_per", ""+permissionName);
               // requestedPermissionsFlags is indexed in parallel with requestedPermissions, so
               // the same index gives this permission's state.
               int requestedPermissionFlags = info.requestedPermissionsFlags[permissionCount];
                boolean granted = false;
                boolean isDangerousProtectionLevel = false;
                try {
                    // A permission that no package on the device defines throws
                    // NameNotFoundException, and that permission is dropped without a model.
                    PermissionInfo permissionInfo = pm.getPermissionInfo(permissionName, 0);


                    // The dangerous check only drives the log line below; it is not stored in the
                    // model.
                    isDangerousProtectionLevel = permissionInfo.protectionLevel == PermissionInfo.PROTECTION_DANGEROUS;
                } catch (PackageManager.NameNotFoundException e) {
                    continue app;
                }
                // Only the GRANTED bit is tested: flags 3 (required and granted) gives 3 & 2 = 2,
                // so granted; flags 1 gives 0, so not granted.
                granted = (requestedPermissionFlags & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;

                if (isDangerousProtectionLevel) {
                    Log.i("dangrous_app", ""+info.applicationInfo.packageName );
                }
                if (granted) {
                    Log.i("granted", ""+info.applicationInfo.packageName );

                }else {
                    Log.i("not_not", ""+info.applicationInfo.packageName );
                }
                   default_models.setEnabled(granted);
                   default_models.setPackageName(info.applicationInfo.packageName);
                   default_models.setAppName(applicationName);
                   default_models.setDrawable(packageDrawable);
                   // Adds to the category object held in categories, which is the same list passed
                   // to the adapter below.
                   gategory.getModels().add(default_models);

            }
        }

        // The adapter gets the list after the scan has filled it, so every page's data is in place
        // before the first fragment is created.
        MyPagerAdapter adapter = new MyPagerAdapter(this, this.categories  );
        viewPager.setAdapter(adapter);

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText( categories.get(position).permissionName)).attach();

    }

    /**
     * Linear search over the categories, returning the first one whose permission ID equals the
     * name, or null when none does (for example INTERNET).
     */
    private APP_CATEGORY getGategory( String permissionName) {

        for (APP_CATEGORY category:categories) {
            if (category.getPermissionID().equals(permissionName))
                return category;
        }
      return null;
    }

    /**
     * Adapter class to create fragments and pass current permission category to each of them
     */
    public static class MyPagerAdapter extends FragmentStateAdapter {
        private static int NUM_ITEMS = 3;
        List<APP_CATEGORY> categories;
        ArrayList<Fragment> fragments;

        /**
         * Adapter constructor
         * @param fragmentActivity parent FragmentActivity
         * @param categories list of all permission categories
         */
        public MyPagerAdapter(FragmentActivity fragmentActivity,List<APP_CATEGORY> categories) {
            super(fragmentActivity);
            this.categories = categories;
        }
        /**
         * Only the position and a false flag are passed, so the fragment gets no category object
         * from this adapter.
         */
        @NotNull
        @Override
       public Fragment createFragment(int page) {
            // Returns a different fragment according to the page index
           return ListingOfPermission.getInstance(false, page);
        }

        /**
         * One page per category, which is nine pages here; this count also bounds the positions
         * the tab mediator asks for.
         */
        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}

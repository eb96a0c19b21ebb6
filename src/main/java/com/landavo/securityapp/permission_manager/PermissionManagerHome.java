/*
 * Permission-manager host activity: a bottom tab bar swaps four fragments in one container. A
 * background scan fills LiveData holders that those screens can observe. The scan first builds ten
 * permission categories, each keyed by one exact permission string. For every launcher app it then
 * records one model per matched permission in two places. One is the shared category, marked as
 * granted or not. The other is a per-app APP_CATEGORY whose ID is the package name, sorted into
 * user or system lists. On later resumes, once results exist, a second background pass reads the
 * grant flags again and updates those same model objects in place before reposting them.
 */
package com.landavo.securityapp.permission_manager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.landavo.securityapp.R;
import com.landavo.securityapp.databinding.PermissionMainBinding;
import com.landavo.securityapp.permission_manager.fragments.AllPermissionHome;
import com.landavo.securityapp.permission_manager.fragments.AppAppsHome;
import com.landavo.securityapp.permission_manager.fragments.SettingsScreen;
import com.landavo.securityapp.permission_manager.fragments.SpecialAccessScreen;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class PermissionManagerHome extends AppCompatActivity{
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
   private List<APP_CATEGORY> categories = new ArrayList<>();
   public MutableLiveData<List<APP_CATEGORY>> mlive = new MutableLiveData<>();
    ArrayList<String> app_package_array_list = new ArrayList<>();
    ArrayList<String> appname_array = new ArrayList<>();

    List<PackageInfo> appList;
     PermissionMainBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are brought back: their lists come from a new scan, and the first
        // screen is opened below.
        super.onCreate(null);
        // The binding is kept in a field because addFragment later takes its container id from it.
        binding = PermissionMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must precede the scan thread, because getGategory on that thread searches this list.
        fillAppCategories();
        // The tab listener is attached only after the tabs are added, so the automatic selection
        // of the first tab fires no callback; the first screen is therefore shown here directly.
        showDefault(new AllPermissionHome());
        setupBottomTabsIcons();
        // The package scan runs off the main thread; its results come back through postValue, so
        // observers receive them on the main thread.
        new Thread(()->{
            scanePermissionApps();
        }).start();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // mlive is only set by a finished scan, so the first onResume after onCreate skips the
        // refresh while the scan is still running.
        if (mlive.getValue()!=null) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    onResumeUpdateFlags(getPackageManager());
                }
            }).start();
        }
    }

    /**
     * replace without a back stack entry, so Back from these screens leaves the activity instead
     * of returning to the previous tab.
     */
    public void showDefault(Fragment fragment) {
        FragmentManager manger = getSupportFragmentManager();
        FragmentTransaction transaction = manger.beginTransaction();
        transaction.replace(R.id.permission_container, fragment);
        transaction.commit();
    }

    public  void addFragment(Fragment fragment) {
        FragmentManager manger = getSupportFragmentManager();
        FragmentTransaction transaction = manger.beginTransaction();
        // Unlike showDefault, this is recorded on the back stack under "new_fragment", so Back
        // restores the screen it replaced.
        transaction.addToBackStack("new_fragment");
        int id = binding.content2.permissionContainer.getId();
        transaction.replace(id, fragment);
        transaction.commit();
    }


    private void setupBottomTabsIcons() {
        tabLayout = binding.content2.bottomTabs;
        tabLayout.addTab(tabLayout.newTab().setText(R.string.permission_tab_categories));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.permission_tab_apps));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.permission_special_access));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.permission_tab_settings));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Fresh instances on every selection; array order must match the addTab order
                // above (0 categories, 1 apps, 2 special access, 3 settings).
                Fragment[] fragments = {new AllPermissionHome(), new AppAppsHome(), new SpecialAccessScreen(), new SettingsScreen()};
                showDefault(fragments[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Create a list contain 10 header permission
     */
    private void fillAppCategories() {
         APP_CATEGORY calendar = new APP_CATEGORY(getString(R.string.calendar), Manifest.permission.READ_CALENDAR);
         categories.add(calendar);
        // add data to main list

         APP_CATEGORY call_log = new APP_CATEGORY(getString(R.string.call_logs), Manifest.permission.WRITE_CALL_LOG);
         categories.add(call_log);

         APP_CATEGORY camera = new APP_CATEGORY(getString(R.string.camera), Manifest.permission.CAMERA);
         categories.add(camera);

         APP_CATEGORY contact = new APP_CATEGORY(getString(R.string.contacts), Manifest.permission.WRITE_CONTACTS);
         categories.add(contact);

         APP_CATEGORY location = new APP_CATEGORY(getString(R.string.location), Manifest.permission.ACCESS_COARSE_LOCATION);
         categories.add(location);

         APP_CATEGORY microphone = new APP_CATEGORY(getString(R.string.microphone), Manifest.permission.RECORD_AUDIO);
         categories.add(microphone);

         APP_CATEGORY telephone = new APP_CATEGORY(getString(R.string.telephone), Manifest.permission.READ_PHONE_STATE);
         categories.add(telephone);
         // Every permission ID here also needs a case in getSelectedPermissionIcon and
         // getPermissionName; all ten currently have one.
         APP_CATEGORY permissionSensor = new APP_CATEGORY(getString(R.string.sensor), Manifest.permission.USE_FINGERPRINT);
         categories.add(permissionSensor);
         APP_CATEGORY sms = new APP_CATEGORY(getString(R.string.sms), Manifest.permission.SEND_SMS);
         categories.add(sms);

         APP_CATEGORY storage = new APP_CATEGORY(getString(R.string.storage), Manifest.permission.WRITE_EXTERNAL_STORAGE);
         categories.add(storage);


    }

    private void scanePermissionApps() {
      // Per-app categories are split by isUserApp and published separately as liveUserApps and
      // liveSystemApps.
      List <APP_CATEGORY> categories_users = new ArrayList<>();
      List <APP_CATEGORY> categories_system = new ArrayList<>();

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

        for (PackageInfo info : packagesInfoList) {
            if (!app_package_array_list.contains(info.applicationInfo.packageName)) {
                continue;
            }
            if (info.requestedPermissions == null) {
                continue;
            }
            Drawable packageDrawable = info.applicationInfo.loadIcon(pm);
            String applicationName = info.applicationInfo.loadLabel(getPackageManager()).toString();
            // Reuses APP_CATEGORY for one app: the label goes first and the package name takes the
            // permission-ID slot, which updateFlags later reads back as the package to query.
            APP_CATEGORY category = new APP_CATEGORY(applicationName,info.applicationInfo.packageName);
            category.setDrawable(packageDrawable);
           // Added before any permission is matched; apps that end up with no models are dropped
           // at the filtering step below.
           if (isUserApp(info.applicationInfo)){
               categories_users.add(category);
           }
           else {
               categories_system.add(category);
           }
            app:  for (int permissionCount = 0; permissionCount < info.requestedPermissions.length; permissionCount++) {
                APP_Models default_models = new APP_Models();
                String  permissionName = info.requestedPermissions[permissionCount];
                APP_CATEGORY gategory = getGategory(permissionName);
                if (gategory == null){
                    continue app;
                }

                Log.i("req_per", ""+permissionName);
                // Index-aligned with requestedPermissions, as in the same scan on the categories
                // screen.
                int requestedPermissionFlags = info.requestedPermissionsFlags[permissionCount];
                boolean granted = false;
                boolean isDangerousProtectionLevel = false;
                try {
                    PermissionInfo permissionInfo = pm.getPermissionInfo(permissionName, 0);

                    isDangerousProtectionLevel = permissionInfo.protectionLevel == PermissionInfo.PROTECTION_DANGEROUS;
                } catch (PackageManager.NameNotFoundException e) {
                    // Permissions not defined on the device get no model in either list, which
                    // keeps the two lists in step for this app.
                    continue app;
                }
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

                if (gategory != null){

                  // Second model for the per-app view, named after the category and given an icon
                  // resource id instead of the app icon.
                  APP_Models default_modelsApp = new APP_Models();
                 default_modelsApp.setPackageName(info.applicationInfo.packageName);

                    // If anything here throws, the model is still added below, with only its
                    // package name set.
                    try {
                     PermissionInfo permissionInfo = pm.getPermissionInfo(permissionName, 0);
                           default_modelsApp.setAppName(getPermissionName(permissionInfo.name));
                       // Gets the permission group's icon id, or this app's bundled icon when the
                       // group has none.
                       int iconId =  getPermissionDrawable2(pm, permissionName, info.applicationInfo);
                        Log.i("permission_dr", ""+iconId);

                        default_modelsApp.setResourseId(iconId);

                       default_modelsApp.setEnabled(granted);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                  // Both lists grow by exactly one model per matched permission, in
                  // requestedPermissions order; updateFlags relies on this to find per-app models
                  // by position.
                  category.getModels().add(default_modelsApp);
                  gategory.getModels().add(default_models);

                }

            }
        }
        Log.i("thevalu1",""+categories_system.size());
        Log.i("thevalu2",""+categories_users.size());
      List <APP_CATEGORY> system = new ArrayList<>();
      List <APP_CATEGORY> users = new ArrayList<>();
        // Only apps with at least one matched permission are published; for example, an app
        // requesting just INTERNET is left out.
        for (APP_CATEGORY category: categories_users) {
            if (category.getModels().size() > 0) {
                Log.i("child_si",""+category.models.size());
                users.add(category);

            }
            }
        for (APP_CATEGORY category: categories_system) {
            if (category.getModels().size() > 0) {
                Log.i("child_si",""+category.models.size());
                system.add(category);

            }
            }
        // Posted in this order, so by the time mlive has a value, both app lists have been set
        // too; onResume relies on mlive alone as its guard.
        liveSystemApps.postValue( system);
        liveUserApps.postValue( users);
        this.mlive.postValue(categories );

    }
    /**
     * Get the group drawable for the specified permission, loaded from the given application's resources
     */
    private Drawable getPermissionDrawable(PackageManager pm, String permission, ApplicationInfo infos) {
        try {
            PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
            PermissionGroupInfo permissionGroupInfo = pm.getPermissionGroupInfo(permissionInfo.group, 0);
            Resources resources = pm.getResourcesForApplication(infos);
           Drawable permissionDrawable = resources.getDrawable(permissionGroupInfo.icon);
            return permissionDrawable;
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }
    /**
     * Returns the group icon id from the permission's group, or 0 after a lookup failure; on 0 it
     * falls back to getSelectedPermissionIcon, which is also 0 for unknown permissions.
     */
    private int getPermissionDrawable2(PackageManager pm, String permission, ApplicationInfo infos) {
        int id = 0;
        try {
            PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
            Log.i("theinfois", permissionInfo.group);
            PermissionGroupInfo permissionGroupInfo = pm.getPermissionGroupInfo(permissionInfo.group, 0);
             id =  permissionGroupInfo.icon;
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            // fall back to the bundled icon below
        }

        return id == 0 ? getSelectedPermissionIcon(permission) : id;
    }

    /**
     * Same first-match linear search as on the categories screen; it runs on the scan and refresh
     * threads and only reads categories.
     */
    private APP_CATEGORY getGategory( String permissionName) {

        for (APP_CATEGORY category:categories) {
            if (category.getPermissionID().equals(permissionName))
                return category;
        }
      return null;
    }

    /**
     * Each holds the filtered per-app categories from the last scan; updateFlags updates these
     * same objects in place and reposts them.
     */
    public MutableLiveData<List<APP_CATEGORY>> liveUserApps = new MutableLiveData<>();
    public MutableLiveData<List<APP_CATEGORY>> liveSystemApps= new MutableLiveData<>();
    public static boolean isSelectedUserApp;

    /**
     * FLAG_SYSTEM is bit 1: flags 0x1 gives 1 & 1 = 1, so system app; flags 0 gives 0, so user
     * app. Updated system apps keep the bit and count as system.
     */
    public boolean isUserApp(ApplicationInfo applicationInfo) {
        int mask = ApplicationInfo.FLAG_SYSTEM;

        return (applicationInfo.flags & mask) == 0;
    }

    /**
     * Returns null when the package is not installed; the exception is only printed.
     */
    private PackageInfo getPackageInfo(String id, PackageManager pm) {
        PackageInfo app = null;
        Log.i("thepackinfois", ""+id);
        try {
            app = pm.getPackageInfo(id, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return app;
    }


    /**
     * Runs on a background thread from onResume; both values are non-null there because the scan
     * posts them before mlive.
     */
    public void onResumeUpdateFlags(final PackageManager pm) {
       List<APP_CATEGORY> user_data = liveUserApps.getValue();
       List<APP_CATEGORY> system_data = liveSystemApps.getValue();
        liveUserApps.postValue(updateFlags(pm,user_data));
        liveSystemApps.postValue(updateFlags(pm,system_data));
        mlive.postValue(categories);
    }
    /**
     * For each app, walks its current requested permissions, sets the shared category model found
     * by package name, and sets the per-app model at a running index that counts only matched
     * permissions.
     */
    private List<APP_CATEGORY> updateFlags (PackageManager pm,List<APP_CATEGORY> perList){
        for (APP_CATEGORY category:perList) {
            int position = 0;
            String id = category.getPermissionID();
            PackageInfo packageInfo = getPackageInfo(id,pm);
            // the app may have been uninstalled since the scan
            if (packageInfo == null) {
                continue;
            }
            String[] requestedPermissions= packageInfo.requestedPermissions;

            for (int permissionIndex = 0; permissionIndex < requestedPermissions.length; ++permissionIndex) {
                String nameOfPermission = requestedPermissions[permissionIndex];
                APP_CATEGORY gategory = getGategory(nameOfPermission);

                if (gategory != null){
                    APP_Models models = findRequiredModel(gategory, id);
                    // A permission asked for since the scan has no model to update.
                    if (models == null) {
                        continue;
                    }
                    // Flags are read fresh from the new PackageInfo, so a grant changed in system
                    // settings shows up here.
                    int flags =  packageInfo.requestedPermissionsFlags[permissionIndex];

                    boolean granted = (flags&PackageInfo.REQUESTED_PERMISSION_GRANTED)!= 0;
                    Log.i(id,nameOfPermission+"::"+granted);
                    models.setEnabled(granted);
                          // Example: requests [CAMERA, INTERNET, RECORD_AUDIO] give per-app models
                          // [camera, microphone]; here CAMERA uses position 0, INTERNET is
                          // skipped, and RECORD_AUDIO uses position 1.
                          category.getModels().get(position).setEnabled(granted);
                    position++;

                }

            }
        }
    return perList;    }

    /**
     * Returns the first model in the category with this package name, or null if the app was not
     * recorded there.
     */
    APP_Models findRequiredModel(@NotNull APP_CATEGORY category, String packageId){
        List<APP_Models> allModels = category.getModels();
        for (APP_Models model: allModels) {
            if (model.getPackageName().equals(packageId)) {
                return model;
            }
        }
        return null;
    }
    /**
     * Bundled fallback icon for each category permission; 0 for any other permission.
     */
    public int getSelectedPermissionIcon(String permissionName) {
        switch (permissionName) {

            case Manifest.permission.READ_CALENDAR:
                return R.drawable.ic_permission_calendar;

            case Manifest.permission.WRITE_CALL_LOG:
                return R.drawable.ic_permission_calllogs;

            case Manifest.permission.CAMERA:
                return R.drawable.ic_permission_camera;

            case Manifest.permission.WRITE_CONTACTS:
                return R.drawable.ic_permission_contacts;

            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return R.drawable.ic_permission_location;

            case Manifest.permission.RECORD_AUDIO:
                return R.drawable.ic_permission_microphone;

            case Manifest.permission.READ_PHONE_STATE:
                return R.drawable.ic_permission_telephone;
            case Manifest.permission.USE_FINGERPRINT:
                return R.drawable.ic_permission_sensor;

            case Manifest.permission.SEND_SMS:
                return R.drawable.ic_permission_message;

            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.drawable.ic_permission_storage;

        }

        return 0;
    }

    /**
     * Display name of the category a permission belongs to, or an empty string for permissions
     * outside the ten; the scan only calls it for matched permissions.
     */
    public String getPermissionName(String permission){
        String name = "";
        switch(permission){
            case Manifest.permission.READ_CALENDAR:
                name = getString(R.string.calendar);
                break;
            case Manifest.permission.WRITE_CALL_LOG:
                name = getString(R.string.call_logs);
                break;
            case Manifest.permission.CAMERA:
                name = getString(R.string.camera);
                break;
            case Manifest.permission.WRITE_CONTACTS:
                name = getString(R.string.contacts);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                name = getString(R.string.location);
                break;
            case Manifest.permission.RECORD_AUDIO:
                name = getString(R.string.microphone);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                name = getString(R.string.telephone);
                break;
            case Manifest.permission.USE_FINGERPRINT:
                name = getString(R.string.sensor);
                break;
            case Manifest.permission.SEND_SMS:
                name = getString(R.string.sms);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                name = getString(R.string.storage);
                break;
        }

        return name;
    }


}

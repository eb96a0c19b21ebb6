/*
 * Hosts the app lock screens in fragment_container, with a left drawer whose four rows switch
 * between them. onCreate initialises Realm, asks for one missing permission if needed, starts the
 * lock service and opens LockFragmentHome. Drawer screens go through showScreen, which empties the
 * back stack first. addFragment instead stacks a screen, so Back returns to the one below. The
 * static getAppsInfo builds the app list from a launcher query and the stored locked packages.
 */
package com.landavo.securityapp.applock.applock;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.Data.AppInfo;
import com.landavo.securityapp.applock.applock.Data.AppInfoParent;
import com.landavo.securityapp.applock.applock.Fragments.ChangePassword;
import com.landavo.securityapp.applock.applock.Fragments.ChangeSecurityQuestion;
import com.landavo.securityapp.applock.applock.Fragments.LockFragmentHome;
import com.landavo.securityapp.applock.applock.Fragments.VaultFolders;
import com.landavo.securityapp.applock.applock.Utils.AppLockUtilities;
import com.landavo.securityapp.applock.applock.Utils.SharedPreference;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultFolderModel;
import com.landavo.securityapp.databinding.AppLockHomeBinding;
import com.landavo.securityapp.databinding.ItemOptionBinding;
import com.landavo.securityapp.databinding.MenuLeftDrawerBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;

/**
 * Hosts the app lock's screens in fragment_container, with a left drawer listing the four of them.
 */
public class AppLockMainActivity extends AppCompatActivity {
    public MutableLiveData<List<VaultFolderModel>> liveData = new MutableLiveData<>();
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are brought back: their lists are loaded anew, and the first screen
        // is opened below.
        super.onCreate(null);
        // Realm is initialised before any hosted screen is opened, so the first fragment finds it
        // ready.
        Realm.init(this);
        AppLockHomeBinding binding = AppLockHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        drawerLayout = findViewById(R.id.drawer_layout);
        MenuLeftDrawerBinding menu = MenuLeftDrawerBinding.bind(findViewById(R.id.left_drawer));
        menu.list.setAdapter(new OptionAdapter());
        // This runs on each creation, so a permission that is still missing is asked for again on
        // a later launch.
        askMissingPermission();
        AppLockUtilities.startSercice(this, false);
        showHomeScreen();
    }

    /** AppCheckServices needs to draw over other apps and to read usage access. */
    private void askMissingPermission() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        // At most one settings screen opens per call: usage access is checked only once overlay
        // permission is granted.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        } else if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName()) != AppOpsManager.MODE_ALLOWED) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /** Opens fragment over the current screen; Back returns to that screen. */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }

    public void showHomeScreen() {
        showScreen(new LockFragmentHome());
    }

    private void showScreen(Fragment fragment) {
        // Popping inclusively removes every screen added with addFragment, so Back from a drawer
        // screen leaves the activity instead of returning to an earlier one.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Without addToBackStack, the new screen replaces the old one outright.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        // Closing the drawer here covers calls made from a drawer row.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /** The launcher apps, sorted by name, and those of them that are locked. */
    public static AppInfoParent getAppsInfo(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        // Matches activities shown in the launcher, so an app without one is never listed or
        // offered for locking.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> locked = new SharedPreference().getLocked(activity);
        List<AppInfo> all = new ArrayList<>();
        List<AppInfo> lockedApps = new ArrayList<>();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
            AppInfo appInfo = new AppInfo(resolveInfo.loadLabel(pm).toString(), resolveInfo.activityInfo.packageName, resolveInfo.loadIcon(pm));
            // An app with several launcher activities resolves several times; because AppInfo
            // equality uses only the package, only the first entry, with its label and icon, is
            // kept.
            if (!all.contains(appInfo)) all.add(appInfo);
        }
        // Sorted without regard to case, so "camera" comes before "Clock".
        Collections.sort(all, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        for (AppInfo appInfo : all) {
            // Checked after sorting, so lockedApps keeps the same name order; stored packages that
            // have no launcher activity are left out.
            if (locked.contains(appInfo.getPackageName())) lockedApps.add(appInfo);
        }
        AppInfoParent appInfoParent = new AppInfoParent();
        appInfoParent.setAllLists(all);
        appInfoParent.setLockedList(lockedApps);
        return appInfoParent;
    }

    /** The drawer's rows: icon and title of each screen. */
    private class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * titles and icons are parallel, and their order fixes the switch below: 0 lock, 1 vault,
         * 2 pattern, 3 question.
         */
        final int[] titles = {R.string.app_lock, R.string.photo_vault, R.string.change_pattern, R.string.change_security_question};
        final int[] icons = {R.drawable.applock_ic_lock, R.drawable.applock_ic_vault, R.drawable.applock_ic_pattern, R.drawable.applock_ic_question};

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row
            // binding is recreated with bind in onBindViewHolder.
            return new RecyclerView.ViewHolder(ItemOptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemOptionBinding row = ItemOptionBinding.bind(holder.itemView);
            row.icon.setImageResource(icons[position]);
            row.title.setText(titles[position]);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time; default handles position 3, the last row.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        showHomeScreen();
                        break;
                    case 1:
                        showScreen(new VaultFolders());
                        break;
                    case 2:
                        showScreen(ChangePassword.createFor(getString(R.string.change_pattern)));
                        break;
                    default:
                        showScreen(new ChangeSecurityQuestion());
                        break;
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }
    }
}

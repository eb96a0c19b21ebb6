/*
 * Robolectric tests of the home screen. Each test starts HomeActivity on a tall configured screen,
 * reads the seven tiles through the RecyclerView's view holders, and checks what each click starts
 * through the shadow's record of started activities. Device state that the activity reads, such as
 * memory info, installed packages, granted permissions and shared preferences, is set on the
 * shadows before start. The asynchronous cache scan is awaited with bounded sleep-and-idle loops.
 */
package com.landavo.securityapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.landavo.securityapp.VirusScan.activities.VirusMainActivity;
import com.landavo.securityapp.applock.applock.PasswordActivity;
import com.landavo.securityapp.applock.applock.PasswordSetActivity;
import com.landavo.securityapp.cache_cleaner.CacheHomeActivity;
import com.landavo.securityapp.permission_manager.PermissionManagerHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private HomeActivity start() {
        // setup runs create through resume and the first layout; idling the main looper then runs
        // anything the activity posted while starting.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View tile(HomeActivity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the screen size must fit the tile asked for.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String subtitle(HomeActivity activity, int position) {
        return ((TextView) tile(activity, position).findViewById(R.id.textView3)).getText().toString();
    }

    private static Intent tap(HomeActivity activity, int position) {
        tile(activity, position).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when the click started nothing; each call consumes the intent it returns,
        // so repeated taps read only their own.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsSevenTilesInOrderAndRamUse() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = 1536L * 1048576L;
        memoryInfo.totalMem = 4096L * 1048576L;
        // The activity's RAM figure comes from the ActivityManager service, so its shadow must
        // hold these values before start.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        HomeActivity activity = start();

        // Tile labels are two-line strings, and the loop also checks their order: position i must
        // carry names[i].
        String[] names = {"Cache\nCleaner", "Battery\nUsage", "App\nLock", "Security\nScan",
                "Manage\nApps", "Permission\nManager", "Virus\nScan"};
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals(7, recycler.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tile(activity, i).findViewById(R.id.textView2)).getText().toString());
        }
        // 1.5 GB free of 4 GB: 37.5% free, truncated to 37, so 63% used.
        assertEquals("63%", ((TextView) activity.findViewById(R.id.ram_usage)).getText().toString());
    }

    @Test
    public void cacheTotalOfInstalledPackagesIsShownAndNotAddedUpAgainOnResume() throws Exception {
        // Granting storage permission makes the cache tile's click depend on the scanned total.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.cached";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageInfo.packageName;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // Two levels above this app's external cache dir is the shared per-package data directory,
        // so this builds the sibling com.example.cached/cache holding one 4096-byte file.
        File cache = new File(app.getExternalCacheDir().getParentFile().getParentFile(), "com.example.cached/cache");
        assertTrue(cache.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "blob"))) {
            out.write(new byte[4096]);
        }

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // the scan runs off the main thread and posts each total
        for (int i = 0; i < 500 && activity.liveTotalFreeSizeInBytes.getValue() == null; i++) {
            // Up to 500 rounds of 10 ms, about 5 seconds, waiting for the first posted total.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // totals records every value posted from here on; a second entry after resume shows the
        // scan ran again.
        List<Long> totals = new ArrayList<>();
        activity.liveTotalFreeSizeInBytes.observeForever(totals::add); // gets the first total at once
        // The expected subtitle is the 4096 bytes formatted the way the activity formats them,
        // plus the suffix.
        String expected = Formatter.formatShortFileSize(activity, 4096) + " to Free";
        assertEquals(expected, subtitle(activity, 0));

        // Pausing and resuming reruns the scan; the subtitle must still read 4096 bytes, not 8192
        // from adding the new total onto the old one.
        controller.pause().resume();
        for (int i = 0; i < 500 && totals.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, totals.size());
        assertEquals(expected, subtitle(activity, 0));
        // A non-zero total lets the cache tile open the cleaner.
        assertEquals(CacheHomeActivity.class.getName(), tap(activity, 0).getComponent().getClassName());
    }

    @Test
    public void noCacheFoundToastsInsteadOfOpeningCleaner() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity activity = start();

        // No installed package has a cache here, so the total is zero; null means no activity was
        // started.
        assertNull(tap(activity, 0));
        assertEquals(app.getString(R.string.no_cache_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTileOpensItsScreen() {
        HomeActivity activity = start();

        // Without storage permission the cache cleaner opens whatever the total.
        assertEquals(CacheHomeActivity.class.getName(), tap(activity, 0).getComponent().getClassName());
        // The battery and manage-apps tiles open system settings by action; the other tiles open
        // app screens by class name.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, tap(activity, 1).getAction());
        assertEquals(PasswordSetActivity.class.getName(), tap(activity, 2).getComponent().getClassName());
        assertEquals(SearchHiddenApps.class.getName(), tap(activity, 3).getComponent().getClassName());
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, tap(activity, 4).getAction());
        assertEquals(PermissionManagerHome.class.getName(), tap(activity, 5).getComponent().getClassName());
        assertEquals(VirusMainActivity.class.getName(), tap(activity, 6).getComponent().getClassName());

        // commit writes synchronously, so the next tap already sees the flag; the password tile
        // then asks for the existing password instead of setting one.
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("is_password_set", true).commit();
        assertEquals(PasswordActivity.class.getName(), tap(activity, 2).getComponent().getClassName());
    }

    @Test
    public void shareOpensChooserWithStoreLinkAndRateOpensMarket() {
        HomeActivity activity = start();

        activity.findViewById(R.id.ic_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.landavo.securityapp"));

        activity.findViewById(R.id.btn_rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The data string is the market URI built from the application id.
        assertEquals("market://details?id=com.landavo.securityapp", rate.getDataString());

        shadowOf(app).checkActivities(true); // no store app: nothing opens, and nothing throws
        activity.findViewById(R.id.btn_rate).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void everyThirdTapRequestsAnAdAndTheCounterSurvivesARestart() {
        // The counter lives in its own preference file, so it persists across activity instances.
        SharedPreferences prefs = app.getSharedPreferences("your_prefs", Context.MODE_PRIVATE);
        // A previous launch left the counter at 1.
        prefs.edit().putInt("your_int_key", 1).commit();
        HomeActivity activity = start();

        // 1 + 1 = 2: below three, so no ad request is logged.
        tap(activity, 3);
        assertEquals(2, prefs.getInt("your_int_key", -1));
        assertTrue(ShadowLog.getLogsForTag("securitymastergrand").isEmpty());

        // 2 + 1 = 3 reaches the threshold: the counter resets to 0 and one entry appears under the
        // log tag.
        tap(activity, 3);
        assertEquals(0, prefs.getInt("your_int_key", -1));
        assertEquals(1, ShadowLog.getLogsForTag("securitymastergrand").size());
    }
}

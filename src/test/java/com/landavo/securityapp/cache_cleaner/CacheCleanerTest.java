/*
 * Robolectric tests that drive CacheHomeActivity and its fragments the way a user would: helpers
 * register fake packages with the shadow package manager, write files of known size into sibling
 * per-package cache folders, and pump the main looper until a background scan publishes its
 * results. Each test then clicks the home buttons (button4 for the cleaner, button3 for
 * sort-by-cache) and reads cards, list rows and dialogs. It checks which folders get deleted,
 * which totals are shown, and which settings screens or app-detail intents start. The permission
 * and usage-access state set at the start of a test decides which path the screens take.
 */
package com.landavo.securityapp.cache_cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.cache_cleaner.models.CacheDirectoryItem;
import com.landavo.securityapp.cache_cleaner.models.CustomUsageStats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    /**
     * The Robolectric application; every helper registers packages, permissions and files through
     * it.
     */
    private Application app;

    @Before
    public void setUp() {
        // Fetched in @Before so each test works against the application of its own run.
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Registers pkg as installed with the label as nonLocalizedLabel, so rows can show it without
     * string resources. It also gives the package a blue ColorDrawable icon, so icon lookups for
     * it succeed.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
    }

    /** Writes bytes into Android/data/<pkg>/cache/sub/f and returns that cache folder. */
    private File cache(String pkg, int bytes) throws Exception {
        // The two getParentFile calls climb from the app's own external cache dir (.../<own
        // package>/cache) to the folder that holds every package's directory. The new folder
        // therefore sits beside the app's own, for example .../com.small/cache.
        File dir = new File(app.getExternalCacheDir().getParentFile().getParentFile(), pkg + "/cache");
        // The data file sits one level down in sub, so the cleaner has to recurse both to count it
        // and to delete it.
        new File(dir, "sub").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sub/f"))) {
            // Writes a zero-filled array of the requested length, so the file is exactly bytes
            // long, for example 3000 for com.small.
            out.write(new byte[bytes]);
        }
        return dir;
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep (about 10 s), idling the main looper each round so
     * values posted from the scan thread get delivered. The final assert makes a timeout fail the
     * test instead of letting it carry on with stale state.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the scan posts its total just after it swaps the list
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds the activity through resume and waits until liveTotalFreeSizeInBytes has a value,
     * which these tests treat as the end of the first scan. Without storage permission that value
     * never comes and this times out, which is why cleanBeforeAnyScanTotalDoesNothing builds the
     * activity directly.
     */
    private CacheHomeActivity startWithScan() throws Exception {
        CacheHomeActivity a = Robolectric.buildActivity(CacheHomeActivity.class).setup().get();
        waitFor(() -> a.liveTotalFreeSizeInBytes.getValue() != null);
        return a;
    }

    /**
     * Treats the last fragment in the support manager's list as the screen on top; with no
     * fragments, get(-1) throws.
     */
    private View top(CacheHomeActivity a) {
        List<androidx.fragment.app.Fragment> fragments = a.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Joins the number and unit views with one plain space. The result therefore equals
     * formatShortFileSize output only when the formatter also uses a plain space, which the French
     * test adjusts for.
     */
    private String card(View root) {
        return text(root, R.id.total_size) + " " + text(root, R.id.unit);
    }

    @Test
    public void cleanListsSelectedFoldersAndDeletesOnlySelected() throws Exception {
        // Granted before the activity starts, because the scan needs storage access.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.small", "Small App");
        install("com.big", "Big App");
        install("com.empty", "Empty App");
        // com.nofolder has no cache folder and com.empty has an empty one, so neither should get a
        // row; only two rows are expected below.
        install("com.nofolder", "No Folder");
        File small = cache("com.small", 3000);
        File big = cache("com.big", 9000);
        new File(app.getExternalCacheDir().getParentFile().getParentFile(), "com.empty/cache").mkdirs();

        // HomeFragment is the start screen; its button opens the cleaner, which scans again
        CacheHomeActivity a = startWithScan();
        assertTrue(a.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // The home screen shows the scan total 3000 + 9000 = 12000 bytes; the empty folder adds 0.
        assertEquals(Formatter.formatShortFileSize(a, 12000), text(top(a), R.id.progress_count));
        // Keeps the home scan's list reference so the wait below can detect, by identity, when the
        // rescan has replaced it.
        List<CacheDirectoryItem> homeScan = a.cacheDirectoryItems;
        top(a).findViewById(R.id.button4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> a.cacheDirectoryItems != homeScan);
        View cleaner = top(a);
        RecyclerView list = cleaner.findViewById(R.id.recyclerview_app_usage);
        // Only the two folders with bytes get rows.
        assertEquals(2, list.getAdapter().getItemCount());
        View row0 = list.getChildAt(0);
        View row1 = list.getChildAt(1);
        // Big App comes first: rows are expected in descending size, 9000 before 3000.
        assertEquals("Big App", text(row0, R.id.textview_package_name));
        assertEquals(Formatter.formatShortFileSize(a, 9000), text(row0, R.id.textView2));
        assertEquals("Small App", text(row1, R.id.textview_package_name));
        // Every row starts selected, so the card shows the full 12000.
        assertTrue(row0.findViewById(R.id.chip4).isSelected());
        assertTrue(row1.findViewById(R.id.chip4).isSelected());
        assertEquals(Formatter.formatShortFileSize(a, 12000), card(cleaner));

        // The first tap deselects Big App and the card drops to 3000. A second tap restores 12000,
        // and a third leaves Big App unselected before cleaning.
        row0.performClick();
        assertFalse(row0.findViewById(R.id.chip4).isSelected());
        assertEquals(Formatter.formatShortFileSize(a, 3000), card(cleaner));
        row0.performClick();
        assertEquals(Formatter.formatShortFileSize(a, 12000), card(cleaner));
        row0.performClick();

        // the rows must be the rescan's items, or the unselected folder is deleted too
        cleaner.findViewById(R.id.btn_sort_by_cache).performClick();
        // Deletion runs on the click itself; one looper idle is enough before checking the files.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the selected Small App folder is gone; Big App's nested file survives.
        assertFalse(small.exists());
        assertTrue(new File(big, "sub/f").exists());
        // After cleaning, the list, the activity's item list and the total LiveData all hold only
        // Big App's 9000 bytes.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Big App", a.cacheDirectoryItems.get(0).getPackageName());
        assertEquals(9000L, (long) a.liveTotalFreeSizeInBytes.getValue());
        // the card holds the bytes of the checked rows: none is checked now
        assertEquals(View.GONE, cleaner.findViewById(R.id.cardView4).getVisibility());
        // Checking the remaining row shows the card again with Big App's 9000.
        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, cleaner.findViewById(R.id.cardView4).getVisibility());
        assertEquals(Formatter.formatShortFileSize(a, 9000), card(cleaner));

        // back to the start screen; opening the cleaner again rescans without the closed one
        cleaner.findViewById(R.id.imageView2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new top view differs from the cleaner and has button4, which identifies the start
        // screen.
        assertTrue(top(a) != cleaner && top(a).findViewById(R.id.button4) != null);
        List<CacheDirectoryItem> afterClean = a.cacheDirectoryItems;
        top(a).findViewById(R.id.button4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> a.cacheDirectoryItems != afterClean);
        RecyclerView again = top(a).findViewById(R.id.recyclerview_app_usage);
        // The rescan lists one row, because the small folder was deleted.
        assertEquals(1, again.getAdapter().getItemCount());
    }

    @Test
    public void homeButtonsOpenSortByCacheAndReportNoCache() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.alpha", "Alpha");
        install("com.beta", "Beta");
        install("com.gamma", "Gamma");
        // Usage access is allowed, so button3 should open the sort-by-cache screen rather than the
        // permission dialog.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // A mounted primary volume on the external storage directory; its uuid keys every
        // StorageStats entry below.
        StorageVolume volume = new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsPrimary(true).build();
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(volume);
        StorageStatsManager ssm = (StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE);
        // Adds stats for each package installed at this point, including the app itself and
        // com.gamma at 0. Only com.alpha (5000) and com.beta (7000) report cache bytes.
        for (PackageInfo p : app.getPackageManager().getInstalledPackages(0)) {
            StorageStats stats = new StorageStats();
            stats.cacheBytes = p.packageName.equals("com.alpha") ? 5000
                    : p.packageName.equals("com.beta") ? 7000 : 0;
            shadowOf(ssm).addStorageStats(UUID.fromString(volume.getUuid()), p.packageName,
                    Process.myUserHandle(), stats);
        }
        install("com.gone", "Gone"); // its stats query fails

        // no cache folders at all: the scan total is 0
        CacheHomeActivity a = startWithScan();
        View home = top(a);
        // With a scan total of 0, button4 is expected to show the no_cache_found dialog and push
        // no fragment.
        home.findViewById(R.id.button4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(a.getString(R.string.no_cache_found),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        dialog.dismiss();

        // Stats load asynchronously, so the wait below polls until the adapter has rows.
        home.findViewById(R.id.button3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sorted = top(a);
        RecyclerView list = sorted.findViewById(R.id.recyclerview_app_usage);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Two rows: the zero-cache packages and com.gone are left out, and Beta (7000) sorts
        // before Alpha (5000).
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Beta", text(list.getChildAt(0), R.id.textview_package_name));
        assertEquals(Formatter.formatShortFileSize(a, 7000), text(list.getChildAt(0), R.id.textView2));
        assertEquals("Alpha", text(list.getChildAt(1), R.id.textview_package_name));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.next).getVisibility());
        // The sum 5000 + 7000 = 12000 appears, fully formatted, in total_size alone.
        assertEquals(Formatter.formatShortFileSize(a, 12000), text(sorted, R.id.total_size));
        // the row shows the label and opens the app's details by its package name
        list.getChildAt(0).performClick();
        assertEquals(Uri.parse("package:com.beta"), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    @Config(qualifiers = "fr")
    public void cleanWorksWhenTheSizeHasANoBreakSpace() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        install("com.small", "Small App");
        File small = cache("com.small", 3000);
        CacheHomeActivity a = startWithScan();
        top(a).findViewById(R.id.button4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> top(a).findViewById(R.id.recyclerview_app_usage) != null && a.cacheDirectoryItems.size() == 1);
        View cleaner = top(a);
        String size = Formatter.formatShortFileSize(a, 3000);
        assertFalse(size.contains(" "));
        // The card joins with a plain space, so the expected text replaces every horizontal
        // whitespace character (\h) with one.
        assertEquals(size.replaceAll("\\h", " "), card(cleaner));
        cleaner.findViewById(R.id.btn_sort_by_cache).performClick();
        // Cleaning still deletes the folder when the shown size uses the French separator.
        assertFalse(small.exists());
    }

    @Test
    public void sortedRowsShowTheirOwnSizeAndDividerWhenRecycled() {
        CacheHomeActivity a = Robolectric.buildActivity(CacheHomeActivity.class).setup().get();
        SortByCacheAdapter adapter = new SortByCacheAdapter(a);
        CustomUsageStats cached = new CustomUsageStats();
        cached.cacheSize = 5000;
        adapter.setCustomUsageStatsList(java.util.Arrays.asList(new CustomUsageStats(), cached, new CustomUsageStats()));
        SortByCacheAdapter.ViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(a), 0);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.GONE, holder.lineDevider.getVisibility());
        assertEquals("", holder.getCacheSize().getText().toString());
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.lineDevider.getVisibility());
    }

    @Test
    public void cleanBeforeAnyScanTotalDoesNothing() {
        // no storage permission yet, so no scan has run
        CacheHomeActivity a = Robolectric.buildActivity(CacheHomeActivity.class).setup().get();
        // Without a scan total, button4 does nothing: there is still one fragment.
        top(a).findViewById(R.id.button4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void deletingACacheItemThatIsAPlainFileDeletesIt() throws Exception {
        // A plain file named cache, not a folder; deleteDirectory must still report true and
        // remove it.
        File item = new File(app.getCacheDir(), "cache");
        assertTrue(item.createNewFile());
        assertTrue(CacheCleanerFragment.deleteDirectory(item));
        assertFalse(item.exists());
    }

    @Test
    public void sortByCacheWithoutUsageAccessAsksAndOpensSettings() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        CacheHomeActivity a = Robolectric.buildActivity(CacheHomeActivity.class).setup().get();
        top(a).findViewById(R.id.button3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.permission_req),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        ((androidx.appcompat.app.AlertDialog) dialog)
                .getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next.getAction());
    }
}

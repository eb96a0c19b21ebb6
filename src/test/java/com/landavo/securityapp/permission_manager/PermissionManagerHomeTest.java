/*
 * Robolectric tests for PermissionManagerHome. They install fake user, system, non-launcher and
 * untracked apps with requested permissions and grant flags, start the activity, and wait until
 * the background scan posts mlive. They then move through the top category tabs and the bottom
 * tabs (categories, apps, special access, settings) to check list contents, switch states, started
 * intents and whether LiveData keeps observers. The shown and row helpers find the resumed
 * fragment and force a RecyclerView layout so view holders exist. Some tests replace
 * ArchTaskExecutor's delegate or call onResumeUpdateFlags directly to control when results arrive.
 */
package com.landavo.securityapp.permission_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.landavo.securityapp.R;
import com.landavo.securityapp.permission_manager.adapters.AllAppsListingAdapter;
import com.landavo.securityapp.permission_manager.adapters.SortByCacheAdapter;
import com.landavo.securityapp.permission_manager.fragments.AllPermissionHome;
import com.landavo.securityapp.permission_manager.fragments.AllPermissionsOfAApp;
import com.landavo.securityapp.permission_manager.fragments.ListingAllApps;
import com.landavo.securityapp.permission_manager.fragments.ListingOfPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerHomeTest {
    /**
     * Both are registered as dangerous permissions below; the tests find camera at tab 2 and
     * microphone at tab 5.
     */
    static final String CAM = Manifest.permission.CAMERA;
    static final String MIC = Manifest.permission.RECORD_AUDIO;

    /**
     * Kept so tests can pause, resume and recreate the same activity.
     */
    ActivityController<PermissionManagerHome> controller;
    PermissionManagerHome activity;

    /**
     * Waits for mlive to become non-null, which these tests treat as the end of the category scan.
     */
    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(PermissionManagerHome.class).setup();
        activity = controller.get();
        waitFor(() -> activity.mlive.getValue() != null);
    }

    private void installUserAndSystemApps() {
        PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        // Adds PermissionInfo entries for CAM and MIC so lookups of these names in the shadow
        // package manager find them.
        for (String name : new String[]{CAM, MIC}) { // platform permissions a device knows
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(pm).addPermissionInfo(info);
        }
        // The user app requests CAM (granted), MIC (flag 0, not granted) and INTERNET. The system
        // app requests only CAM, the non-launcher app gets no launcher filter, and the untracked
        // app requests only INTERNET.
        install(pm, "com.test.user", false, true, new String[]{CAM, MIC, Manifest.permission.INTERNET}, new int[]{GRANTED, 0, GRANTED});
        install(pm, "com.test.sys", true, true, new String[]{CAM}, new int[]{GRANTED});
        install(pm, "com.test.nolauncher", false, false, new String[]{CAM}, new int[]{GRANTED});
        install(pm, "com.test.untracked", false, true, new String[]{Manifest.permission.INTERNET}, new int[]{GRANTED});
    }

    private void selectBottomTab(int index) {
        ((TabLayout) activity.findViewById(R.id.bottom_tabs)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks fragments breadth-first, appending each fragment's children to the list while
     * iterating it so nested pages are reached. The index loop tolerates those appends, where a
     * for-each would throw ConcurrentModificationException. It returns the first resumed match
     * whose "pos" argument equals pos; a negative pos skips the arguments entirely.
     */
    private <T extends Fragment> T shown(Class<T> type, int pos) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) { // with the pages that each screen holds
            Fragment f = all.get(i);
            all.addAll(f.getChildFragmentManager().getFragments());
            if (type.isInstance(f) && f.isResumed() && (pos < 0 || f.getArguments().getInt("pos") == pos)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * Measures and lays out the list at exactly 1000 by 3000 so it creates holders; without a
     * layout, findViewHolderForAdapterPosition returns null. The asked-for positions must fit in
     * that height.
     */
    private static View row(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 3000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoriesTabsListLauncherAppsRequestingEachPermissionGrantedOrNot() throws Exception {
        installUserAndSystemApps();
        start();

        TabLayout tabs = activity.findViewById(R.id.tab);
        // Ten category tabs, with calendar first.
        assertEquals(10, tabs.getTabCount());
        assertEquals(activity.getString(R.string.calendar), tabs.getTabAt(0).getText());

        tabs.getTabAt(2).select(); // camera
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView camera = shown(ListingOfPermission.class, 2).getView().findViewById(R.id.recyclerView);
        assertEquals(2, camera.getAdapter().getItemCount()); // user + system, not the non-launcher app
        // A selected switch marks CAM as granted for the first row.
        assertTrue(row(camera, 0).findViewById(R.id.switch1).isSelected());

        tabs.getTabAt(5).select(); // microphone, requested but not granted
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView mic = shown(ListingOfPermission.class, 5).getView().findViewById(R.id.recyclerView);
        // Only com.test.user requests MIC. Its row shows the "<package> label" text from install,
        // and its switch is unselected because the flag is 0.
        assertEquals(1, mic.getAdapter().getItemCount());
        View micRow = row(mic, 0);
        assertEquals("com.test.user label", ((TextView) micRow.findViewById(R.id.textview_package_name)).getText().toString());
        assertFalse(micRow.findViewById(R.id.switch1).isSelected());
    }

    @Test
    public void appsTabListsUserAndSystemAppsApartAndTapShowsTrackedPermissions() throws Exception {
        installUserAndSystemApps();
        start();
        // Bottom tab 1 is the apps screen.
        selectBottomTab(1);

        RecyclerView users = shown(ListingAllApps.class, 0).getView().findViewById(R.id.recyclerView);
        assertEquals(1, users.getAdapter().getItemCount()); // the untracked-only app is dropped
        assertEquals("com.test.user", activity.liveUserApps.getValue().get(0).getPermissionID());
        // getPermissionID holds the package name; the system list holds only com.test.sys.
        assertEquals(1, activity.liveSystemApps.getValue().size());
        assertEquals("com.test.sys", activity.liveSystemApps.getValue().get(0).getPermissionID());

        row(users, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = shown(AllPermissionsOfAApp.class, -1).getView();
        assertEquals("com.test.user label", ((TextView) detail.findViewById(R.id.textView)).getText().toString());
        RecyclerView perms = detail.findViewById(R.id.recycler);
        // Two rows: CAM and MIC, since INTERNET is not listed. CAM comes first and is granted; MIC
        // is not.
        assertEquals(2, perms.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.camera),
                ((TextView) row(perms, 0).findViewById(R.id.textview_package_name)).getText().toString());
        assertTrue(row(perms, 0).findViewById(R.id.switch1).isSelected());
        assertFalse(row(perms, 1).findViewById(R.id.switch1).isSelected());
    }

    @Test
    public void comingBackReReadsGrantFlags() throws Exception {
        installUserAndSystemApps();
        start();
        // The second model of the user app is MIC, which starts out not granted.
        APP_Models mic = activity.liveUserApps.getValue().get(0).getModels().get(1);
        assertFalse(mic.isEnabled());

        PackageManager pm = activity.getPackageManager();
        // an update that also asks for a tracked permission the scan did not see
        install(pm, "com.test.user", false, true, new String[]{Manifest.permission.SEND_SMS, CAM, MIC, Manifest.permission.INTERNET},
                new int[]{GRANTED, GRANTED, GRANTED, GRANTED});
        // Pause then resume triggers the re-read; waitFor pumps until the same APP_Models object
        // reads as enabled, so the flags must be updated in place.
        controller.pause().resume();
        waitFor(mic::isEnabled);

        // The microphone category's entry for the user app must reflect the new grant too.
        APP_Models micCategoryEntry = activity.mlive.getValue().get(5).getModels().get(0);
        assertTrue(micCategoryEntry.isEnabled());
    }

    @Test
    public void rebuiltCategoriesShowTheirTabsAndLeftListsKeepNoObservers() throws Exception {
        installUserAndSystemApps();
        start();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment categories = shown(AllPermissionHome.class, -1);
        // Detach then attach destroys and rebuilds the categories fragment's view; the rebuilt tab
        // row must again have 10 tabs.
        fm.beginTransaction().detach(categories).commitNow();
        fm.beginTransaction().attach(categories).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, ((TabLayout) activity.findViewById(R.id.tab)).getTabCount());

        // The screen left behind must leave no observers: mlive after leaving categories, and both
        // app lists after leaving the apps tab.
        selectBottomTab(1);
        assertFalse(activity.mlive.hasObservers());
        selectBottomTab(0);
        assertFalse(activity.liveUserApps.hasObservers() || activity.liveSystemApps.hasObservers());
    }

    @Test
    public void specialAccessRowsOpenTheirSettingsScreens() throws Exception {
        start();
        selectBottomTab(2);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Expected actions, in row order.
        String[] actions = {Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                Settings.ACTION_MANAGE_WRITE_SETTINGS, Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                Settings.ACTION_USAGE_ACCESS_SETTINGS};
        assertEquals(5, recycler.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            // The click goes to the row's parent view, not to itemView.
            row(recycler, i).findViewById(R.id.parent).performClick();
            assertEquals(actions[i], shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void settingsRowsOpenPagesRatingAndShare() throws Exception {
        start();
        selectBottomTab(3);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals(4, recycler.getAdapter().getItemCount());
        List<Intent> started = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            row(recycler, i).findViewById(R.id.parent).performClick();
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        // The first two rows open URLs from string resources, the third a market link with the
        // app's id, and the fourth a chooser wrapping an ACTION_SEND intent.
        assertEquals(activity.getString(R.string.developer_page_url), started.get(0).getDataString());
        assertEquals(activity.getString(R.string.privacy_page_url), started.get(1).getDataString());
        assertEquals("market://details?id=com.landavo.securityapp", started.get(2).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, started.get(3).getAction());
        Intent share = started.get(3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void leavingCategoriesBeforeTheScanEndsDoesNotCrash() throws Exception {
        installUserAndSystemApps();
        Queue<Runnable> held = new ConcurrentLinkedQueue<>();
        // Disk IO runs inline while main-thread posts are queued in held, so the test decides when
        // scan results are delivered. isMainThread reports the real main looper.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() { // holds the scan's results
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                held.add(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().isCurrentThread();
            }
        });
        try {
            controller = Robolectric.buildActivity(PermissionManagerHome.class).setup();
            activity = controller.get();
            // Switches to the apps tab before any result has been delivered, leaving the
            // categories screen mid-scan.
            selectBottomTab(1);
            // Then drains the held posts every 10 ms, for up to 500 rounds, until mlive is set.
            for (int i = 0; i < 500 && activity.mlive.getValue() == null; i++) {
                Thread.sleep(10);
                for (Runnable post; (post = held.poll()) != null; ) post.run();
            }
        } finally {
            // Restores the default executor even if the loop throws.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The system list must still be filled with just com.test.sys.
        assertEquals(1, activity.liveSystemApps.getValue().size());
    }

    @Test
    public void anAppsPageSurvivesSwitchingListsAndComingBack() throws Exception {
        installUserAndSystemApps();
        PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        // Two more launcher user apps make position 2 exist in the user list.
        install(pm, "com.test.user2", false, true, new String[]{CAM}, new int[]{GRANTED});
        install(pm, "com.test.user3", false, true, new String[]{CAM}, new int[]{GRANTED});
        start();
        selectBottomTab(1);
        RecyclerView users = shown(ListingAllApps.class, 0).getView().findViewById(R.id.recyclerView);
        // Opens the third user app's page, then leaves it with back.
        row(users, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionManagerHome.isSelectedUserApp = false; // the System apps page
        // leaving and coming back re-reads the flags (onResume does it on a worker thread)
        activity.onResumeUpdateFlags(activity.getPackageManager());
        // No assertion follows: the test passes if updating the flags for the System apps page
        // throws nothing after a user app page was opened and left.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rotatingAnAppsPageShowsTheCategoriesAgain() throws Exception {
        installUserAndSystemApps();
        start();
        selectBottomTab(1);
        row(shown(ListingAllApps.class, 0).getView().findViewById(R.id.recyclerView), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() builds a new instance, so the activity is fetched again and its scan awaited
        // before checking for the 10 category tabs.
        controller.recreate();
        activity = controller.get();
        waitFor(() -> activity.mlive.getValue() != null);
        assertEquals(10, ((TabLayout) activity.findViewById(R.id.tab)).getTabCount());
    }

    @Test
    public void recycledRowsShowTheirDividerAgain() {
        // get() without setup() yields an activity that is only used as a Context.
        PermissionManagerHome a = Robolectric.buildActivity(PermissionManagerHome.class).get();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(a);
        List<APP_Models> models = java.util.Arrays.asList(new APP_Models(), new APP_Models());
        // Binds the last row and then row 0 to the same holder; row 0 must show its divider again
        // after the last row's bind.
        SortByCacheAdapter perms = new SortByCacheAdapter(a, true);
        perms.setCustomUsageStatsList(models);
        SortByCacheAdapter.ViewHolder permRow = perms.onCreateViewHolder(parent, 0);
        perms.onBindViewHolder(permRow, 1);
        perms.onBindViewHolder(permRow, 0);
        assertEquals(View.VISIBLE, permRow.itemView.findViewById(R.id.line_devider).getVisibility());
        // Same check for the apps adapter, built with a null second argument.
        AllAppsListingAdapter apps = new AllAppsListingAdapter(a, null);
        apps.setCustomUsageStatsList(java.util.Arrays.asList(new APP_CATEGORY("a", "a"), new APP_CATEGORY("b", "b")));
        AllAppsListingAdapter.ViewHolder appRow = apps.onCreateViewHolder(parent, 0);
        apps.onBindViewHolder(appRow, 1);
        apps.onBindViewHolder(appRow, 0);
        assertEquals(View.VISIBLE, appRow.itemView.findViewById(R.id.line_devider).getVisibility());
    }

    static final int GRANTED = PackageInfo.REQUESTED_PERMISSION_GRANTED;

    /**
     * Registers a package whose label is "<pkg> label", flagged FLAG_SYSTEM when system is true.
     * perms and flags are parallel arrays matched by index. A pkg.Main activity is always added,
     * but it only gets the launcher filter when launcher is true. comingBackReReadsGrantFlags
     * calls this again for an installed package to change its flags, and addActivityIfNotPresent
     * keeps that second call from adding the activity twice.
     */
    static void install(PackageManager pm, String pkg, boolean system, boolean launcher, String[] perms, int[] flags) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.sourceDir = "/tmp/" + pkg + ".apk";
        ai.nonLocalizedLabel = pkg + " label";
        ai.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ai.enabled = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        pi.requestedPermissions = perms;
        pi.requestedPermissionsFlags = flags;
        shadowOf(pm).installPackage(pi);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        if (launcher) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(main, filter);
        }
    }

    /** Runs the main looper (where postValue lands) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 s. It idles before each check, idles once more on success so observers
        // of the final value run, sleeps 20 ms between rounds, and throws AssertionError on
        // timeout.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the scan");
    }
}

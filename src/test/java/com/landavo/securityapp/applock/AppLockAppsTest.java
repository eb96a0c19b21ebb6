/*
 * Robolectric tests of the app lock screen, which shows an all-apps tab and a locked tab as child
 * fragments of the home fragment. Fake launcher apps are registered with the package manager, and
 * each test waits for the tabs to load. Tests then drive checkboxes, the search view and the tab
 * buttons, reading rows straight from the laid-out RecyclerViews. Lock state is checked both
 * through SharedPreference's locked list and through what each tab shows.
 */
package com.landavo.securityapp.applock;

import static com.landavo.securityapp.applock.AppLockTestUtil.idle;
import static com.landavo.securityapp.applock.AppLockTestUtil.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.AppLockMainActivity;
import com.landavo.securityapp.applock.applock.services.AppCheckServices;
import com.landavo.securityapp.applock.applock.Utils.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The all-apps and locked tabs: search, locking by checking, unlocking through the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppLockAppsTest {

    private static void addLauncherApp(String label, String pkg) {
        // nonLocalizedLabel supplies the row's label directly, without a resource lookup.
        ResolveInfo ri = new ResolveInfo();
        ri.nonLocalizedLabel = label;
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    private static RecyclerView tab(AppLockMainActivity main, String type) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Pages are told apart by their type argument, all_apps or locked.
            if (type.equals(f.getArguments().getString("type"))) {
                RecyclerView rv = f.getView().findViewById(R.id.recyclerView);
                // Laying out at 1080x1920 binds every row of these short lists, so getChildCount
                // equals the rows shown and getChildAt(i) is row i.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                return rv;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static String name(RecyclerView rv, int row) {
        // Reads by child index, which matches list position only while every row fits on the
        // laid-out screen.
        return ((TextView) rv.getChildAt(row).findViewById(R.id.textview_package_name)).getText().toString();
    }

    private static CheckBox box(RecyclerView rv, int row) {
        return rv.getChildAt(row).findViewById(R.id.switchView);
    }

    @Test
    public void tabsSearchLockAndUnlockAgree() throws Exception {
        addLauncherApp("Chat", "com.example.chat");
        addLauncherApp("Bank", "com.example.bank");
        addLauncherApp("Camera", "com.example.camera");
        AppLockMainActivity main = startWithApps(Robolectric.buildActivity(AppLockMainActivity.class).setup().get());
        RecyclerView all = tab(main, "all_apps");
        assertEquals(4, all.getChildCount()); // with this app itself, "Master Security"
        // Labels come in alphabetical order: Bank 0, Camera 1, Chat 2, then this app at 3; later
        // index-based taps rely on that order.
        assertEquals("Chat", name(all, 2));
        assertEquals(0, tab(main, "locked").getChildCount());

        // Checking a box locks at once without a dialog, saves the package and starts the checking
        // service.
        box(all, 2).performClick();
        idle();
        assertEquals("[com.example.chat]", new SharedPreference().getLocked(main).toString());
        assertEquals(AppCheckServices.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        RecyclerView locked = tab(main, "locked");
        assertEquals(1, locked.getChildCount());
        assertTrue(box(locked, 0).isChecked());

        // Matching ignores case: BA finds only Bank.
        search(main, "BA");
        all = tab(main, "all_apps");
        assertEquals(1, all.getChildCount());
        assertEquals("Bank", name(all, 0));
        search(main, "");
        assertEquals(4, tab(main, "all_apps").getChildCount());

        // btn_selected switches to the locked tab; unchecking a row there asks for confirmation
        // before unlocking.
        main.findViewById(R.id.btn_selected).performClick();
        idle();
        box(tab(main, "locked"), 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new SharedPreference().getLocked(main).isEmpty());
        assertEquals(0, tab(main, "locked").getChildCount());
        // Both tabs must agree after the unlock: Chat is unchecked on the all tab too.
        assertFalse(box(tab(main, "all_apps"), 2).isChecked());
    }

    private static AppLockMainActivity startWithApps(AppLockMainActivity main) throws Exception {
        // Up to 100 rounds of 20 ms, until the all-apps adapter holds the three fake apps plus
        // this one.
        for (int i = 0; i < 100 && (tab(main, "all_apps").getAdapter() == null || tab(main, "all_apps").getAdapter().getItemCount() < 4); i++) {
            Thread.sleep(20);
            idle();
        }
        return main;
    }

    private static void search(AppLockMainActivity main, String text) {
        // The search icon reveals the search view; setQuery with submit false fires the
        // text-change listener without submitting.
        main.findViewById(R.id.search_icon).performClick();
        ((SearchView) main.findViewById(R.id.search_view)).setQuery(text, false);
        idle();
    }

    @Test
    public void lockChangesAfterASearchReachTheLockedList() throws Exception {
        addLauncherApp("Chat", "com.example.chat");
        addLauncherApp("Bank", "com.example.bank");
        addLauncherApp("Camera", "com.example.camera");
        AppLockMainActivity main = startWithApps(Robolectric.buildActivity(AppLockMainActivity.class).setup().get());
        box(tab(main, "all_apps"), 2).performClick(); // Chat
        main.findViewById(R.id.btn_selected).performClick();
        // Searching and then clearing on the locked tab before the next lock change is the path
        // under test.
        search(main, "c");
        search(main, "");
        main.findViewById(R.id.btn_all).performClick();
        idle();
        box(tab(main, "all_apps"), 0).performClick(); // Bank
        idle();
        main.findViewById(R.id.btn_selected).performClick();
        // Only Bank contains a b, so the filtered locked list has one row.
        search(main, "b");
        RecyclerView locked = tab(main, "locked");
        assertEquals(1, locked.getChildCount());
        assertEquals("Bank", name(locked, 0));

        box(locked, 0).performClick(); // unlocked while the search shows it
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        search(main, "");
        locked = tab(main, "locked");
        assertEquals(1, locked.getChildCount());
        // After the search is cleared only Chat is left locked, so the unlock done on the filtered
        // view reached the full list.
        assertEquals("Chat", name(locked, 0));
    }

    @Test
    public void rotatingAfterASearchShowsTheAppsAgain() throws Exception {
        addLauncherApp("Chat", "com.example.chat");
        addLauncherApp("Bank", "com.example.bank");
        addLauncherApp("Camera", "com.example.camera");
        ActivityController<AppLockMainActivity> controller = Robolectric.buildActivity(AppLockMainActivity.class).setup();
        search(startWithApps(controller.get()), "c");
        // recreate rebuilds the activity and its fragments; the all tab must then show all four
        // apps, not the subset matching c.
        controller.recreate();
        assertEquals(4, tab(startWithApps(controller.get()), "all_apps").getChildCount());
    }

    @Test
    public void searchReachesThePagesShownAfterTheScreenIsRebuilt() throws Exception {
        addLauncherApp("Chat", "com.example.chat");
        addLauncherApp("Bank", "com.example.bank");
        addLauncherApp("Camera", "com.example.camera");
        AppLockMainActivity main = startWithApps(Robolectric.buildActivity(AppLockMainActivity.class).setup().get());
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment home = fm.findFragmentById(R.id.fragment_container);
        fm.beginTransaction().detach(home).commitNow(); // its view goes, its pages stay
        fm.beginTransaction().attach(home).commitNow();
        // Waits until the page's loading view is gone, which marks the reload as finished.
        for (int i = 0; i < 100 && ((View) tab(main, "all_apps").getParent()).findViewById(R.id.loading).getVisibility() != View.GONE; i++) {
            Thread.sleep(20); // the page loads its apps again
            idle();
        }
        search(main, "BA");
        // Search must reach the pages created with the rebuilt view: BA leaves only Bank.
        assertEquals(1, tab(main, "all_apps").getChildCount());
    }

    @Test
    public void uncheckingOnTheAllTabUnlocksOnlyWhenConfirmed() throws Exception {
        addLauncherApp("Chat", "com.example.chat");
        // Locked before the activity starts, so the screen loads with Chat already checked.
        new SharedPreference().addLocked(RuntimeEnvironment.getApplication(), "com.example.chat");
        AppLockMainActivity main = Robolectric.buildActivity(AppLockMainActivity.class).setup().get();
        // Waits for the locked tab to show Chat, which marks loading as done.
        for (int i = 0; i < 100 && tab(main, "locked").getChildCount() < 1; i++) {
            Thread.sleep(20);
            idle();
        }
        RecyclerView all = tab(main, "all_apps");
        assertEquals("Chat", name(all, 0));
        box(all, 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button cancels: Chat stays checked and locked.
        assertTrue(box(tab(main, "all_apps"), 0).isChecked());
        assertEquals(1, tab(main, "locked").getChildCount());

        box(tab(main, "all_apps"), 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming removes Chat from the saved list and from both tabs.
        assertTrue(new SharedPreference().getLocked(main).isEmpty());
        assertFalse(box(tab(main, "all_apps"), 0).isChecked());
        assertEquals(0, tab(main, "locked").getChildCount());
    }
}

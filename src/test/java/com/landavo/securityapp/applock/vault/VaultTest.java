/*
 * Robolectric tests for the vault in AppLockMainActivity: folders of hidden images kept in a Realm
 * store, "default.realm" in the files directory, together with a hidden folder on storage under
 * VaultUtilities.hiddenRootFolder. openVault builds a new activity and opens the vault from the
 * drawer, which is how the tests stand in for a restart. names reads the folders from
 * activity.liveData as "name (count)" strings. Test images are written by png under external
 * Pictures and hidden by hide through VaultUtilities.ImportFiles. Because some results come only
 * after real time passes, waitFor alternates looper idling with real sleeps until a condition
 * holds.
 */
package com.landavo.securityapp.applock.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.andrognito.patternlockview.PatternLockView;
import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.AppLockMainActivity;
import com.landavo.securityapp.applock.applock.Fragments.ConfirmOldPassword;
import com.landavo.securityapp.applock.applock.Fragments.VaultImageDetail;
import com.landavo.securityapp.applock.applock.Fragments.VaultListing;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultFolderModel;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultItem;
import com.landavo.securityapp.applock.applock.vaultmodels.VaultUtilities;
import com.landavo.securityapp.databinding.MenuLeftDrawerBinding;
import com.nguyenhoanglam.imagepicker.model.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    /**
     * Base64 text that png decodes and writes as the bytes of every test image.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced by each openVault call; earlier activities are simply dropped.
     */
    private AppLockMainActivity activity;

    @Before
    public void grantStorage() {
        // Runs before each test so the app's external storage permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void foldersAreAddedRenamedAndDeleted() throws Exception {
        openVault();
        // A new vault shows two empty folders, private and public.
        waitFor(() -> names().equals(Arrays.asList("private (0)", "public (0)")));
        // An empty name and the existing name "public" add nothing, and only "trips" appears; the
        // real sleep gives a late add time to show before the exact list is checked.
        newFolder("");
        newFolder("public");
        newFolder("trips");
        waitFor(() -> names().contains("trips (0)"));
        Thread.sleep(300);
        assertEquals(Arrays.asList("private (0)", "public (0)", "trips (0)"), names());

        File photo = png("beach.png");
        hide("trips", photo);
        // Row 2 is trips; item 0 of the long-press menu opens a rename dialog whose view is the
        // name field, and the renamed folder keeps its one file.
        row(folderList(), 2).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("holidays");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> names().contains("holidays (1)"));
        newFolder("trips"); // the renamed folder's file went with it
        waitFor(() -> names().equals(Arrays.asList("private (0)", "public (0)", "holidays (1)", "trips (0)")));

        // Item 1 of the long-press menu deletes after a confirm dialog; the deleted folder's
        // hidden file is expected back at its original path.
        row(folderList(), 2).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<String> left = Arrays.asList("private (0)", "public (0)", "trips (0)");
        waitFor(() -> names().equals(left) && photo.exists());
        // A new activity shows the same three folders, so the deletion was stored.
        openVault();
        waitFor(() -> names().equals(left));
    }

    @Test
    public void importedImagesLeaveTheirPlaceAndStayAfterRestart() {
        File a = png("a.png"), b = png("b.png");
        openVault();
        waitFor(() -> names().size() == 2);
        // Row 0 opens private; the add button may start several activities for a result, so the
        // loop skips to the GET_CONTENT picker.
        row(folderList(), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((VaultListing) fragment()).getView().findViewById(R.id.floatingActionButton).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_GET_CONTENT.equals(picker.getAction())) picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        Intent result = new Intent();
        // Two URIs in one ClipData stand for a picker result with two images selected.
        ClipData clip = ClipData.newRawUri("images", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);

        RecyclerView grid = fragment().getView().findViewById(R.id.list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Both originals are gone from Pictures, the second thumbnail has an image, and a new
        // activity still counts two in private.
        assertFalse(a.exists() || b.exists());
        assertNotNull(((ImageView) row(grid, 1).findViewById(R.id.item_number)).getDrawable());
        openVault();
        waitFor(() -> names().equals(Arrays.asList("private (2)", "public (0)")));
    }

    @Test
    public void tappingAThumbnailShowsTheImageAndSwipingMovesOn() {
        openVault();
        // hide runs after a first openVault, and the second openVault reloads the list with the
        // new items.
        hide("private", png("one.png"), png("two.png"));
        openVault();
        waitFor(() -> names().contains("private (2)"));
        row(folderList(), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the first thumbnail opens VaultImageDetail at page 0, and setting the pager to 1
        // loads the second page.
        row(fragment().getView().findViewById(R.id.list), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = ((VaultImageDetail) fragment()).getView().findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        waitFor(() -> page(0) != null);
        pager.setCurrentItem(1);
        waitFor(() -> page(1) != null);
        activity.onBackPressed(); // the pages go with the screen
        shadowOf(Looper.getMainLooper()).idle();
        // Pages are matched by the "f" tag prefix that ViewPager2 gives its page fragments, as
        // page() also assumes.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f.getTag() != null && f.getTag().startsWith("f")));
    }

    @Test
    public void selectedFilesGoBackWhereTheyCameFrom() {
        File one = png("one.png"), two = png("two.png"), three = png("three.png");
        openVault();
        hide("private", one, two, three);
        openVault();
        waitFor(() -> names().contains("private (3)"));
        row(folderList(), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment().getView();
        RecyclerView grid = view.findViewById(R.id.list);
        TextView title = view.findViewById(R.id.screen_title);
        // A long press starts selection and the title shows selected/total; tapping row 2 adds it,
        // making 2/3.
        row(grid, 0).performLongClick();
        assertEquals("1/3", title.getText().toString());
        row(grid, 2).performClick();
        assertEquals("2/3", title.getText().toString());
        // In selection mode the add button restores the selected files: rows 0 and 2 are one and
        // three here, so those reappear in Pictures while two stays hidden.
        view.findViewById(R.id.floatingActionButton).performClick();
        waitFor(() -> names().contains("private (1)"));
        assertTrue(one.exists() && three.exists());
        assertFalse(two.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        // A second selection after the revert: counted over what is left, and Back ends it.
        row(grid, 0).performLongClick();
        assertEquals("1/1", title.getText().toString());
        // Back ends selection, so the next tap opens the image instead of selecting it.
        view.findViewById(R.id.back).performClick();
        row(grid, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment() instanceof VaultImageDetail);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, folderList().getAdapter().getItemCount());
        // leaving the vault leaves nothing observing its folders
        row(MenuLeftDrawerBinding.bind(activity.findViewById(R.id.left_drawer)).list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.liveData.hasObservers());
    }

    @Test
    public void anUnreadableVaultRecordOffersNoRestoreAndANewFolderCanBeMade() throws Exception {
        openVault();
        waitFor(() -> names().size() == 2);
        hide("public", png("old.png"));
        // Deleting the Realm file empties the store, and 64 zero bytes in place of meta_info make
        // the hidden folder's record unreadable.
        assertTrue(new File(app.getFilesDir(), "default.realm").delete());
        try (FileOutputStream out = new FileOutputStream(new File(VaultUtilities.hiddenRootFolder, "meta_info"))) {
            out.write(new byte[64]);
        }
        openVault();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // No restore dialog appears and the defaults are not recreated: the list holds only the
        // new folder.
        assertNull(ShadowDialog.getLatestDialog());
        newFolder("Work");
        waitFor(() -> names().equals(Arrays.asList("Work (0)")));
    }

    @Test
    public void anEarlierInstallsVaultComesBackWithItsPatternOnly() throws Exception {
        // The earlier install's pattern is "0124", drawn as dots 0, 1, 2, 4.
        app.getSharedPreferences("MyPreferences", 0).edit().putString("password", "0124").commit();
        File photo = png("old.png");
        openVault();
        waitFor(() -> names().size() == 2);
        newFolder("Work");
        waitFor(() -> names().size() == 3);
        newFolder("Trips");
        waitFor(() -> names().size() == 4);
        hide("Trips", png("t1.png"), png("t2.png"), png("t3.png"), png("t4.png"), png("t5.png"));
        hide("public", photo);
        // A new install: an empty store and another pattern; the hidden folder stays.
        assertTrue(new File(app.getFilesDir(), "default.realm").delete());
        app.getSharedPreferences("MyPreferences", 0).edit().putString("password", "048").commit();
        openVault();
        // With the store gone and a different pattern saved, opening the vault offers a restore;
        // accepting shows ConfirmOldPassword with no forgot link.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmOldPassword confirm = (ConfirmOldPassword) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, confirm.findViewById(R.id.forgetPassword).getVisibility());

        // Dots 0, 4, 8 are the current pattern, not the old one, so nothing is restored and the
        // dialog stays open.
        draw(confirm.findViewById(R.id.lock_9_view), 0, 4, 8);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.liveData.getValue());
        assertTrue(confirm.isShowing());
        // The old pattern restores all four folders with their counts, and the hidden photo stays
        // out of Pictures.
        draw(confirm.findViewById(R.id.lock_9_view), 0, 1, 2, 4);
        List<String> restored = Arrays.asList("private (0)", "public (1)", "Work (0)", "Trips (5)");
        waitFor(() -> names().equals(restored));
        assertFalse(photo.exists());
        openVault(); // the order that was stored
        waitFor(() -> names().equals(restored));
        List<Long> numbers = new ArrayList<>();
        // Index 3 is Trips; its file numbers are read in list order and compared with a sorted
        // copy.
        for (VaultItem item : activity.liveData.getValue().get(3).getFilesNames()) numbers.add(item.getFileNumber());
        List<Long> sorted = new ArrayList<>(numbers);
        Collections.sort(sorted);
        assertEquals(sorted, numbers); // in the order they were hidden
    }

    /**
     * Drawer row 1 opens the vault; the idle lets that fragment change run.
     */
    private void openVault() {
        activity = Robolectric.buildActivity(AppLockMainActivity.class).setup().get();
        RecyclerView menu = MenuLeftDrawerBinding.bind(activity.findViewById(R.id.left_drawer)).list;
        row(menu, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the files into a folder's store the way the listing's import does. */
    private void hide(String folder, File... files) {
        List<Image> images = new ArrayList<>();
        for (File file : files) images.add(new Image(file.getPath()));
        // Each VaultItem that ImportFiles returns is saved one at a time with
        // VaultItem.saveToRealm.
        for (VaultItem item : VaultUtilities.ImportFiles(folder, images, null)) VaultItem.saveToRealm(item);
    }

    /**
     * Needs the folder list on screen, since it clicks that fragment's add button; it does not
     * wait, so callers waitFor the outcome.
     */
    private void newFolder(String name) {
        fragment().getView().findViewById(R.id.floatingActionButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns an empty list while liveData has no value yet, so a waitFor condition on it just
     * fails and retries.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        if (activity.liveData.getValue() == null) return names;
        for (VaultFolderModel folder : activity.liveData.getValue()) {
            names.add(folder.getFolName() + " (" + folder.getFilesNames().size() + ")");
        }
        return names;
    }

    private Fragment fragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private RecyclerView folderList() {
        return fragment().getView().findViewById(R.id.list);
    }

    /**
     * Null until the page fragment exists, has a view, and its image has a drawable, so waitFor
     * waits for the image itself.
     */
    private ImageView page(int position) {
        Fragment page = fragment().getChildFragmentManager().findFragmentByTag("f" + position);
        if (page == null || page.getView() == null) return null;
        ImageView child = page.getView().findViewById(R.id.child);
        return child.getDrawable() != null ? child : null;
    }

    /**
     * A RecyclerView creates view holders only during layout, so each attempt measures and lays it
     * out at 1080 by 1920 until the holder for position exists, or waitFor fails.
     */
    private View row(RecyclerView list, int position) {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Lays the view out at 300 by 300 on every call, puts dot centres at 50 + 100 * column and 50
     * + 100 * row, and sends DOWN, a MOVE per later dot, then UP at the last dot; at least one dot
     * is needed.
     */
    private void draw(PatternLockView view, int... dots) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50 + dots[i] % 3 * 100, 50 + dots[i] / 3 * 100, 0));
        }
        int last = dots[dots.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50 + last % 3 * 100, 50 + last / 3 * 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File png(String name) {
        // Creates Pictures under external storage if needed; any write failure fails the test.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * Up to 250 rounds, each idling the main looper 20 ms and then sleeping 20 ms of real time:
     * about 5 seconds of each. The condition is checked only after an idle, so it is never tested
     * before the first round.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }
}

/*
 * Checks the scan activity's list. It installs five test packages, disables one app and the Main
 * component of another, then builds the activity and waits until its recycler has an adapter. Each
 * row is clicked in turn, and the package name is read back from the app-details settings intent
 * that the click starts. Packages outside com.test. are dropped and the rest sorted before
 * comparing, so the row order and any other installed apps do not affect the result.
 */
package com.landavo.securityapp.permission_manager;

import static com.landavo.securityapp.permission_manager.PermissionManagerHomeTest.install;
import static com.landavo.securityapp.permission_manager.PermissionManagerHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.SearchHiddenApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The security scan opened from the home screen (the root SearchHiddenApps). */
@RunWith(RobolectricTestRunner.class)
public class SearchHiddenAppsTest {

    @Test
    public void listsDisabledAndLauncherlessUserAppsAndRowOpensDetails() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        install(pm, "com.test.disabled", false, true, null, null);
        install(pm, "com.test.hiddenactivity", false, true, null, null);
        install(pm, "com.test.nolauncher", false, false, null, null);
        install(pm, "com.test.normal", false, true, null, null);
        install(pm, "com.test.system", true, false, null, null);
        pm.setApplicationEnabledSetting("com.test.disabled", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        pm.setComponentEnabledSetting(new ComponentName("com.test.hiddenactivity", "com.test.hiddenactivity.Main"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);

        SearchHiddenApps activity = Robolectric.buildActivity(SearchHiddenApps.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter() != null);

        List<String> listed = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // The measure and layout are repeated on every pass with a fixed 1000x3000 size, so
            // the row at position i has a bound view holder before it is looked up; without a
            // layout, findViewHolderForAdapterPosition gives null.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1000, 3000);
            View row = recycler.findViewHolderForAdapterPosition(i).itemView;
            row.performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each click's
            // intent is read exactly once. A row that starts nothing gives null here and fails the
            // test.
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            // For a data URI of package:com.test.disabled, the scheme-specific part is
            // com.test.disabled.
            listed.add(details.getData().getSchemeSpecificPart());
        }
        listed.removeIf(p -> !p.startsWith("com.test."));
        java.util.Collections.sort(listed);
        assertEquals(List.of("com.test.disabled", "com.test.hiddenactivity", "com.test.nolauncher"), listed);
    }
}

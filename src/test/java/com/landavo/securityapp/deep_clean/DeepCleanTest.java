/*
 * Registers two fake launcher activities in the shadow package manager, starts DeepClean, and
 * checks through the app_which_removing log tag and the shadow ActivityManager that the background
 * processes of both packages were targeted.
 */
package com.landavo.securityapp.deep_clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {

    @Test
    public void startingDeepCleanKillsTheBackgroundProcessesOfEachLauncherApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The resolve infos are attached to this exact ACTION_MAIN plus CATEGORY_LAUNCHER intent,
        // so only an equal launcher query returns them.
        Intent launcher = new Intent(Intent.ACTION_MAIN, null);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (String pkg : new String[] {"com.example.one", "com.example.two"}) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = new ActivityInfo();
            resolveInfo.activityInfo.packageName = pkg;
            resolveInfo.activityInfo.name = pkg + ".Main";
            resolveInfo.activityInfo.applicationInfo = new ApplicationInfo();
            resolveInfo.activityInfo.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo);
        }

        // setup() runs create through resume; results are read right after, so the kills must
        // happen during that lifecycle.
        Robolectric.buildActivity(DeepClean.class).setup();

        List<String> killed = new ArrayList<>();
        // Each message logged under the tag is taken as one package name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("app_which_removing")) {
            killed.add(item.msg);
        }
        assertTrue(killed.contains("com.example.one"));
        assertTrue(killed.contains("com.example.two"));
        // killBackgroundProcesses was called, last for the last launcher app.
        assertEquals(killed.get(killed.size() - 1),
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }
}

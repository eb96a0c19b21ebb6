/*
 * Robolectric tests of the virus scan screen. Fake packages are registered with sourceDir pointing
 * at temporary files, so the scan reads those files as their APKs, and the one holding the
 * standard antivirus test string is expected to match. Each test starts the activity, waits for
 * the scan thread to post the result list, and checks the rows, the summary text and the empty
 * view. A named pipe lets one test hold the scan midway to exercise the stop button.
 */
package com.landavo.securityapp.VirusScan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landavo.securityapp.R;
import com.landavo.securityapp.VirusScan.activities.VirusMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VirusMainActivityTest {
    /**
     * The well-known antivirus test string; the backslash is doubled only for Java source.
     */
    private static final String EICAR =
            "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    /**
     * Digest that the result row is expected to show for the matching APK.
     */
    private static final String EICAR_SHA256 =
            "275a021bbfb6489e54d471899f7db9d1663fc695ec2fe2a2c4538aabf651fd0f";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName, String apkContent) throws Exception {
        File apk = folder.newFile(packageName + ".apk");
        // Written as US-ASCII bytes, so the file holds exactly the string's characters.
        Files.write(apk.toPath(), apkContent.getBytes(StandardCharsets.US_ASCII));
        install(packageName, apk);
    }

    private void install(String packageName, File apk) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // sourceDir points the package at the given file, which the scan is expected to read.
        packageInfo.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
    }

    // Waits (bounded) for the scan thread to post the result screen.
    private static RecyclerView awaitResults(VirusMainActivity activity) throws InterruptedException {
        // 200 rounds of about 25 ms bound the wait near five seconds; the list exists only once
        // the result screen is shown.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView list = activity.findViewById(R.id.resultList);
            if (list != null) {
                // An explicit measure and layout make the RecyclerView create view holders, which
                // findViewHolderForAdapterPosition needs.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("scan did not finish");
    }

    private String text(VirusMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsOnlyThePackageWhoseApkMatchesASignature() throws Exception {
        install("com.example.eicar", EICAR);
        install("com.example.clean", "just an ordinary file");
        // Counted after installing, so the scanned count includes these two packages and whatever
        // else the package manager reports.
        int installed = app.getPackageManager().getInstalledPackages(0).size();

        VirusMainActivity activity = Robolectric.buildActivity(VirusMainActivity.class).setup().get();
        RecyclerView list = awaitResults(activity);

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(EICAR_SHA256, ((TextView) row.findViewById(R.id.itemSecondaryLabel)).getText().toString());
        // The summary format takes the scanned count and the number of threats, here 1.
        assertEquals(app.getString(R.string.virus_result_summary, installed, 1), text(activity, R.id.textView10));
        assertEquals(View.GONE, activity.findViewById(R.id.empaty).getVisibility());
    }

    @Test
    public void scanWithNoMatchShowsTheEmptyText() throws Exception {
        install("com.example.clean", "just an ordinary file");

        VirusMainActivity activity = Robolectric.buildActivity(VirusMainActivity.class).setup().get();
        RecyclerView list = awaitResults(activity);

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empaty).getVisibility());
    }

    @Test
    public void stopButtonShowsTheResultsFoundSoFar() throws Exception {
        install("com.example.eicar", EICAR);
        // A named pipe as APK: the scan blocks reading it until the test writes to it.
        File pipe = new File(folder.getRoot(), "pipe.apk");
        // Needs a mkfifo command on the host; opening the pipe for reading blocks until a writer
        // opens it.
        new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
        install("com.example.pipe", pipe);
        install("com.example.later", EICAR);
        VirusMainActivity activity = Robolectric.buildActivity(VirusMainActivity.class).setup().get();
        // The status text naming com.example.pipe shows that the scan has reached the blocked APK.
        for (int i = 0; i < 200 && !text(activity, R.id.secondaryStatusText).equals("com.example.pipe"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        activity.findViewById(R.id.stopButton).performClick();

        RecyclerView list = awaitResults(activity);
        // One row: the APKs left behind the blocked pipe are not in the results.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(text(activity, R.id.textView10).endsWith(", 1 threats found"));
        // Let the scan thread go on: its own end must not replace the results shown on stop.
        new FileOutputStream(pipe).close();
        // 300 ms gives the released thread time to finish and post; assertSame then checks that
        // the list view was not swapped for a new one.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertSame(list, activity.findViewById(R.id.resultList));
    }

    @Test
    public void uninstallButtonRequestsRemovalOfThatPackage() throws Exception {
        install("com.example.eicar", EICAR);
        VirusMainActivity activity = Robolectric.buildActivity(VirusMainActivity.class).setup().get();
        RecyclerView list = awaitResults(activity);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.uninstallButton).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        // ACTION_DELETE with a package: URI asks the system uninstaller to remove that package.
        assertEquals("package:com.example.eicar", intent.getDataString());
    }
}

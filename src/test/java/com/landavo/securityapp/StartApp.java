/*
 * Runs as a single Robolectric test. It resolves which activity to launch, starts that activity
 * with the launch intent, renders the decor view into a fixed-size bitmap written as a PNG, and
 * walks the view tree to print the visible texts. System properties are read inside the test JVM,
 * so they must be passed to that JVM.
 */
package com.landavo.securityapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would: the activity that the manifest names first for
 * MAIN/LAUNCHER, or the launcher entry -Dlauncher=CLASS, run in Robolectric. Writes a PNG of its
 * screen (-Dscreen=FILE, default target/start-screen.png) and prints the texts it shows. Not part
 * of the test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Without -Dlauncher this is the package manager's launch intent for the app; the branch
        // below replaces it only when a name is given.
        Intent launch = pm.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        String name = System.getProperty("launcher");
        if (name != null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(BuildConfig.APPLICATION_ID);
            launch = null;
            // Only activities this package declares for MAIN/LAUNCHER are candidates; a name that
            // matches none of them leaves launch null.
            for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
                if (info.activityInfo.name.equals(name)) {
                    launch = main.setClassName(BuildConfig.APPLICATION_ID, name);
                }
            }
            if (launch == null) throw new AssertionError("no launcher entry " + name + " in the manifest");
        }
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at exactly 1080x1920 matches the bitmap size, so
        // the whole screen lands on the canvas.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screen", "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + ", screen written to " + file);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown leaves out views hidden directly or through an ancestor, and empty texts are
        // skipped too; buttons are TextViews, so their labels print as well.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first in child order, so texts print in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

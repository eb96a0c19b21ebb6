/*
 * Tests the lock service's window overlay and the splash launcher entry. The first test calls
 * onTopPackageChange directly in place of real foreground-app detection, seeds a pattern and a
 * JSON list of locked package names, and inspects the views the service adds through Robolectric's
 * ShadowWindowManagerImpl, keeping one overlay reference whose visibility is checked across
 * several lockings. The second test resolves launcher activities from the manifest, starts
 * SplashActivity, and checks the notification channel, the started service, a repeating alarm and
 * the delayed hand-off to setup.
 */
package com.landavo.securityapp.applock;

import static com.landavo.securityapp.applock.AppLockTestUtil.draw;
import static com.landavo.securityapp.applock.AppLockTestUtil.idle;
import static com.landavo.securityapp.applock.AppLockTestUtil.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.landavo.securityapp.HomeActivity;
import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.Fragments.RecoverSecurityQuestion;
import com.landavo.securityapp.applock.applock.PasswordSetActivity;
import com.landavo.securityapp.applock.applock.SplashActivity;
import com.landavo.securityapp.applock.applock.services.AlarmReceiver;
import com.landavo.securityapp.applock.applock.services.AppCheckServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** The lock service's overlay, and the splash screen that starts the service and its alarm. */
@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {

    @Test
    public void lockedAppInFrontShowsOverlayThatAsksForThePattern() {
        // locked_app holds the locked package names as a JSON array string.
        prefs().edit().putString("password", "0125").putString("locked_app", "[\"com.example.chat\"]").commit();
        // previousApp is static, so it is reset here before the service is created rather than
        // relying on a fresh instance.
        AppCheckServices.previousApp = "";
        AppCheckServices service = Robolectric.buildService(AppCheckServices.class).create().get();
        // A package that is not in the list adds no window views.
        service.onTopPackageChange("com.example.other");
        idle();
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(wm.getViews().isEmpty());

        // The overlay is taken as the last view added to the window manager.
        service.onTopPackageChange("com.example.chat");
        idle();
        List<View> views = wm.getViews();
        View overlay = views.get(views.size() - 1);
        PatternLockView lock = overlay.findViewById(R.id.lock_9_view);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The saved stroke hides the overlay, and the same package reported again keeps it hidden,
        // while leaving for another package and coming back shows it again.
        draw(lock, 0, 1, 2, 5);
        assertEquals(View.GONE, overlay.getVisibility());
        service.onTopPackageChange("com.example.chat");
        idle();
        assertEquals(View.GONE, overlay.getVisibility());

        service.onTopPackageChange("com.example.other");
        idle();
        service.onTopPackageChange("com.example.chat");
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Five wrong strokes in a row start a lockout: the forgot link shows, the text becomes a
        // countdown starting "00:", and even the right stroke leaves the overlay up.
        for (int i = 0; i < 5; i++) draw(lock, 6, 7, 8);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.forgetPassword).getVisibility());
        assertTrue(((TextView) overlay.findViewById(R.id.textView)).getText().toString().startsWith("00:"));
        overlay.findViewById(R.id.forgetPassword).performClick();
        // The forgot link starts the recovery activity from the service itself.
        assertEquals(RecoverSecurityQuestion.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        draw(lock, 0, 1, 2, 5);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // Advancing the main looper 31 seconds ends the lockout, so it lasts no longer than that;
        // the draw prompt returns and the saved stroke then unlocks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(service.getString(R.string.draw_pattern), ((TextView) overlay.findViewById(R.id.textView)).getText().toString());
        draw(lock, 0, 1, 2, 5);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void splashStartsServiceAndAlarmThenOpensSetup() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The package's default launch intent goes to HomeActivity, while SplashActivity is a
        // second launcher entry labelled with the app_lock string; the filter picks it out, and
        // get() fails the test if it is missing.
        assertEquals(HomeActivity.class.getName(), pm.getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = pm.queryIntentActivities(main, 0).stream()
                .filter(r -> r.activityInfo.name.equals(SplashActivity.class.getName())).findFirst().get();
        assertEquals(app.getString(R.string.app_lock), entry.loadLabel(pm).toString());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                main.setClassName(app, entry.activityInfo.name)).setup().get();
        // Setup alone creates the channel, starts AppCheckServices and schedules an alarm
        // repeating every 6 hours, 6 * 60 * 60 * 1000 = 21,600,000 ms.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(AppCheckServices.CHANNEL_ID));
        assertEquals(AppCheckServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(6 * 60 * 60 * 1000L, alarm.getIntervalMs());

        // After one second, with nothing saved in prefs by this test, the splash opens
        // PasswordSetActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PasswordSetActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // AlarmReceiver starts the service again even for an empty intent.
        new AlarmReceiver().onReceive(app, new Intent());
        assertEquals(AppCheckServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}

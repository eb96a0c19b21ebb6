/*
 * Opens the app lock's entry screen. It first creates the notification channel, starts the
 * checking service and schedules a repeating alarm. It then shows the splash layout and, one
 * second later, opens either the password prompt or the password setup screen, depending on a
 * stored flag, and closes itself.
 */
package com.landavo.securityapp.applock.applock;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.services.AlarmReceiver;
import com.landavo.securityapp.applock.applock.services.AppCheckServices;

public class SplashActivity extends AppCompatActivity {
    Context context;

    //Set Splash Screen Duration
    private static int SPLASH_TIME_OUT = 1000;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();

        createchannel();

        // Any failure while starting the service or the alarm is only logged, so the splash and
        // the later navigation still happen.
        try {
            //To start App Check Service
            Log.i("cooltry", "" + Build.VERSION.SDK_INT);
            // On API 26 and up, startForegroundService requires the service to call
            // startForeground soon after, using the channel created just before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                startForegroundService(new Intent(this, AppCheckServices.class));
            else
                startService(new Intent(this, AppCheckServices.class));

            //To start Alarm Manager Service to check every 6 hours
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // Request code 999 and the same intent identify the alarm, so the cancel below removes
            // an alarm left by an earlier launch.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 999, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            if (alarm != null) {
                alarm.cancel(pendingIntent);
            }

            // The interval is 1000 * 60 * 360 = 21,600,000 ms, or six hours, and the first trigger
            // is the current time.
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60 * (6 * 60), pendingIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.splash_activity);
        sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // The flag defaults to false when the key is absent, so a first run goes to password
        // setup.
        final boolean isPasswordSet = sharedPreferences.getBoolean("is_password_set", false);

        // The Handler is created on the main thread, so the runnable runs there after
        // SPLASH_TIME_OUT (1000 ms).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isPasswordSet) {
                    Intent i = new Intent(SplashActivity.this, PasswordActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(SplashActivity.this, PasswordSetActivity.class);
                    startActivity(i);

                }
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish();

            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        super.onStop();


    }

    private void createchannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Low importance keeps the channel's notifications silent.
            NotificationChannel mChannel = new NotificationChannel(AppCheckServices.CHANNEL_ID, AppCheckServices.CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
// Configure the notification channel.
            mChannel.setDescription(AppCheckServices.CHANNEL_DESCRIPTION);

            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            mNM.createNotificationChannel(mChannel);


        }
    }
}

/*
 * Polls every 500 ms for the package most recently moved to the foreground and, when that package
 * is in the locked list kept by SharedPreference, covers the screen with a pattern-lock overlay
 * added through the WindowManager. Each poll runs getLauncherTopApp on a new background thread and
 * posts any non-empty result to the main-thread handler. There onTopPackageChange compares it with
 * the static currentApp and previousApp and with allowedApp to show or hide the overlay. A correct
 * pattern allows that package until another app comes forward, repeated misses lock input for 30
 * seconds, and the chain stops once onDestroy clears keepOnChecking.
 */
package com.landavo.securityapp.applock.applock.services;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.NotificationCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.Fragments.RecoverSecurityQuestion;
import com.landavo.securityapp.applock.applock.PasswordSetActivity;
import com.landavo.securityapp.applock.applock.Utils.SharedPreference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TreeMap;

/**
 * Registers itself as its own TopAppChangeListener in onCreate, so results from the polling thread
 * come back to this instance's onTopPackageChange.
 */
public class AppCheckServices extends Service implements TopAppChangeListener {
    public static final String TAG = "AppCheckServices";
    private TextView title_text;
    private Handler handler;
    private Context context = null;
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String CHANNEL_NAME = "My channel name";
    public static final String CHANNEL_DESCRIPTION = "My channal description";
    UsageStatsManager usageStatsManager;
    /**
     * Package names to guard; reloaded from SharedPreference before every check, so changes to the
     * locked list apply without restarting the service.
     */
    List<String> lockedPackages;
    /**
     * Consecutive wrong patterns; reset only by a correct pattern, so once it passes 4, every
     * further miss restarts the 30-second lockout.
     */
    int wrongPatternCount;
    private Dialog dialog, dialog1;
    SharedPreference sharedPreference;
    private LinearLayout linear_parent;
    PatternLockView lock9View;
    View lockView;
    private WindowManager windowManager;
    private Timer timer;
    private Handler repeatTaskHandler;
    /**
     * Package the user last unlocked; it stays open without a new prompt until a package that is
     * not locked reaches the foreground, which clears this to empty.
     */
    String allowedApp;
    private View forgot_password;

    SharedPreferences.Editor editor;
    /**
     * Position chosen in the security-question popup; 0 is the placeholder prompt, which the
     * confirm check rejects.
     */
    int questionNumber = 0;
    boolean isOldAnswerIsCorrect = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Read by each posted poll before it starts a thread; once onDestroy sets it false, the next
     * poll neither checks nor reschedules, ending the chain.
     */
    boolean keepOnChecking = true;


    /**
     * Static, so shared across instances; currentApp is the last locked package seen in front and
     * previousApp the one the overlay was last shown for, with empty meaning the next locked
     * package must prompt again.
     */
    public static String currentApp = "";
    public static String previousApp = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        topAppChangeListener = this;
        sharedPreference = new SharedPreference();
        lockedPackages = sharedPreference.getLocked(context);

        // The first poll runs 500 ms later on the main looper, after onCreate returns, so handler
        // is assigned before any poll posts to it.
        startRepeatingTask();

        // On Android O and later the service is promoted to the foreground with notification id 1
        // so it keeps running in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForeground(1, getNotification("Master Security is Running in Background"));
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        handler = new Handler();
    }

    /**
     * Schedules one poll 500 ms ahead on the main thread; the poll does its lookup on a new
     * thread, and that thread calls this method again when done, so polls chain one after another
     * instead of running on a fixed timer and never overlap.
     */
    private void startRepeatingTask() {
        if (repeatTaskHandler == null) {
            repeatTaskHandler = new Handler();
        }
        repeatTaskHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keepOnChecking) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result means no app moved to the foreground in the last
                            // second, so nothing is posted and the overlay state is left as it is.
                            String topApp = getLauncherTopApp();
                            if (topApp != null && !topApp.isEmpty()) {
                                Log.i("tototo", topApp);
                                // The lock state is read and written on the main thread only.
                                if (topAppChangeListener != null) {
                                    handler.post(() -> topAppChangeListener.onTopPackageChange(topApp));
                                }
                            }
                            // Rescheduling from the worker thread still lands on the main thread
                            // because repeatTaskHandler was created there.
                            startRepeatingTask();
                        }
                    }).start();

                }
            }
        }, 500);
    }

    /**
     * Makes the same show-or-hide decision as onTopPackageChange, but finds the foreground app
     * itself through isConcernedAppIsInForeground instead of taking it as an argument.
     */
    private void repeatingCallingFunction() {
        if (sharedPreference != null) {
            lockedPackages = sharedPreference.getLocked(context);
        }

        try {
            Log.i("cocomomo", currentApp + ":::" + allowedApp);
            if (isConcernedAppIsInForeground()) {

                // matches treats previousApp as a regular expression; once previousApp is empty,
                // any non-empty currentApp fails to match, which is how a reset forces the overlay
                // to be shown again.
                if (!currentApp.matches(previousApp)) {// different app started , so cancel old and show new
                    if (!currentApp.equals(allowedApp))
                        showInHandler();

                    previousApp = currentApp;
                }
            } else {
                // Leaving the locked apps revokes the earlier unlock, so returning to the same
                // locked app prompts again.
                allowedApp = "";
                Log.i("valuesis", "valuesis");
                previousApp = "";
                if (lockView != null)
                    hideInHandler();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only hides the overlay; the view stays attached to the WindowManager so showDialog can make
     * it visible again. Callers check that lockView is non-null before posting.
     */
    private void hideInHandler() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    lockView.setVisibility(View.GONE);
                }
            });
        }
    }

    void showUnlockDialog() {
        showDialog();
    }

    /**
     * Clearing previousApp makes the next locked package seen in front show the overlay, even if
     * it is the same package.
     */
    void hideUnlockDialog() {
        previousApp = "";
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            hideInHandler();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Runs on the main thread through showInHandler. The overlay view is inflated and added to the
     * WindowManager only once; later calls just make the existing view visible and refresh its
     * orientation, since adding an already attached view again would throw.
     */
    void showDialog() {


        if (context == null) {
            context = getApplicationContext();
        }

        if (lockView != null) {
            lockView.setVisibility(View.VISIBLE);
            Log.i("view_on_visie", "tree");
            adjustOrientation();
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        lockView = inflater.inflate(R.layout.popup_unlock2, null);

        linear_parent = lockView.findViewById(R.id.linear_parent);
        title_text = lockView.findViewById(R.id.textView);

        // lock9view and adjustOrientation both need lockView and linear_parent to be set first.
        lock9view();
        adjustOrientation();

        forgot_password = lockView.findViewById(R.id.forgetPassword);

        // Each tap builds a fresh recovery dialog with its listeners and then starts the
        // RecoverSecurityQuestion activity.
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog1 = new Dialog(context);
                dialog1.setContentView(R.layout.dialog_recover_set_password);


                TextView status = dialog1.findViewById(R.id.status);
                status.setText(getString(R.string.you_can_change));


                View header_lock = dialog1.findViewById(R.id.back);
                header_lock.setVisibility(View.INVISIBLE);


                AppCompatButton confirmButton = dialog1.findViewById(R.id.confirmButton);
                EditText answer = dialog1.findViewById(R.id.answer);

                TextView answer_to_be = dialog1.findViewById(R.id.answer1);

                // The stored question_number and answer are read from the MyPreferences file when
                // confirm is pressed, not when the dialog is built.
                final SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                editor = sharedPreferences.edit();


                View spinner_parent = dialog1.findViewById(R.id.spinner_parent);
                spinner_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // List positions are the question numbers: position 0 is the placeholder
                        // and positions 1 to 6 are the questions, so choosing the teacher question
                        // sets questionNumber to 2.
                        final List<String> list = new ArrayList<>();
                        list.add("Select your security question?");
                        list.add("What is your pet name?");
                        list.add("Who is your favorite teacher?");
                        list.add("Who is your favorite actor?");
                        list.add("Who is your favorite actress?");
                        list.add("Who is your favorite cricketer?");
                        list.add("Who is your favorite footballer?");


                        final ListPopupWindow listPopupWindow = new ListPopupWindow(context);
                        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.spinner_item, list);
                        listPopupWindow.setAdapter(arrayAdapter);
                        listPopupWindow.setAnchorView(spinner_parent);
                        listPopupWindow.setWidth(800);
                        listPopupWindow.setHeight(900);
                        listPopupWindow.setModal(true);

                        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                listPopupWindow.dismiss();
                                answer_to_be.setText(list.get(position));

                                // questionNumber is a field, so a selection carries over into
                                // later dialogs built by this service.
                                questionNumber = position;

                            }
                        });

                        listPopupWindow.show();

                    }
                });

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (questionNumber == 0 || answer.getText().toString().isEmpty()) {
                            Toast.makeText(context, "Please select a question and write an answer", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        int old_question_number = sharedPreferences.getInt("question_number", 0);
                        // Both the question position and the exact answer text must match what was
                        // stored; String.equals makes the answer check case-sensitive.
                        if (old_question_number == questionNumber && sharedPreferences.getString("answer", "").equals(answer.getText().toString())) {
                            // On a match the stored pattern is cleared and marked unset before
                            // PasswordSetActivity opens with forgot set to true to record a new
                            // one.
                            editor.putBoolean("is_password_set", false);
                            editor.commit();
                            editor.putString("password", "");
                            editor.commit();


                            Intent intent = new Intent(context, PasswordSetActivity.class);
                            intent.putExtra("forgot", true);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "Your question and answer didn't matches", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                Intent i = new Intent(AppCheckServices.this, RecoverSecurityQuestion.class);
                // A service is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }
        });


        // A full-screen overlay window: TYPE_APPLICATION_OVERLAY on O and later, TYPE_PHONE
        // before. FLAG_NOT_FOCUSABLE keeps key input going to the app underneath and
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to windows behind; with
        // MATCH_PARENT both ways the window covers the whole screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, //Important
                WindowManager.LayoutParams.MATCH_PARENT, //Important
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        // Anchored at the top-left corner with zero offset so the overlay lines up with the screen
        // edges.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = 0;
        windowManager.addView(lockView, params);

    }

    /**
     * Attaches the listener that checks each finished pattern against the stored password.
     */
    private void lock9view() {
        lock9View = lockView.findViewById(R.id.lock_9_view);

        final PatternLockViewListener patternLockViewListener = new PatternLockViewListener() {
            @Override
            public void onStarted() {
                Log.d(getClass().getName(), "Pattern drawing started");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The drawn dots are turned into a string by patternToString and compared with the
                // string SharedPreference returns from getPassword.
                String result = PatternLockUtils.patternToString(lock9View, pattern);
                if (result.equals(sharedPreference.getPassword(context))) {
                    // A correct pattern resets the miss counter, hides the overlay directly in
                    // this UI callback and marks currentApp as allowed, so later polls for the
                    // same package do not reopen the lock.
                    wrongPatternCount = 0;
                    lockView.setVisibility(View.GONE);
                    lock9View.clearPattern();
                    previousApp = "";
                    allowedApp = currentApp;
                } else {
                    title_text.setText(getString(R.string.wrong_password));
                    lock9View.clearPattern();
                    wrongPatternCount++;
                    // The fifth consecutive miss takes the count to 5, which is above 4, and
                    // starts the lockout.
                    if (wrongPatternCount > 4) {
                        disableFor30Seconds();
                    }
                    Toast.makeText(getApplicationContext(), "Wrong Pattern Try Again", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onCleared() {
                Log.d(getClass().getName(), "Pattern has been cleared");
            }
        };
        lock9View.addPatternLockListener(patternLockViewListener);
    }

    //Watch if one of the locked apps are in foreground
    public boolean isConcernedAppIsInForeground() throws NullPointerException {
        Log.i("tototo", "tototo");
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // The first in the list of RunningTasks is always the foreground task.
        String topPackageName = "";
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // We get usage stats for the last minute
            List<ActivityManager.RunningAppProcessInfo> tasks = activityManager.getRunningAppProcesses();

            topPackageName = tasks.get(0).processName;
            UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            Date date = new Date();
            long endTime = System.currentTimeMillis();
            long startTime = date.getTime() - 1000 * 60 * 1;

            List<UsageStats> stats = usage.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime, endTime);
            Log.i("usage_stats_size", stats.size() + "");
            if (stats != null) {
                // Keyed by last-used time so lastKey gives the most recently used package; for
                // example entries at 1000 and 1500 ms yield the one at 1500. Two entries with the
                // same time keep only the later one in iteration order.
                SortedMap<Long, UsageStats> runningTask = new TreeMap<Long, UsageStats>();

                for (UsageStats usageStats : stats) {


                    runningTask.put(usageStats.getLastTimeUsed(), usageStats);
                }
                // With no stats in the window the package becomes empty, which matches no locked
                // package.
                if (runningTask.isEmpty()) {
                    topPackageName = "";
                    Log.d(TAG, "isEmpty Yes");
                } else {
                    topPackageName = runningTask.get(runningTask.lastKey()).getPackageName();
                    Log.d(TAG, "isEmpty No : " + topPackageName);
                }
            }


            Log.i("therequiredapp", topPackageName);


            try {
                // The loop guard checks lockedPackages for null on every pass, so a missing list
                // simply yields false.
                for (int i = 0; (lockedPackages != null && i < lockedPackages.size()); i++) {
                    Log.i("lockpackname", lockedPackages.get(i));

                    if (topPackageName.equals(lockedPackages.get(i))) {
                        Log.i("current_app", lockedPackages.get(i));
                        currentApp = lockedPackages.get(i);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else //old method for api less than 21
        {
            if (runningTaskInfo.size() > 0) {
                ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                for (int i = 0; (lockedPackages != null && i < lockedPackages.size()); i++) {
                    if (componentInfo.getPackageName().equals(lockedPackages.get(i))) {
                        currentApp = lockedPackages.get(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //Watch if one of the locked apps are in foreground
    public boolean isConcernedAppIsInForeground2(String topPackageName) throws NullPointerException {
        Log.i("therequiredapp", topPackageName);


        try {
            for (int i = 0; (lockedPackages != null && i < lockedPackages.size()); i++) {
                Log.i("lockpackname", lockedPackages.get(i));

                if (topPackageName.equals(lockedPackages.get(i))) {
                    Log.i("current_app", lockedPackages.get(i));
                    currentApp = lockedPackages.get(i);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("service_is", "destroying");
        keepOnChecking = false;
        if (lockView != null)
            windowManager.removeView(lockView);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    /**
     * Builds the ongoing notification that startForeground needs on Android O and later; ongoing
     * means the user cannot swipe it away, and it is posted to CHANNEL_ID.
     */
    public Notification getNotification(final String message) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);

        // Setting notification icon
        builder.setSmallIcon(R.mipmap.ic_launcher);

        builder.setOngoing(true);

        builder.setChannelId(CHANNEL_ID);

        // Setting notification title
        builder.setContentTitle("Master Security");

        // Setting notification text
        builder.setContentText(message);

        // Building the notification
        final Notification notification = builder.build();

        return notification;


    }

    /**
     * The overlay view must be touched on the main thread, so showing goes through the main-thread
     * handler.
     */
    private void showInHandler() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showUnlockDialog();

            }
        });
    }

    /**
     * Set to this service in onCreate; the polling thread reads it and delivers results to it on
     * the main thread.
     */
    TopAppChangeListener topAppChangeListener;


    /**
     * Before API 21 returns the package of the first running task's top activity. From API 21 it
     * scans usage events from the last 1000 ms and keeps the package of the last
     * MOVE_TO_FOREGROUND event; for example events bringing A then B forward return B. If nothing
     * moved forward it returns an empty string.
     */
    public String getLauncherTopApp() {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { // below Lollipop. running app on foreground
            List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
                return taskInfo.topActivity.getPackageName();
            }

        } else { // above Lollipop. running app on foreground
            long endTime = System.currentTimeMillis();
            // The one-second window is longer than the 500 ms gap between polls, so a switch
            // usually falls inside at least one query window.
            long beginTime = endTime - 1000;

            // One Event object is reused for every getNextEvent call, which fills it in place.
            UsageEvents.Event event = new UsageEvents.Event();
            UsageEvents usageEvents = usageStatsManager.queryEvents(beginTime, endTime);

            String result = "";
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    result = event.getPackageName();
                }
            }
            if (!TextUtils.isEmpty(result)) {
                return result;
            }

        }

        return "";
    }

    /**
     * Called on the main thread for every non-empty poll result, so the same package may arrive
     * many times; the previousApp check keeps the overlay from being shown again for the app it
     * already covers, and allowedApp skips the app just unlocked.
     */
    @Override
    public void onTopPackageChange(String packageName) {
        Log.i("the_new_package_is", packageName);
        if (sharedPreference != null) {
            lockedPackages = sharedPreference.getLocked(context);
        }

        try {
            Log.i("cocomomo", currentApp + ":::" + allowedApp);
            if (isConcernedAppIsInForeground2(packageName)) {

                if (!currentApp.matches(previousApp)) {// different app started , so cancel old and show new
                    // An allowed app still becomes previousApp, so it is not checked again until
                    // the user leaves the locked apps.
                    if (!currentApp.equals(allowedApp))
                        showInHandler();

                    previousApp = currentApp;
                }
            } else {
                // Any package not in the locked list, including the launcher, clears the unlock
                // and hides the overlay.
                allowedApp = "";
                Log.i("valuesis", "valuesis");
                previousApp = "";
                if (lockView != null)
                    hideInHandler();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the forgot-password link, blocks pattern input and counts down in the title; for
     * example 29000 ms left shows 00:29. After 30 seconds input is re-enabled and the prompt text
     * restored, while wrongPatternCount is left as it is.
     */
    private void disableFor30Seconds() {
        if (forgot_password != null)
            forgot_password.setVisibility(View.VISIBLE);
        lock9View.setInputEnabled(false);
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                title_text.setText("00:" + millisUntilFinished / 1000);

            }

            public void onFinish() {

                lock9View.setInputEnabled(true);
                lock9View.clearPattern();
                title_text.setText(getString(R.string.draw_pattern));

            }

        }.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("tag", "config changed");
        super.onConfigurationChanged(newConfig);
        if (linear_parent != null) {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    Log.d("tag", "Landscape");
                    linear_parent.setOrientation(LinearLayout.HORIZONTAL);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    Log.d("tag", "Portrait");
                    linear_parent.setOrientation(LinearLayout.VERTICAL);
                    break;
                default:
                    Log.w("tag", "other: " + newConfig.orientation);
                    break;
            }
        }
    }


    /**
     * Applies the same orientation rule from the current configuration when the overlay is shown;
     * it needs linear_parent, so it is called only after the overlay view has been inflated.
     */
    public void adjustOrientation() {

        final int currentOrientation = getApplicationContext().getResources().getConfiguration().orientation;


        switch (currentOrientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.d("tag", "Landscape");
                linear_parent.setOrientation(LinearLayout.HORIZONTAL);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                Log.d("tag", "Portrait");
                linear_parent.setOrientation(LinearLayout.VERTICAL);
                break;
            default:
                Log.w("tag", "other: " + currentOrientation);
                break;
        }

    }

}

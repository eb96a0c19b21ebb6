/*
 * Shared helpers for the app lock tests. prefs opens the same "MyPreferences" file the app screens
 * read, idle advances the Robolectric main looper by 100 ms of virtual time so posted work and
 * short delays run, draw turns dot ids into one touch stroke, and pickQuestion opens the question
 * popup and clicks an entry. Each gesture helper ends by idling, so callers can assert straight
 * after.
 */
package com.landavo.securityapp.applock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.andrognito.patternlockview.PatternLockView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** Drawing patterns, picking the security question and reading prefs, for the app lock tests. */
final class AppLockTestUtil {
    private AppLockTestUtil() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Draws through the dots (ids 0..8) with touch events. */
    static void draw(PatternLockView v, int... dots) {
        // A view that was never laid out has zero size, so it is laid out once as a 300 by 300
        // square; dot positions below are fractions of that size.
        if (v.getWidth() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
            v.measure(spec, spec);
            v.layout(0, 0, 300, 300);
        }
        long t = SystemClock.uptimeMillis();
        // Runs dots.length + 1 times: DOWN at the first dot, MOVE at the rest, and an extra pass
        // clamped by Math.min to send UP at the last dot; {0, 1, 2, 5} gives DOWN 0, MOVE 1, MOVE
        // 2, MOVE 5, UP 5. At least one dot is needed, since an empty array reads dots[-1].
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            // Column is dot % 3 and row is dot / 3, aimed at the cell centre; on 300 by 300, dot 5
            // is x = 2.5 / 3 * 300 = 250 and y = 1.5 / 3 * 300 = 150.
            float x = v.getWidth() * (dot % 3 + 0.5f) / 3f, y = v.getHeight() * (dot / 3 + 0.5f) / 3f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** Taps the question box and chooses entry index of the popup list it opens. */
    static void pickQuestion(View spinnerParent, int index) {
        spinnerParent.performClick();
        idle();
        ShadowWindowManagerImpl wm = Shadow.extract(spinnerParent.getContext().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        // Searches window views from newest to oldest, since the popup opened by the click is
        // added last; the first ListView found gets the click, with index used as both position
        // and id.
        for (int i = views.size() - 1; i >= 0; i--) {
            ListView list = find(views.get(i), ListView.class);
            if (list != null) {
                list.performItemClick(null, index, index);
                idle();
                return;
            }
        }
        throw new AssertionError("no question list shown");
    }

    /**
     * Depth-first search that checks v itself first and returns the first match, or null when the
     * tree holds none.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

/*
 * Robolectric tests that drive the app lock's pattern and security-question screens with real
 * clicks and synthetic touch strokes, then check what those screens wrote to shared preferences.
 * savedLock seeds a finished setup so three of the tests start from an existing lock. next pops
 * the intent a screen launched, and that intent is passed to the next buildActivity call so a flow
 * is followed screen by screen. The gesture helpers from AppLockTestUtil idle the main looper
 * after each stroke or pick, so assertions can follow them directly.
 */
package com.landavo.securityapp.applock;

import static com.landavo.securityapp.applock.AppLockTestUtil.draw;
import static com.landavo.securityapp.applock.AppLockTestUtil.idle;
import static com.landavo.securityapp.applock.AppLockTestUtil.pickQuestion;
import static com.landavo.securityapp.applock.AppLockTestUtil.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.landavo.securityapp.HomeActivity;
import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.AppLockMainActivity;
import com.landavo.securityapp.applock.applock.Fragments.LockFragmentHome;
import com.landavo.securityapp.applock.applock.Fragments.RecoverSecurityQuestion;
import com.landavo.securityapp.applock.applock.PasswordActivity;
import com.landavo.securityapp.applock.applock.PasswordSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Setting, entering, recovering and changing the pattern and the security question. */
@RunWith(RobolectricTestRunner.class)
public class AppLockPatternTest {

    /**
     * Uses commit so the values are stored before the activity under test reads them during setup;
     * the stored pattern is the dot ids in drawing order, so "0125" is the stroke draw(lock, 0, 1,
     * 2, 5).
     */
    private static void savedLock() {
        prefs().edit().putBoolean("is_password_set", true).putString("password", "0125")
                .putInt("question_number", 2).putString("answer", "Rex").commit();
    }

    /**
     * Robolectric removes the intent it returns, so each call yields the next launch, or null once
     * none are left; the wrong-pattern check relies on that null.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstUseSetsPatternAndQuestionThenOpensTheAppLock() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onItemChange(2);
        // Choosing item 2 can start other activities first, so the loop below drains started
        // intents until PasswordSetActivity's; if it never appears, next returns null and the loop
        // throws NullPointerException.
        Intent intent = next(home);
        while (!PasswordSetActivity.class.getName().equals(intent.getComponent().getClassName())) intent = next(home);

        PasswordSetActivity a = Robolectric.buildActivity(PasswordSetActivity.class, intent).setup().get();
        PatternLockView lock = a.findViewById(R.id.lock_9_view);
        TextView status = a.findViewById(R.id.status_text);
        View confirm = a.findViewById(R.id.confirmButton);
        // A two-dot stroke is rejected with the "at least" message, and two different strokes,
        // 0-1-2 then 6-7-8, give the mismatch message.
        draw(lock, 0, 1);
        assertEquals(a.getString(R.string.please_atleast), status.getText().toString());
        draw(lock, 0, 1, 2);
        draw(lock, 6, 7, 8);
        assertEquals(a.getString(R.string.pattern_not_match), status.getText().toString());
        // Retry discards the first stroke, so the next two strokes are again first and confirm;
        // Confirm stays disabled until the second stroke matches.
        a.findViewById(R.id.retryButton).performClick();
        draw(lock, 0, 1, 2, 5);
        assertFalse(confirm.isEnabled());
        draw(lock, 0, 1, 2, 5);
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        // Confirm opens a question dialog; pressing its Confirm with no question or answer only
        // shows a toast.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.confirmButton).performClick();
        assertEquals("Please select a question and write an answer", ShadowToast.getTextOfLatestToast());
        // Picking list index 1 is checked below as question_number 1, so the stored number is the
        // index picked in the popup.
        pickQuestion(d.findViewById(R.id.spinner_parent), 1);
        ((EditText) d.findViewById(R.id.answer)).setText("Rex");
        d.findViewById(R.id.confirmButton).performClick();

        // Once the dialog is accepted, the pattern, question and answer are all expected in prefs
        // and the app lock's main screen is launched.
        assertTrue(prefs().getBoolean("is_password_set", false));
        assertEquals("0125", prefs().getString("password", null));
        assertEquals(1, prefs().getInt("question_number", 0));
        assertEquals("Rex", prefs().getString("answer", null));
        assertEquals(AppLockMainActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void savedPatternUnlocksAndWrongOneDoesNot() {
        savedLock();
        PasswordActivity a = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        PatternLockView lock = a.findViewById(R.id.lock_9_view);
        // A wrong stroke shows the wrong-password text and starts no activity.
        draw(lock, 0, 1, 2);
        assertEquals(a.getString(R.string.wrong_password), ((TextView) a.findViewById(R.id.textView)).getText().toString());
        assertNull(next(a));
        // The saved stroke opens the main screen and finishes this lock screen.
        draw(lock, 0, 1, 2, 5);
        assertEquals(AppLockMainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void recoveryAcceptsOnlyTheSavedAnswerThenSetsANewPattern() {
        savedLock();
        PasswordActivity p = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        // The forgot link leads to RecoverSecurityQuestion, whose intent is then used to build
        // that screen.
        p.findViewById(R.id.forgetPassword).performClick();
        Intent intent = next(p);
        assertEquals(RecoverSecurityQuestion.class.getName(), intent.getComponent().getClassName());

        RecoverSecurityQuestion r = Robolectric.buildActivity(RecoverSecurityQuestion.class, intent).setup().get();
        EditText answer = r.findViewById(R.id.answer);
        r.findViewById(R.id.confirmButton).performClick();
        assertEquals("Please select a question and write an answer", ShadowToast.getTextOfLatestToast());
        // The right question with the answer in lower case is refused and the password is left as
        // it was, so the answer comparison is case sensitive.
        pickQuestion(r.findViewById(R.id.spinner_parent), 2);
        answer.setText("rex");
        r.findViewById(R.id.confirmButton).performClick();
        assertEquals("Your question and answer didn't matches", ShadowToast.getTextOfLatestToast());
        assertEquals("0125", prefs().getString("password", null));

        // The exact answer clears the stored password to an empty string and sends a "forgot" flag
        // to the set screen.
        answer.setText("Rex");
        r.findViewById(R.id.confirmButton).performClick();
        assertEquals("", prefs().getString("password", null));
        intent = next(r);
        assertTrue(intent.getBooleanExtra("forgot", false));

        // With that flag, two matching three-dot strokes and Confirm save "345" with no question
        // dialog step in this test, and the saved answer is kept.
        PasswordSetActivity s = Robolectric.buildActivity(PasswordSetActivity.class, intent).setup().get();
        draw(s.findViewById(R.id.lock_9_view), 3, 4, 5);
        draw(s.findViewById(R.id.lock_9_view), 3, 4, 5);
        s.findViewById(R.id.confirmButton).performClick();
        assertEquals("345", prefs().getString("password", null));
        assertTrue(prefs().getBoolean("is_password_set", false));
        assertEquals("Rex", prefs().getString("answer", null));
    }

    /**
     * getChildAt counts laid-out children, not adapter positions, so row only works while the
     * drawer shows all its rows; the first idle lets the drawer open and lay out, and the second
     * runs the fragment change the click starts.
     */
    private static void openFromDrawer(AppLockMainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.left_drawer).findViewById(R.id.list);
        main.openDrawer();
        idle();
        list.getChildAt(row).performClick();
        idle();
    }

    @Test
    public void drawerChangesPatternAndSecurityQuestion() {
        savedLock();
        AppLockMainActivity main = Robolectric.buildActivity(AppLockMainActivity.class).setup().get();
        // Drawer row 2 shows a pattern-change screen: a wrong current pattern is refused, then the
        // current one followed by a new stroke drawn twice saves "678" and returns to
        // LockFragmentHome.
        openFromDrawer(main, 2);
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        PatternLockView lock = screen.findViewById(R.id.lock_9_view);
        draw(lock, 3, 4, 5);
        assertEquals(main.getString(R.string.wrong_password), ((TextView) screen.findViewById(R.id.textView)).getText().toString());
        draw(lock, 0, 1, 2, 5);
        draw(lock, 6, 7, 8);
        draw(lock, 6, 7, 8);
        assertEquals("678", prefs().getString("password", null));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LockFragmentHome);

        // Drawer row 3 first asks for the current question and answer (2 and the seeded answer),
        // then on the same screen takes the new question 4 and answer.
        openFromDrawer(main, 3);
        screen = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        pickQuestion(screen.findViewById(R.id.spinner_parent), 2);
        ((EditText) screen.findViewById(R.id.answer)).setText("Rex");
        screen.findViewById(R.id.confirmButton).performClick();
        pickQuestion(screen.findViewById(R.id.spinner_parent), 4);
        ((EditText) screen.findViewById(R.id.answer)).setText("Tom Hanks");
        screen.findViewById(R.id.confirmButton).performClick();
        assertEquals(4, prefs().getInt("question_number", 0));
        assertEquals("Tom Hanks", prefs().getString("answer", null));
    }
}

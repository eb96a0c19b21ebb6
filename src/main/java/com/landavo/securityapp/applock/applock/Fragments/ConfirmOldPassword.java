/*
 * A dialog that asks for a pattern and compares it with the string given to the constructor. On a
 * match it calls onPasswordMatch and then dismisses itself. A wrong pattern shows an error, and
 * the dialog stays open for another try. The comparison uses the string form from
 * PatternLockUtils.patternToString, the same form ChangePassword stores.
 */
package com.landavo.securityapp.applock.applock.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.landavo.securityapp.R;

import java.util.List;

public class ConfirmOldPassword extends Dialog {
    Activity activity;
    PatternLockView lock9View;
    TextView tvStatus;
    String oldPassword;
    PasswordCheckInterface passwordCheckInterface;

    /**
     * oldPassword must not be null, because equals is called on it at every attempt. The activity
     * is kept for resolving strings.
     */
    public ConfirmOldPassword(Activity activity,String oldPassword, PasswordCheckInterface passwordCheckInterface) {
        super(activity);
        this.oldPassword=oldPassword;
        this.passwordCheckInterface=passwordCheckInterface;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        tvStatus = findViewById(R.id.textView);
        lock9View = findViewById(R.id.lock_9_view);
        tvStatus.setText(activity.getString(R.string.enter_old_password));
        // The earlier install's pattern cannot be recovered here.
        findViewById(R.id.forgetPassword).setVisibility(View.GONE);

        PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                final String PatternVal = PatternLockUtils.patternToString(lock9View, pattern);
                // Exact string comparison with the encoded pattern.
                if (oldPassword.equals(PatternVal)) {

                    // The callback runs before dismiss, while the dialog is still showing.
                    passwordCheckInterface.onPasswordMatch();
                    ConfirmOldPassword.this.dismiss();

                } else {
                    tvStatus.setText(activity.getString(R.string.wrong_password));
                }
                // The drawing is cleared after each attempt, including a match.
                lock9View.clearPattern();
            }

            @Override
            public void onCleared() {

            }
        };
        lock9View.addPatternLockListener(mPatternLockViewListener);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Implemented by the caller to continue once the pattern matches. It is never called for wrong
     * patterns.
     */
    public interface PasswordCheckInterface{
        void onPasswordMatch();
    }
}

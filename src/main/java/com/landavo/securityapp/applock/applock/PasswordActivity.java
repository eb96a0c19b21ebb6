/*
 * Guards the app lock screens. Each completed pattern is turned into a string with
 * PatternLockUtils and compared with the stored password. A match opens AppLockMainActivity and
 * finishes this screen; any other pattern shows the wrong-password message. The forgot link opens
 * RecoverSecurityQuestion.
 */
package com.landavo.securityapp.applock.applock;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.Fragments.RecoverSecurityQuestion;
import com.landavo.securityapp.applock.applock.Utils.SharedPreference;

import java.util.List;

/**
 * Asks for the saved pattern before the app lock opens.
 */
public class PasswordActivity extends AppCompatActivity {
    PatternLockView lock9View;
    TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        tvStatus = findViewById(R.id.textView);
        lock9View = findViewById(R.id.lock_9_view);
        findViewById(R.id.forgetPassword).setOnClickListener(v ->
                startActivity(new Intent(this, RecoverSecurityQuestion.class)));
        lock9View.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                String patternVal = PatternLockUtils.patternToString(lock9View, pattern);
                // This is an exact string comparison, and a new SharedPreference is made for each
                // attempt.
                if (patternVal.equals(new SharedPreference().getPassword(PasswordActivity.this))) {
                    startActivity(new Intent(PasswordActivity.this, AppLockMainActivity.class));
                    // Finishing means Back from the app lock does not return to the pattern
                    // prompt.
                    finish();
                } else {
                    tvStatus.setText(getString(R.string.wrong_password));
                }
                // The pattern is cleared after every attempt, right or wrong, so the next attempt
                // starts on an empty grid.
                lock9View.clearPattern();
            }

            @Override
            public void onCleared() {
            }
        });
    }
}

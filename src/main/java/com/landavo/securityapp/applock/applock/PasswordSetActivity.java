/*
 * Runs a small state machine over pattern draws. The first valid pattern goes into firstPattern,
 * and a second identical one becomes password and enables confirm; retry resets both. Confirm then
 * takes one of two paths. The "forgot" path from RecoverSecurityQuestion saves the pattern alone.
 * Otherwise a dialog collects a security question and answer, which are saved together with the
 * pattern. Both paths commit to "MyPreferences" and finish into AppLockMainActivity.
 */
package com.landavo.securityapp.applock.applock;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.Fragments.RecoverSecurityQuestion;
import com.landavo.securityapp.databinding.ActivityPasswordSetBinding;

import java.util.List;

/**
 * Sets the pattern (drawn twice) and then the security question and answer. With the extra
 * "forgot" the question already stands, so only the pattern is saved.
 */
public class PasswordSetActivity extends AppCompatActivity {
    ActivityPasswordSetBinding binding;
    SharedPreferences sharedPreferences;
    /**
     * Null until a first valid pattern is drawn; it is not cleared on a mismatch, so the next draw
     * is compared with it again.
     */
    String firstPattern = null;
    /**
     * Set only when the second draw matches the first; confirm is enabled only then, so it is
     * never null when saved.
     */
    String password = null;
    /**
     * 0 means no question has been chosen, on the same index scale as
     * RecoverSecurityQuestion.showQuestions.
     */
    int questionNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPasswordSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        boolean forgot = getIntent().getBooleanExtra("forgot", false);
        // Confirm stays disabled until a pattern is confirmed, so nothing can be saved with a null
        // password.
        binding.confirmButton.setEnabled(false);
        binding.retryButton.setOnClickListener(v -> {
            firstPattern = null;
            // Clears both draws, so the next pattern counts as the first again.
            password = null;
            binding.confirmButton.setEnabled(false);
            binding.statusText.setText(getString(R.string.draw_pattern));
        });
        binding.confirmButton.setOnClickListener(v -> {
            if (forgot) {
                // The stored question and answer are left as they were; only the flag and the
                // pattern change.
                sharedPreferences.edit().putBoolean("is_password_set", true).putString("password", password).commit();
                openAppLock();
            } else {
                showSecurityQuestionDialog();
            }
        });
        binding.lock9View.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                String patternVal = PatternLockUtils.patternToString(binding.lock9View, pattern);
                // Fewer than three dots are rejected, for example a two-dot stroke, and no state
                // changes.
                if (pattern.size() < 3) {
                    binding.statusText.setText(getString(R.string.please_atleast));
                } else if (firstPattern == null) {
                    firstPattern = patternVal;
                    binding.statusText.setText(getString(R.string.draw_pattern_again));
                } else if (firstPattern.equals(patternVal)) {
                    password = patternVal;
                    binding.confirmButton.setEnabled(true);
                    binding.statusText.setText(getString(R.string.pattern_confirmed));
                } else {
                    // firstPattern stays, so drawing the first pattern again still confirms it;
                    // retry is the way to start over.
                    binding.statusText.setText(getString(R.string.pattern_not_match));
                }
                // Cleared after each draw so the grid is ready for the next one.
                binding.lock9View.clearPattern();
            }

            @Override
            public void onCleared() {
            }
        });
    }

    private void showSecurityQuestionDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_recover_set_password);
        ((TextView) dialog.findViewById(R.id.status)).setText(getString(R.string.select_security_question));
        dialog.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        EditText answer = dialog.findViewById(R.id.answer);
        TextView answerToBe = dialog.findViewById(R.id.answer1);
        View spinnerParent = dialog.findViewById(R.id.spinner_parent);
        // Uses the same picker as recovery, so the stored index matches the one
        // RecoverSecurityQuestion checks.
        spinnerParent.setOnClickListener(v -> RecoverSecurityQuestion.showQuestions(this, spinnerParent, answerToBe, i -> questionNumber = i));
        dialog.findViewById(R.id.confirmButton).setOnClickListener(v -> {
            // The placeholder index 0 or an empty answer keeps the dialog open.
            if (questionNumber == 0 || answer.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please select a question and write an answer", Toast.LENGTH_SHORT).show();
                return;
            }
            // The pattern, question and answer are written in one synchronous commit, so each is
            // saved together with the others.
            sharedPreferences.edit().putBoolean("is_password_set", true).putString("password", password)
                    .putInt("question_number", questionNumber).putString("answer", answer.getText().toString()).commit();
            dialog.dismiss();
            openAppLock();
        });
        dialog.show();
    }

    private void openAppLock() {
        startActivity(new Intent(this, AppLockMainActivity.class));
        // Finishing keeps Back in the app lock from returning to pattern setup.
        finish();
    }
}

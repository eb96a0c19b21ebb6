/*
 * Changes the stored unlock pattern in three draws. The first must match "password" in
 * "MyPreferences". The second, of at least 3 dots, becomes the candidate. The third must repeat
 * the candidate, and then it is saved and the home screen is shown. Progress is kept in
 * isFisrstPasswordisCorrent and newPassword across onComplete calls. The host activity must be an
 * AppLockMainActivity.
 */
package com.landavo.securityapp.applock.applock.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.landavo.securityapp.R;
import com.landavo.securityapp.applock.applock.AppLockMainActivity;

import java.util.List;

public class ChangePassword extends Fragment{
    /**
     * Set once the current pattern is matched. While newPassword is null, the next draw is taken
     * as the new pattern.
     */
    private boolean isFisrstPasswordisCorrent = false;
    private static final String EXTRA_TEXT = "text";
    /**
     * The first draw of the new pattern. It is not cleared on a mismatch, so after "does not
     * match" the user must redraw this same pattern.
     */
    private String newPassword = null;
    PatternLockView lock9View;
    TextView tvStatus;
    SharedPreferences sharedPreferences;

    public static ChangePassword createFor(String text) {
        ChangePassword fragment = new ChangePassword();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.activity_password, container, false);

        view.findViewById(R.id.back).setVisibility(View.VISIBLE);
        view.findViewById(R.id.change_password).setVisibility(View.VISIBLE);
        // Back opens the drawer of the hosting AppLockMainActivity.
        view.findViewById(R.id.back).setOnClickListener(v -> {
            ((AppLockMainActivity)getActivity()).openDrawer();
        });
        tvStatus = view.findViewById(R.id.textView);
        view.findViewById(R.id.forgetPassword).setVisibility(View.GONE);
        lock9View = view.findViewById(R.id.lock_9_view);
        sharedPreferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Patterns are compared as the strings produced by patternToString, so a match
                // means exactly the same encoded dot sequence.
                final String PatternVal = PatternLockUtils.patternToString(lock9View, pattern);
                if (isFisrstPasswordisCorrent) {
                    if (newPassword != null){
                        if (newPassword.equals(PatternVal)) {
                            tvStatus.setText(getString(R.string.password_changed));
                            // apply writes in the background; the new value is readable from this
                            // SharedPreferences object at once.
                            sharedPreferences.edit().putString("password", PatternVal).apply();
                            isFisrstPasswordisCorrent = false;
                            ((AppLockMainActivity)getActivity()).showHomeScreen();
                        } else {
                            tvStatus.setText("Pattern does not match");
                        }
                    } else {
                        // A pattern of 1 or 2 dots is rejected. The early return skips
                        // clearPattern, so the short pattern stays drawn.
                        if (pattern.size()<3){
                            tvStatus.setText(getString(R.string.please_atleast));
                            return;
                        }
                        newPassword = PatternVal;
                        tvStatus.setText(getString(R.string.confirm_new_password));
                    }
                } else {
                    if (sharedPreferences.getString("password", "").equals(PatternVal)) {
                        isFisrstPasswordisCorrent = true;
                        tvStatus.setText(getString(R.string.enter_new_pattern));
                    } else {
                        tvStatus.setText(getString(R.string.wrong_password));
                    }
                }
                // Every path except the short-pattern rejection clears the drawing, ready for the
                // next entry.
                lock9View.clearPattern();
            }

            @Override
            public void onCleared() {

            }
        };
        lock9View.addPatternLockListener(mPatternLockViewListener);
        return view;
    }
}

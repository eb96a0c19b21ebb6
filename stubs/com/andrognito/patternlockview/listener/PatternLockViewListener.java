// Stand-in for PatternLockView's listener interface (com.andrognito.patternlockview, not served here):
// the callbacks PatternLockView sends while a pattern is drawn and cleared.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}

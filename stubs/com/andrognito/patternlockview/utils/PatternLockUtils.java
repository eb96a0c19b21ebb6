// Stand-in for PatternLockView's PatternLockUtils (com.andrognito.patternlockview, not served here):
// turns a drawn pattern into text, the dots' ids in drawing order (e.g. "0124").
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {
    private PatternLockUtils() {
    }

    /**
     * The view argument is ignored here; the library takes the dot count from it.
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder text = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            text.append(dot.getId());
        }
        return text.toString();
    }
}

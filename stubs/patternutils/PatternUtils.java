package patternutils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * SKELETON
 */
public class PatternUtils {
    public static String getPatternString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        return "";
    }
}

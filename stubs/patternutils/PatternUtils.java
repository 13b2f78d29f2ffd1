package patternutils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Stand-in for the pattern lock library's helpers, which no registry serves (written from its
 * callers).
 */
public class PatternUtils {
    /**
     * The digits row * 3 + column of the dots, in order: the top row left to right is "012".
     */
    public static String getPatternString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern)
            sb.append(dot.getRow() * 3 + dot.getColumn());
        return sb.toString();
    }
}

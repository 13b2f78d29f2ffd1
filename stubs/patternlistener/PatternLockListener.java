package patternlistener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Stand-in for the pattern lock library's listener, which no registry serves (written from its
 * callers): told when a pattern starts, grows, is complete and is cleared.
 */
public interface PatternLockListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}

package patternlistener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * SKELETON
 */
public interface PatternLockListener {
    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}

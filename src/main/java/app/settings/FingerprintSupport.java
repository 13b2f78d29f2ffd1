package app.settings;

import android.content.Context;

/**
 * SKELETON
 */
public class FingerprintSupport {
    public static boolean isAvailable(Context context) {
        return false;
    }
}

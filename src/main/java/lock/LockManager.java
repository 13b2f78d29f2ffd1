package lock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * SKELETON
 */
public class LockManager {
    public static void setupLock(Context context, View lockContent, ViewGroup lockHolder) {
    }

    public static void teardownLock(View lockContent, ViewGroup lockHolder) {
    }

    public static void lockDevice() {
    }
}

package lock;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import core.AppContext;
import util.Logger;

/**
 * Locks the lock screen's window under a cover that swallows touches, and locks the device.
 */
public class LockManager {
    private static final String COVER_TAG = "lock_cover";

    /**
     * Adds the cover into lockHolder once and hides lockContent.
     */
    public static void setupLock(Context context, View lockContent, ViewGroup lockHolder) {
        if (lockHolder.findViewWithTag(COVER_TAG) == null) {
            View cover = new View(context);
            cover.setTag(COVER_TAG);
            cover.setOnTouchListener((v, event) -> true);
            lockHolder.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        lockContent.setVisibility(View.INVISIBLE);
    }

    public static void teardownLock(View lockContent, ViewGroup lockHolder) {
        View cover = lockHolder.findViewWithTag(COVER_TAG);
        if (cover != null)
            lockHolder.removeView(cover);
        lockContent.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the screen off and locks the device. Without device admin rights this is only logged.
     */
    public static void lockDevice() {
        DevicePolicyManager dpm = (DevicePolicyManager) AppContext.getInstance().getSystemService(Context.DEVICE_POLICY_SERVICE);
        try {
            dpm.lockNow();
        } catch (SecurityException ex) {
            Logger.logException("lock device", ex);
        }
    }
}

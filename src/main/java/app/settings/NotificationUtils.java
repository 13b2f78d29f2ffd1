package app.settings;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

/**
 * SKELETON
 */
public class NotificationUtils {
    public static void bindStatus(boolean statusState, int statusMode, TextView statusView) {
    }

    public static int getBlockStatus(Context context, StatusBarNotification sbn) {
        return 0;
    }
}

package app.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import com.benny.openlauncher.R;

/**
 * Lock screen rules about notifications and the Do Not Disturb status.
 */
public class NotificationUtils {
    /**
     * While Do Not Disturb is on, the status view names its mode; otherwise it is gone.
     */
    public static void bindStatus(boolean statusState, int statusMode, TextView statusView) {
        if (!statusState) {
            statusView.setVisibility(View.GONE);
            return;
        }
        switch (statusMode) {
            case NotificationManager.INTERRUPTION_FILTER_PRIORITY:
                statusView.setText(R.string.dnd_priority);
                break;
            case NotificationManager.INTERRUPTION_FILTER_ALARMS:
                statusView.setText(R.string.dnd_alarms);
                break;
            case NotificationManager.INTERRUPTION_FILTER_NONE:
                statusView.setText(R.string.dnd_none);
                break;
            default:
                statusView.setText(R.string.dnd_on);
                break;
        }
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * 0 shows the notification, 1 blocks this app's own, 2 blocks ongoing ones.
     */
    public static int getBlockStatus(Context context, StatusBarNotification sbn) {
        if (context.getPackageName().equals(sbn.getPackageName()))
            return 1;
        if (sbn.isOngoing())
            return 2;
        return 0;
    }
}

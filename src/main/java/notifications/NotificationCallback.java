package notifications;

import android.service.notification.StatusBarNotification;

/**
 * Row events of the notification list.
 */
public interface NotificationCallback {
    void onClick(StatusBarNotification sbn);

    void onEmpty();

    void onSettingsClick(StatusBarNotification sbn);
}

package com.benny.openlauncher.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * The app's notification listener. myService is this instance while Android keeps it connected;
 * the lock screen reads active notifications and cancels them through it.
 */
public class NotificationServiceCustom extends NotificationListenerService {
    public static NotificationServiceCustom myService;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        myService = this;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        myService = null;
    }

    /**
     * Hands the notification to the lock screen that the overlay service shows, if there is one.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        OverlayService service = OverlayService.overlayService;
        if (service != null && service.lockScreenView != null)
            service.lockScreenView.onNotificationPosted(sbn);
    }
}

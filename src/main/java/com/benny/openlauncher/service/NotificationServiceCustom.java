package com.benny.openlauncher.service;

import android.service.notification.NotificationListenerService;

/**
 * SKELETON
 */
public class NotificationServiceCustom extends NotificationListenerService {
    public static NotificationServiceCustom myService;
}

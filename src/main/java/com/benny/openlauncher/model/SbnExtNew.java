package com.benny.openlauncher.model;

import android.service.notification.StatusBarNotification;

/**
 * One item of the lock screen's notification lists: a notification, or the title row above the
 * older notifications.
 */
public class SbnExtNew {
    public enum ITEM_TYPE {NOTIFICATION, TITLE_OLD}

    public final ITEM_TYPE type;
    public final StatusBarNotification sbn;

    public SbnExtNew(ITEM_TYPE type) {
        this.type = type;
        this.sbn = null;
    }

    public SbnExtNew(StatusBarNotification sbn) {
        this.type = ITEM_TYPE.NOTIFICATION;
        this.sbn = sbn;
    }
}

package com.benny.openlauncher.widget;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.benny.openlauncher.model.SbnExtNew;

import java.util.ArrayList;

import listener.LockScreenListener;

/**
 * SKELETON
 */
public class NotificationExtView extends LinearLayout {
    public final ArrayList<SbnExtNew> items = new ArrayList<>();
    public int state = 0;

    public NotificationExtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshItems() {
    }

    public void removeItem(int index) {
    }

    public void addNotification(StatusBarNotification sbn) {
    }

    public void updateNotification(StatusBarNotification sbn) {
    }

    public void expand(boolean requestList) {
    }

    public void collapse() {
    }

    public void setLockScreenExtListener(LockScreenListener listener) {
    }
}

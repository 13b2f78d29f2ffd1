package com.benny.openlauncher.widget;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.benny.openlauncher.R;
import com.benny.openlauncher.model.SbnExtNew;

import java.util.ArrayList;

import listener.LockScreenListener;
import notifications.NotificationListAdapter;

/**
 * The lock screen's extension above the notification list: a vertical column of notification
 * rows (the same rows as the list's), one per item. Visible at start. state is 1 while it fades
 * in (expand) or out (collapse), else 0; an end action runs only when its fade is not cut short
 * by the next one.
 */
public class NotificationExtView extends LinearLayout {
    public final ArrayList<SbnExtNew> items = new ArrayList<>();
    public int state = 0;
    private LockScreenListener listener;

    public NotificationExtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the rows from items.
     */
    public void refreshItems() {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (SbnExtNew item : items) {
            View row = inflater.inflate(R.layout.notification_item, this, false);
            NotificationListAdapter.bindNotification(row, item.sbn, false);
            addView(row);
        }
    }

    /**
     * Removes the entry at index; an index past the end (a row that is not in the extension) is
     * ignored.
     */
    public void removeItem(int index) {
        if (index < 0 || index >= items.size())
            return;
        items.remove(index);
        refreshItems();
    }

    /**
     * Puts the notification first, dropping an older entry with the same key.
     */
    public void addNotification(StatusBarNotification sbn) {
        int index = indexOf(sbn.getKey());
        if (index >= 0)
            items.remove(index);
        items.add(0, new SbnExtNew(sbn));
        refreshItems();
    }

    /**
     * Replaces the entry with the same key, if there is one.
     */
    public void updateNotification(StatusBarNotification sbn) {
        int index = indexOf(sbn.getKey());
        if (index < 0)
            return;
        items.set(index, new SbnExtNew(sbn));
        refreshItems();
    }

    /**
     * Becomes visible (fading in); with requestList true the listener is asked for the full list.
     */
    public void expand(boolean requestList) {
        state = 1;
        setVisibility(VISIBLE);
        setAlpha(0);
        animate().alpha(1).setDuration(NotificationListAdapter.animDuration).withEndAction(() -> state = 0).start();
        if (requestList && listener != null)
            listener.onExtRequested();
    }

    /**
     * Fades out, then becomes GONE.
     */
    public void collapse() {
        state = 1;
        animate().alpha(0).setDuration(NotificationListAdapter.animDuration).withEndAction(() -> {
            setVisibility(GONE);
            state = 0;
        }).start();
    }

    public void setLockScreenExtListener(LockScreenListener listener) {
        this.listener = listener;
    }

    private int indexOf(String key) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).sbn.getKey().equals(key))
                return i;
        return -1;
    }
}

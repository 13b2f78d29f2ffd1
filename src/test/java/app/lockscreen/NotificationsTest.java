/*
 * Robolectric tests of the lock screen's notification surfaces, all driven through the shared
 * LockScreenHost helper. Notifications are put into the connected listener's shadow before the
 * view starts, or posted to the listener or view afterwards. The extension strip and the adapter
 * list are turned into strings of ids, so a whole ordering is checked in one assertion. Touch
 * gestures are built as full down, move, up sequences sent to the root view, and the host then
 * settles for time to pass. Each test resets the host and connects a new listener before it runs.
 */
package app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;
import app.settings.NotificationSwipeCallback;

import com.benny.openlauncher.R;
import com.benny.openlauncher.model.SbnExtNew;
import com.benny.openlauncher.service.NotificationServiceCustom;
import com.benny.openlauncher.widget.NotificationExtView;

import itemanimator.FadeItemAnimator;
import itemanimator.SlideItemAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.LockScreenHost;

/** Taller window: Robolectric's text lines are 41 px, so three rows would fill the default one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NotificationsTest {
    /**
     * The listener service connected after reset; its shadow holds the active notifications the
     * view reads when it starts, and tests also call its posting callback directly.
     */
    private NotificationServiceCustom listener;
    private LockScreenView view;

    @Before
    public void setUp() {
        LockScreenHost.reset();
        listener = LockScreenHost.connectListener();
    }

    /**
     * The id is reused three times: in the title "t"+id, in the content intent's action "open"+id
     * and request code, and as the post time (the last constructor argument). So a tap can be
     * traced to its notification, and a higher id counts as newer. For example, id 4 sorts ahead
     * of id 3.
     */
    private StatusBarNotification sbn(String pkg, int id, boolean ongoing) {
        Notification n = new Notification.Builder(LockScreenHost.app(), "c").setContentTitle("t" + id).setOngoing(ongoing)
                .setContentIntent(PendingIntent.getActivity(LockScreenHost.app(), id, new Intent("open" + id), PendingIntent.FLAG_IMMUTABLE)).build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, id);
    }

    /**
     * Puts a non-ongoing notification from another package into the shadow's active list without
     * calling onNotificationPosted, so the view only sees it when it reads the active list.
     */
    private StatusBarNotification add(int id) {
        StatusBarNotification s = sbn("other.app", id, false);
        shadowOf(listener).addActiveNotification(s);
        return s;
    }

    /**
     * Notifications must exist before the view starts so they count as already active; start(4)
     * adds ids 1 to 4, oldest first.
     */
    private LockScreenView start(int count) {
        for (int i = 1; i <= count; i++)
            add(i);
        view = LockScreenHost.start();
        LockScreenHost.settle(1000);
        return view;
    }

    private String ext() {
        StringBuilder s = new StringBuilder();
        for (SbnExtNew e : view.binding.notificationExt.items)
            s.append(e.sbn.getId());
        return s.toString();
    }

    /**
     * Entries without a notification are written as "T", so the position of the non-notification
     * row shows in the string.
     */
    private String list() {
        StringBuilder s = new StringBuilder();
        for (SbnExtNew e : view.notificationAdapter.items)
            s.append(e.sbn == null ? "T" : e.sbn.getId());
        return s.toString();
    }

    /**
     * Sends seven events 10 ms apart in event time: a down at i=0, moves at fractions 0.2 to 1.0
     * of the way, and an up at i=6.
     */
    private void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Clamping i to 5 puts the up event on the final move point; for i=6, f is 1, the same
            // as for i=5.
            float f = Math.min(i, 5) / 5f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
        LockScreenHost.settle(1000);
    }

    /**
     * Pulling up empties the list and pushing down refills it (see
     * pullExpandsFullListAndPushCollapses), so this leaves the full list on screen.
     */
    private void expandList() {
        drag(10, 300, 10, 100);
        drag(10, 100, 10, 300);
    }

    /**
     * The position must currently be bound to a view holder; row 0 is the header and notification
     * rows start at 1.
     */
    private View row(int position) {
        return view.binding.notificationList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsNewestThreeInExtensionAndPostedFirst() {
        start(4);
        NotificationExtView ext = view.binding.notificationExt;
        // Four active notifications yield only the newest three, newest first.
        assertEquals("432", ext());
        assertEquals(3, ext.getChildCount());
        assertEquals(View.VISIBLE, view.binding.tipView.getVisibility());
        // A notification added to the view directly still caps the strip at three and pushes out
        // the oldest.
        view.addNotification(add(5));
        LockScreenHost.settle(1000);
        assertEquals("543", ext());
        // A post through the listener goes in front without trimming, so four ids show, and the
        // first child binds the new title.
        listener.onNotificationPosted(sbn("other.app", 6, false));
        assertEquals("6543", ext());
        assertEquals("t6", ((TextView) ext.getChildAt(0).findViewById(R.id.notificationTitle)).getText().toString());
    }

    @Test
    public void pullExpandsFullListAndPushCollapses() {
        start(5);
        // Pulling up hides the strip and leaves the adapter with no entries.
        drag(10, 300, 10, 100);
        assertEquals(View.GONE, view.binding.notificationExt.getVisibility());
        assertEquals("", list());
        int[] insertedAndRemoved = new int[2];
        // Counts inserted and removed items cumulatively over the push-down that follows.
        view.notificationAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                insertedAndRemoved[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                insertedAndRemoved[1] += itemCount;
            }
        });
        drag(10, 100, 10, 300);
        assertEquals(View.VISIBLE, view.binding.notificationExt.getVisibility());
        // The three newest ids come first, then the non-notification entry, then the older ones.
        assertEquals("543T21", list());
        // From the header alone, the six rows and the footer are inserted, so they slide in.
        assertEquals(7, insertedAndRemoved[0]);
        assertEquals(0, insertedAndRemoved[1]);
        // Expansion uses the slide animator; after a swipe the list uses the fade animator
        // instead.
        assertTrue(view.binding.notificationList.getItemAnimator() instanceof SlideItemAnimator);
    }

    @Test
    public void tapOpensContentHidesAndCancels() {
        start(1);
        expandList();
        // Row 1 holds the only notification; tapping it must start its content intent, hide the
        // lock screen and cancel it at the listener.
        row(1).performClick();
        LockScreenHost.settle(1000);
        assertEquals("open1", shadowOf(LockScreenHost.app()).getNextStartedActivity().getAction());
        assertNull(LockScreenHost.shown());
        assertEquals(0, listener.getActiveNotifications().length);
    }

    @Test
    public void longPressOpensNotificationSettings() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "settings";
        info.activityInfo.name = "Settings";
        // Registers an activity for the notification-settings intent so that intent resolves in
        // the shadow package manager.
        shadowOf(LockScreenHost.app().getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS), info);
        start(1);
        expandList();
        row(1).performLongClick();
        LockScreenHost.settle(1000);
        Intent started = shadowOf(LockScreenHost.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals("other.app", started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertNull(LockScreenHost.shown());
    }

    @Test
    public void swipeRemovesRowAndExtensionEntry() {
        start(2);
        expandList();
        // Each pass swipes row 1, which holds the newest notification, so id 2 goes first and
        // leaves "1", then the second pass leaves nothing; the list and the strip must stay in
        // step.
        for (String left : new String[]{"1", ""}) {
            int[] at = new int[2];
            // The row's position is read again on each pass because rows shift once one is
            // removed.
            row(1).getLocationInWindow(at);
            // Drags horizontally from x 20 to x 300, 20 px below the row's top.
            drag(20, at[1] + 20, 300, at[1] + 20);
            assertEquals(left, list());
            assertEquals(left, ext());
        }
        assertTrue(view.binding.notificationList.getItemAnimator() instanceof FadeItemAnimator);
    }

    @Test
    public void tapOnTipTurnsItOff() {
        start(1);
        view.binding.tipView.performClick();
        assertFalse(AppSettings.getInstance().isShowNotificationTip());
        assertEquals(View.GONE, view.binding.tipView.getVisibility());
    }

    @Test
    public void ownAndOngoingPostsAreBlocked() {
        start(1);
        // Both a post from the app's own package and an ongoing post are dropped, so the strip
        // still shows only id 1.
        listener.onNotificationPosted(sbn(LockScreenHost.app().getPackageName(), 7, false));
        listener.onNotificationPosted(sbn("other.app", 8, true));
        assertEquals("1", ext());
    }

    @Test
    public void headerAndFooterRows() {
        start(1);
        RecyclerView list = view.binding.notificationList;
        // Collapsed, the adapter holds only the header, which shows the clock; expanded, it holds
        // header, one notification and footer.
        assertEquals(1, view.notificationAdapter.getItemCount());
        assertFalse(((TextView) row(0).findViewById(R.id.clockText)).getText().toString().isEmpty());
        expandList();
        assertEquals(3, view.notificationAdapter.getItemCount());
        NotificationSwipeCallback swipe = new NotificationSwipeCallback(view.notificationAdapter);
        // Only notification rows may be swiped; the header and footer report no swipe directions.
        assertEquals(0, swipe.getSwipeDirs(list, list.findViewHolderForAdapterPosition(0)));
        assertNotEquals(0, swipe.getSwipeDirs(list, list.findViewHolderForAdapterPosition(1)));
        assertEquals(0, swipe.getSwipeDirs(list, list.findViewHolderForAdapterPosition(2)));
    }
}

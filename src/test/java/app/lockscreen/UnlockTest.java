/*
 * Robolectric tests of each way out of the lock screen: swiping the swipe area up, entering a PIN,
 * drawing a pattern, and fingerprint. Helpers build raw touch events at fractions of a view's
 * on-screen bounds and dispatch them from the root view, so touches go through normal dispatch.
 * codeMode stores a lock code in AppSettings before the view starts, then swipes a third of the
 * height to open the unlock panel. The Vibrator shadow's last duration tells a rejected entry (400
 * ms) from an accepted one (100 ms), and LockScreenHost.shown() reports whether the view is still
 * up.
 */
package app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import support.LockScreenHost;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    private LockScreenView view;

    @Before
    public void setUp() {
        LockScreenHost.reset();
    }

    /**
     * Each event's down time is 0 and its event time is the current uptime; the event is recycled
     * once dispatched.
     */
    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Converts fractions of a view's size into an absolute screen point; (.5, .5) on a 300 by 100
     * view at (0, 200) gives (150, 250).
     */
    private int[] at(View target, float fractionX, float fractionY) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        return new int[]{(int) (location[0] + target.getWidth() * fractionX), (int) (location[1] + target.getHeight() * fractionY)};
    }

    /** Drags swipeArea up by dy; the flick rule reads the wall clock, so slow waits for real. */
    private void swipe(float dy, boolean slow) throws InterruptedException {
        int[] point = at(view.binding.swipeArea, .5f, .5f);
        touch(MotionEvent.ACTION_DOWN, point[0], point[1]);
        touch(MotionEvent.ACTION_MOVE, point[0], point[1] - dy);
        if (slow)
            Thread.sleep(400);
        // The up reuses the moved point, so between move and up only time passes, not distance.
        touch(MotionEvent.ACTION_UP, point[0], point[1] - dy);
        LockScreenHost.settle(1000);
    }

    private void type(String digits) {
        for (char digit : digits.toCharArray()) {
            // Each key is found by its label, tapped in place, then the host settles before the
            // next digit.
            int[] point = at(find(view.binding.pinKeyboard, "" + digit), .5f, .5f);
            touch(MotionEvent.ACTION_DOWN, point[0], point[1]);
            touch(MotionEvent.ACTION_UP, point[0], point[1]);
            LockScreenHost.settle();
        }
    }

    /**
     * Depth-first search that returns the first TextView in pre-order whose text matches exactly,
     * or null.
     */
    private TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Drags across the pattern dots (column, row pairs). */
    private void draw(int... columnsAndRows) {
        for (int i = 0; i < columnsAndRows.length; i += 2) {
            // Dots are treated as a 3 by 3 grid; column c sits at (c + .5) / 3 of the width, so
            // (2, 1) is at 5/6 of the width and half the height.
            int[] point = at(view.binding.patternLockView, (columnsAndRows[i] + .5f) / 3, (columnsAndRows[i + 1] + .5f) / 3);
            touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, point[0], point[1]);
            // The last pair also gets the up event, which ends the pattern.
            if (i == columnsAndRows.length - 2)
                touch(MotionEvent.ACTION_UP, point[0], point[1]);
        }
        LockScreenHost.settle();
    }

    /**
     * The shadow reports the duration of the latest vibration only, so each check reflects the
     * most recent entry.
     */
    private long vibrated() {
        return shadowOf((Vibrator) LockScreenHost.app().getSystemService(Vibrator.class)).getMilliseconds();
    }

    /**
     * Type 0 is the PIN keyboard and type 1 the pattern, as the tests use them; the code is stored
     * before start so the view reads it on creation.
     */
    private void codeMode(int type, String code) throws Exception {
        AppSettings settings = AppSettings.getInstance();
        settings.setLockCodeEnabled(true);
        settings.setLockCodeType(type);
        settings.setLockCode(code);
        settings.setFourDigitPin(true);
        view = LockScreenHost.start();
        // With a code set, a third of the height brings up the unlock panel instead of unlocking.
        swipe(view.getHeight() / 3f, false);
        assertEquals(View.VISIBLE, view.binding.unlockPanel.getVisibility());
    }

    /**
     * Permission, hardware flag and one enrolled finger are all set before start, because the view
     * reads them when it starts.
     */
    private ShadowFingerprintManager fingerprint(boolean hardware) {
        ShadowFingerprintManager fingerprintManager = Shadow.extract(LockScreenHost.app().getSystemService(FingerprintManager.class));
        shadowOf(LockScreenHost.app()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        fingerprintManager.setIsHardwareDetected(hardware);
        fingerprintManager.setDefaultFingerprints(1);
        view = LockScreenHost.start();
        return fingerprintManager;
    }

    @Test
    public void swipeUpPastFortyPercentUnlocks() throws Exception {
        view = LockScreenHost.start();
        // 45% is past the 40% threshold; the slow drag keeps the flick rule out of it.
        swipe(view.getHeight() * .45f, true);
        assertNull(LockScreenHost.shown());
    }

    @Test
    public void shortSlowDragSnapsBackButFlickUnlocks() throws Exception {
        view = LockScreenHost.start();
        // A slow 120 px drag falls short, so the view snaps back with no offset and no blur.
        swipe(120, true);
        assertSame(view, LockScreenHost.shown());
        assertEquals(0, view.getTranslationY(), 0);
        assertEquals(0, view.binding.blurView.getAlpha(), 0);
        // The same 120 px done quickly counts as a flick and unlocks.
        swipe(120, false);
        assertNull(LockScreenHost.shown());
    }

    @Test
    public void pinUnlocksOnlyWithTheRightDigits() throws Exception {
        codeMode(0, "1234");
        // A wrong last digit gives the long rejection buzz and a coloured error label, and the
        // lock stays.
        type("1235");
        assertEquals(400, vibrated());
        TextView message = find(view.binding.pinKeyboard, "Invalid PIN");
        assertNotEquals(0xFFFFFFFF, message.getCurrentTextColor());
        assertSame(view, LockScreenHost.shown());
        type("1234");
        assertEquals(100, vibrated());
        assertNull(LockScreenHost.shown());
    }

    @Test
    public void patternUnlocksOnlyWithTheStoredPattern() throws Exception {
        codeMode(1, "01258");
        // The accepted path runs along the top row from the left dot to the right column and down
        // to the bottom-right dot; this one stops a dot short.
        draw(0, 0, 2, 0, 2, 1);
        assertEquals(400, vibrated());
        assertEquals("Invalid pattern", view.binding.messageText.getText().toString());
        assertSame(view, LockScreenHost.shown());
        draw(0, 0, 2, 0, 2, 2);
        assertEquals(100, vibrated());
        assertNull(LockScreenHost.shown());
    }

    @Test
    public void fingerprintUnlocksAndReportsUnknownFinger() {
        ShadowFingerprintManager fingerprintManager = fingerprint(true);
        fingerprintManager.authenticationFails();
        assertEquals("Fingerprint not recognized", view.binding.messageText.getText().toString());
        fingerprintManager.authenticationSucceeds();
        LockScreenHost.settle();
        assertNull(LockScreenHost.shown());
    }

    @Test
    public void noFingerprintHardwareLeavesSwipe() throws Exception {
        ShadowFingerprintManager fingerprintManager = fingerprint(false);
        // With no hardware the shadow has no pending authentication and throws, showing the view
        // never started one; swiping still unlocks.
        assertThrows(IllegalStateException.class, fingerprintManager::authenticationSucceeds);
        swipe(120, false);
        assertNull(LockScreenHost.shown());
    }
}

package app.lockscreen;

import static org.junit.Assert.*;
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
    LockScreenView v;

    @Before
    public void setUp() {
        LockScreenHost.reset();
    }

    void touch(int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    int[] at(View t, float fx, float fy) {
        int[] p = new int[2];
        t.getLocationOnScreen(p);
        return new int[]{(int) (p[0] + t.getWidth() * fx), (int) (p[1] + t.getHeight() * fy)};
    }

    /** Drags swipeArea up by dy; the flick rule reads the wall clock, so slow waits for real. */
    void swipe(float dy, boolean slow) throws InterruptedException {
        int[] p = at(v.binding.swipeArea, .5f, .5f);
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(MotionEvent.ACTION_MOVE, p[0], p[1] - dy);
        if (slow) Thread.sleep(400);
        touch(MotionEvent.ACTION_UP, p[0], p[1] - dy);
        LockScreenHost.settle(1000);
    }

    void type(String digits) {
        for (char c : digits.toCharArray()) {
            int[] p = at(find(v.binding.pinKeyboard, "" + c), .5f, .5f);
            touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
            touch(MotionEvent.ACTION_UP, p[0], p[1]);
            LockScreenHost.settle();
        }
    }

    TextView find(View g, String text) {
        if (g instanceof TextView && text.equals(((TextView) g).getText().toString())) return (TextView) g;
        if (g instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) g).getChildCount(); i++) {
                TextView t = find(((ViewGroup) g).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Drags across the pattern dots (column, row pairs). */
    void draw(int... cr) {
        for (int i = 0; i < cr.length; i += 2) {
            int[] p = at(v.binding.patternLockView, (cr[i] + .5f) / 3, (cr[i + 1] + .5f) / 3);
            touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p[0], p[1]);
            if (i == cr.length - 2) touch(MotionEvent.ACTION_UP, p[0], p[1]);
        }
        LockScreenHost.settle();
    }

    long vibrated() {
        return shadowOf((Vibrator) LockScreenHost.app().getSystemService(Vibrator.class)).getMilliseconds();
    }

    void codeMode(int sort, String code) throws Exception {
        AppSettings s = AppSettings.getInstance();
        s.setShowFooter(true);
        s.setSortOrder(sort);
        s.setIconPackPackage(code);
        s.setShowIconLabels(true);
        v = LockScreenHost.start();
        swipe(v.getHeight() / 3f, false);
        assertEquals(View.VISIBLE, v.binding.unlockPanel.getVisibility());
    }

    ShadowFingerprintManager fingerprint(boolean hardware) {
        ShadowFingerprintManager fm = Shadow.extract(LockScreenHost.app().getSystemService(FingerprintManager.class));
        shadowOf(LockScreenHost.app()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        fm.setIsHardwareDetected(hardware);
        fm.setDefaultFingerprints(1);
        v = LockScreenHost.start();
        return fm;
    }

    @Test
    public void swipeUpPastFortyPercentUnlocks() throws Exception {
        v = LockScreenHost.start();
        swipe(v.getHeight() * .45f, true);
        assertNull(LockScreenHost.shown());
    }

    @Test
    public void shortSlowDragSnapsBackButFlickUnlocks() throws Exception {
        v = LockScreenHost.start();
        swipe(120, true);
        assertSame(v, LockScreenHost.shown());
        assertEquals(0, v.getTranslationY(), 0);
        assertEquals(0, v.binding.blurView.getAlpha(), 0);
        swipe(120, false);
        assertNull(LockScreenHost.shown());
    }

    @Test
    public void pinUnlocksOnlyWithTheRightDigits() throws Exception {
        codeMode(0, "1234");
        type("1235");
        assertEquals(400, vibrated());
        TextView msg = find(v.binding.pinKeyboard, "Invalid PIN");
        assertNotEquals(0xFFFFFFFF, msg.getCurrentTextColor());
        assertSame(v, LockScreenHost.shown());
        type("1234");
        assertEquals(100, vibrated());
        assertNull(LockScreenHost.shown());
    }

    @Test
    public void patternUnlocksOnlyWithTheStoredPattern() throws Exception {
        codeMode(1, "01258");
        draw(0, 0, 2, 0, 2, 1);
        assertEquals(400, vibrated());
        assertEquals("Invalid pattern", v.binding.messageText.getText().toString());
        assertSame(v, LockScreenHost.shown());
        draw(0, 0, 2, 0, 2, 2);
        assertEquals(100, vibrated());
        assertNull(LockScreenHost.shown());
    }

    @Test
    public void fingerprintUnlocksAndReportsUnknownFinger() {
        ShadowFingerprintManager fm = fingerprint(true);
        fm.authenticationFails();
        assertEquals("Fingerprint not recognized", v.binding.messageText.getText().toString());
        fm.authenticationSucceeds();
        LockScreenHost.settle();
        assertNull(LockScreenHost.shown());
    }

    @Test
    public void noFingerprintHardwareLeavesSwipe() throws Exception {
        ShadowFingerprintManager fm = fingerprint(false);
        assertThrows(IllegalStateException.class, fm::authenticationSucceeds);
        swipe(120, false);
        assertNull(LockScreenHost.shown());
    }
}

/*
 * Robolectric tests start the lock screen through LockScreenHost, change system state, and check
 * the bound views. The state changed includes telephony carrier and signal, clock format, network
 * and battery, screen off and on, the home button, and system UI flags. Each test first calls
 * LockScreenHost.reset(), and tearDown restores the default time zone, which one test replaces.
 */
package app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.CellSignalStrengthLte;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.AppSettings;

import com.benny.openlauncher.R;
import com.benny.openlauncher.service.OverlayService;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import support.LockScreenHost;

@RunWith(RobolectricTestRunner.class)
public class AppHostTest {
    /**
     * Read once when the test instance is created, so tearDown can put back the zone that
     * statusLineShowsClockNetworkAndCharging sets.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context app;

    @Before
    public void setUp() {
        LockScreenHost.reset();
        app = LockScreenHost.app();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Compares icons by the resource id that Robolectric's drawable shadow records, not by pixels.
     */
    private static int iconOf(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Sets a connected active network on the shadow ConnectivityManager. The subtype tells mobile
     * network generations apart and is 0 for Wi-Fi.
     */
    private void setNetwork(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Depth-first search that returns true when this view or any descendant is a TextView whose
     * whole text matches the regex, because String.matches requires a full match.
     */
    private static boolean showsText(View v, String regex) {
        if (v instanceof TextView && ((TextView) v).getText().toString().matches(regex))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (showsText(((ViewGroup) v).getChildAt(i), regex))
                    return true;
        return false;
    }

    @Test
    public void showsLockScreenWithCarrierAndSignal() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Carrier One");
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(new CellSignalStrengthLte(-60, -90, -10, 100, 10, 0))).build());
        LockScreenView view = LockScreenHost.start();

        assertNotNull(LockScreenHost.shown());
        assertEquals(View.VISIBLE, view.binding.mainLayout.getVisibility());
        assertEquals("Carrier One", view.binding.carrierText.getText().toString());
        assertEquals(R.drawable.ic_signal_3_3_black_24dp, iconOf(view.binding.signalIcon));

        // An empty operator name is expected to make the carrier label fall back to the no_network
        // string once refreshLockScreen(false) runs.
        shadowOf(tm).setNetworkOperatorName("");
        view.refreshLockScreen(false);
        assertEquals(app.getString(R.string.no_network), view.binding.carrierText.getText().toString());
    }

    /** The clock as the test formats it now; a minute may turn while the lock screen starts. */
    private static String clockNow(String pattern) {
        // Formats with the default zone and locale, so the result follows whatever zone the test
        // has just set.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * The offset (15 - utcHour + 36) % 24 - 12 always lies in -12..+11 and puts local time at hour
     * 15. At UTC hour 20 it gives 31 % 24 - 12 = -5, so GMT-5 and 15:xx; at UTC hour 3 it gives 48
     * % 24 - 12 = -12, so GMT-12 and again 15:xx.
     */
    @Test
    public void statusLineShowsClockNetworkAndCharging() {
        // A zone where the hour is 15 or 16, so that the 24- and 12-hour forms differ.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (15 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12)));
        AppSettings.getInstance().setUse24HourFormat(true);
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // Sent as a sticky broadcast so the charging state reaches a battery receiver that is
        // registered later, when the lock screen starts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        String before = clockNow("HH:mm");
        LockScreenView view = LockScreenHost.start();

        // Digits and ':' are not regex metacharacters, so "before|after" matches either formatted
        // time. The search covers the whole notification list because its header row holds the
        // clock text.
        assertTrue(showsText(view.binding.notificationList, before + "|" + clockNow("HH:mm")));
        assertEquals(R.drawable.ic_si_wired_4g_light, iconOf(view.binding.networkIcon));
        assertEquals(View.VISIBLE, view.binding.chargingIcon.getVisibility());
        assertEquals(View.GONE, view.binding.fingerprintIcon.getVisibility());

        AppSettings.getInstance().setUse24HourFormat(false);
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        before = clockNow("h:mm");
        // The time tick is what redraws the clock in 12-hour form h:mm, which has no leading zero,
        // and refreshes the network status to the Wi-Fi set above.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        LockScreenHost.settle();
        assertTrue(showsText(view.binding.notificationList, before + "|" + clockNow("h:mm")));
        assertEquals(View.GONE, view.binding.networkIcon.getVisibility());
        assertEquals("Wi-Fi", view.binding.networkText.getText().toString());
    }

    @Test
    public void screenOffLocksWindowAndScreenOnReleasesIt() {
        LockScreenView view = LockScreenHost.start();
        // A nonzero offset is set beforehand so the check below can see that screen off resets the
        // translation to 0.
        view.setTranslationY(-100);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LockScreenHost.settle();

        assertEquals(0f, view.getTranslationY(), 0f);
        assertEquals(View.INVISIBLE, view.binding.lockContent.getVisibility());
        // The cover is expected to be lockHolder's last child, as LockManager.setupLock appends
        // it. ACTION_DOWN returning true shows that the cover consumes touches.
        View cover = view.binding.lockHolder.getChildAt(view.binding.lockHolder.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        assertTrue(cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        LockScreenHost.settle();
        assertEquals(View.VISIBLE, view.binding.lockContent.getVisibility());
        // One child left means the cover was removed, as teardownLock does.
        assertEquals(1, view.binding.lockHolder.getChildCount());
    }

    @Test
    public void homeButtonRestoresRestingLayoutAndDropsCamera() {
        // Turning on a lock code makes hideLockScreen show the unlock panel, which the assertion
        // below checks, instead of unlocking.
        AppSettings.getInstance().setLockCodeEnabled(true);
        AppSettings.getInstance().setLockCodeType(0);
        AppSettings.getInstance().setLockCode("1234");
        LockScreenView view = LockScreenHost.start();
        view.hideLockScreen();
        LockScreenHost.settle(1000);
        // Set after the panel appears so the test can check that the home click clears it.
        OverlayService.overlayService.isWaittingCamera = true;
        assertEquals(View.VISIBLE, view.binding.unlockPanel.getVisibility());

        view.binding.homeButton.performClick();
        assertEquals(View.VISIBLE, view.binding.mainLayout.getVisibility());
        // Alpha is checked as well as visibility, because a view left faded out would still report
        // VISIBLE.
        assertEquals(1f, view.binding.mainLayout.getAlpha(), 0f);
        assertEquals(View.GONE, view.binding.unlockPanel.getVisibility());
        assertFalse(OverlayService.overlayService.isWaittingCamera);
    }

    @Test
    public void focusAndSystemUiChangesReapplyImmersiveMode() {
        LockScreenView view = LockScreenHost.start();
        // Masking with the flag tests the immersive-sticky bit alone, whatever other bits are set.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, view.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Clearing every flag and then dispatching the change makes the lock screen's listener put
        // fullscreen and hide-navigation back.
        view.setSystemUiVisibility(0);
        view.dispatchSystemUiVisibilityChanged(0);
        LockScreenHost.settle();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                view.getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));

        // With the listener removed, the cleared flags stay at 0. The window-focus event below is
        // then the only thing that can bring back immersive mode.
        view.setOnSystemUiVisibilityChangeListener(null);
        view.setSystemUiVisibility(0);
        LockScreenHost.settle();
        assertEquals(0, view.getSystemUiVisibility());
        view.dispatchWindowFocusChanged(true);
        LockScreenHost.settle();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, view.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}

/*
 * Keeps one LockScreenView in an overlay window and drives it from system broadcasts. onCreate
 * builds the view with the unlock listener, shows it, refreshes it and fills the status line, and
 * only then registers for screen off, screen on and time tick. Screen off puts the view back in
 * the window and locks it. An unlock removes it and may open the camera. The static overlayService
 * handle shares the view with the notification listener between onCreate and onDestroy.
 */
package com.benny.openlauncher.service;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import app.lockscreen.LockScreenView;
import app.settings.AppSettings;
import app.settings.FingerprintSupport;

import com.benny.openlauncher.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import listener.UnlockListener;
import util.Logger;

/**
 * Shows the lock screen in an overlay window above other apps. The screen going off shows and
 * locks it, the screen coming on refreshes it, and every minute the status line is updated.
 */
public class OverlayService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy; NotificationServiceCustom reads it to forward
     * posted notifications, checking both it and lockScreenView for null.
     */
    public static OverlayService overlayService;
    /**
     * Set when the camera button was held in code mode: the camera opens after the unlock.
     */
    public boolean isWaittingCamera = false;
    public LockScreenView lockScreenView;
    private WindowManager windowManager;

    /**
     * The lock screen leaves the window on unlock, and a deferred camera request is carried out.
     */
    private final UnlockListener unlockListener = new UnlockListener() {
        @Override
        public void unLock() {
            lockScreenView.cancelFingerprint();
            // The view may already be out of the window, and removing a view that is not attached
            // would fail.
            if (lockScreenView.getParent() != null)
                windowManager.removeView(lockScreenView);
            if (isWaittingCamera) {
                // Cleared before opening, so a later unlock does not open the camera a second
                // time.
                isWaittingCamera = false;
                openCamera();
            }
        }
    };

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three actions added to the filter in onCreate reach this receiver.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    // showLockScreen adds the view first if needed, so the lock is applied to a
                    // view that is in the window.
                    showLockScreen();
                    lockScreenView.lockWindowAsync();
                    break;
                case Intent.ACTION_SCREEN_ON:
                    lockScreenView.refreshLockScreen(true);
                    updateStatus();
                    break;
                // ACTION_TIME_TICK comes once a minute, and only to receivers registered in code,
                // as this one is.
                case Intent.ACTION_TIME_TICK:
                    updateStatus();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        overlayService = this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        lockScreenView = new LockScreenView(this, unlockListener);
        // The view is put on screen and given its status before any broadcast arrives, so the
        // first screen state does not wait for a screen event or a minute tick.
        showLockScreen();
        lockScreenView.refreshLockScreen(true);
        updateStatus();

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate in reverse: the receiver first, then the window, then the static handle
        // that the notification listener checks.
        unregisterReceiver(screenReceiver);
        if (lockScreenView.getParent() != null)
            windowManager.removeView(lockScreenView);
        overlayService = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service runs only when started, as Home does.
        return null;
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        // A Service context has no task of its own, so the activity must be started in a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Without a camera app the request is only logged and the unlock still completes.
            Logger.logException("open camera", ex);
        }
    }

    /**
     * Puts the lock screen full screen into the overlay window when it is not there, in its
     * resting state.
     */
    private void showLockScreen() {
        // Adding a view that is already attached would be rejected, so the window is only created
        // when the view is out of it.
        if (lockScreenView.getParent() == null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);
            // From Android O on, windows over other apps must use TYPE_APPLICATION_OVERLAY; older
            // releases use TYPE_PHONE. TRANSLUCENT lets transparent parts of the view show what is
            // behind.
            windowManager.addView(lockScreenView, lp);
        }
        // Runs even when the view was already attached, so every screen-off returns it to its
        // resting state.
        lockScreenView.showLockScreen();
    }

    /**
     * Feeds the status line: clock, long date, network, charging and fingerprint.
     */
    private void updateStatus() {
        Date now = new Date();
        // At 14:05 the 24-hour pattern gives "14:05" and the other gives "2:05", with no AM/PM
        // marker.
        String clock = new SimpleDateFormat(AppSettings.getInstance().isUse24HourFormat() ? "HH:mm" : "h:mm", Locale.getDefault()).format(now);
        String date = DateFormat.getDateInstance(DateFormat.LONG).format(now);

        // Type 0 is mobile data with levels 0 to 3 for G, 2G, 3G and 4G, type 1 is Wi-Fi, and 2
        // hides the network.
        int networkType = 2;
        int networkLevel = 0;
        String msg = "";
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is null and networkType stays 2; a connected network
        // other than mobile or Wi-Fi also leaves it at 2.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = 0;
                networkLevel = mobileGeneration(info.getSubtype());
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = 1;
                msg = getString(R.string.wifi);
            }
        }

        // A null receiver registers nothing and returns the last sticky battery intent, or null if
        // there is none.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A missing status gives -1, which counts as not charging; a full battery counts as
        // charging.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        // Fingerprint availability is checked again on every update, so a permission or hardware
        // change shows within a minute.
        lockScreenView.updateLockStatusAsync(clock, date, networkType, networkLevel, msg, isCharging, FingerprintSupport.isAvailable(this));
    }

    /**
     * Maps a mobile subtype to a level: EDGE gives 1 (2G), HSPA gives 2 (3G), LTE and NR give 3
     * (4G), and any unlisted subtype such as GPRS gives 0 (G).
     */
    private static int mobileGeneration(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 1;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 3;
            default:
                return 0;
        }
    }
}

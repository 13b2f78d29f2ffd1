package com.benny.openlauncher;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import core.AppContext;

/**
 * The app. It keeps what the lock screen shows of the phone: the signal level, the Do Not Disturb
 * state and mode, and the default wallpaper.
 */
public class Application extends AppContext {
    /**
     * Signal level 0 to 4, kept current by the phone-state listener.
     */
    public int signalLevel = 0;
    /**
     * Do Not Disturb: the state is on whenever the mode is not INTERRUPTION_FILTER_ALL.
     */
    public boolean statusState;
    public int statusMode;
    public Bitmap defaultWallpaper;

    public static Application get() {
        return (Application) AppContext.getInstance();
    }

    public static Application getInstance() {
        return get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        defaultWallpaper = BitmapFactory.decodeResource(getResources(), R.drawable.default_wallpaper);

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    signalLevel = signalStrength.getLevel();
                }
            }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

        updateInterruptionFilter();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateInterruptionFilter();
            }
        }, new IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
    }

    private void updateInterruptionFilter() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        statusMode = nm.getCurrentInterruptionFilter();
        statusState = statusMode != NotificationManager.INTERRUPTION_FILTER_ALL;
    }
}

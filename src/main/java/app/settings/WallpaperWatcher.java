package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;

import util.ThreadUtils;

/**
 * Tells one listener whether the wallpaper is dark: at once when it registers and again on
 * every wallpaper change. The home wallpaper file is measured; WallpaperManager is not used.
 */
public class WallpaperWatcher {
    private static WallpaperChangeListener listener;
    /** The application context the receiver was registered with. */
    private static Context registeredContext;

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyListener(context, listener);
        }
    };

    /**
     * Replaces the previous listener. The receiver is registered once per application.
     */
    public static void register(Context context, WallpaperChangeListener listener) {
        Context app = context.getApplicationContext();
        WallpaperWatcher.listener = listener;
        if (registeredContext != app) {
            registeredContext = app;
            app.registerReceiver(receiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        }
        notifyListener(app, listener);
    }

    public static void applyDarkTheme(Context context) {
        AppSettings.getInstance().setWallpaperDark(true);
    }

    public static void applyLightTheme(Context context) {
        AppSettings.getInstance().setWallpaperDark(false);
    }

    /**
     * Measures on the worker; the listener is told from there.
     */
    private static void notifyListener(Context context, WallpaperChangeListener listener) {
        if (listener == null)
            return;
        ThreadUtils.execute(() -> listener.onWallpaperChanged(isDark(context)));
    }

    /**
     * Mean luminance of the home wallpaper below one half; the stored value when there is none.
     */
    private static boolean isDark(Context context) {
        Bitmap wallpaper = WallpaperUtils.getHomeWallpaper(context);
        if (wallpaper == null)
            return AppSettings.getInstance().isWallpaperDark();
        int width = wallpaper.getWidth();
        int height = wallpaper.getHeight();
        int[] row = new int[width];
        double sum = 0;
        for (int y = 0; y < height; y++) {
            wallpaper.getPixels(row, 0, width, 0, y, width, 1);
            for (int c : row)
                sum += 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
        }
        return sum / ((double) width * height * 255) < 0.5;
    }
}

package app.settings;

import android.content.Context;

/**
 * SKELETON
 */
public class WallpaperWatcher {
    public static void register(Context context, WallpaperChangeListener listener) {
    }

    public static void applyDarkTheme(Context context) {
    }

    public static void applyLightTheme(Context context) {
    }
}

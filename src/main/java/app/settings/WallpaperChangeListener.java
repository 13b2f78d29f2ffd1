package app.settings;

/**
 * Told whether the current wallpaper is dark.
 */
public interface WallpaperChangeListener {
    void onWallpaperChanged(boolean isDark);
}

package com.benny.openlauncher.theme;

import android.graphics.drawable.Drawable;

/**
 * SKELETON
 */
public class IconPackManager {
    private static IconPackManager manager;
    public final ThemeConfig themeConfig = new ThemeConfig();

    public static IconPackManager get() {
        if (manager == null)
            manager = new IconPackManager();
        return manager;
    }

    public boolean customIconPack() {
        return false;
    }

    public static class ThemeConfig {
        public final Notification notification = new Notification();
        public final Home home = new Home();
        public final DarkLight darkLight = new DarkLight();
    }

    public static class Notification {
        int item_margin_top;
        int item_margin_bottom;

        public int getItem_margin_top() {
            return item_margin_top;
        }

        public int getItem_margin_bottom() {
            return item_margin_bottom;
        }

        public Drawable getIc1(int drawableRes) {
            return null;
        }
    }

    public static class Home {
        public int text_size = 100;
    }

    public static class DarkLight {
        public boolean dark_wallpaper;
        public boolean dark_wallpaper_value;
    }
}

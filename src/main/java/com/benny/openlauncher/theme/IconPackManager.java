/*
 * Loads an optional JSON theme once per application object and exposes it through get(). The
 * constructor reads the file if it exists; any failure is logged and leaves the defaults with
 * customIconPack() false. ThemeConfig.read copies only the keys present, so a partial file changes
 * just those values. Callers reach the values through get().themeConfig.
 */
package com.benny.openlauncher.theme;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import core.AppContext;
import util.Logger;

/**
 * The theme of the app. A custom icon pack is a theme config file, theme_config.json in the app's
 * files directory, for example
 * {"notification":{"item_margin_top":8,"item_margin_bottom":8},"home":{"text_size":120},
 * "darkLight":{"dark_wallpaper":true,"dark_wallpaper_value":false}}.
 * When it is there it is read once and customIconPack() is true; otherwise the defaults stand.
 */
public class IconPackManager {
    private static final String THEME_CONFIG = "theme_config.json";

    /**
     * Cached instance, rebuilt by get() whenever AppContext.getInstance() returns a different
     * object.
     */
    private static IconPackManager manager;
    public final ThemeConfig themeConfig = new ThemeConfig();
    /** The Application the config was read for; a new one reads it again. */
    private final AppContext app;
    private boolean custom;

    private IconPackManager(AppContext app) {
        this.app = app;
        File file = new File(app.getFilesDir(), THEME_CONFIG);
        if (file.exists()) {
            try {
                // A malformed file throws in the JSONObject constructor before read runs, so
                // themeConfig keeps its defaults and custom stays false.
                themeConfig.read(new JSONObject(readText(file)));
                custom = true;
            } catch (Exception e) {
                Logger.logException("theme config", e);
            }
        }
    }

    public static IconPackManager get() {
        // Compared by identity, so only a new application object triggers a fresh read.
        if (manager == null || manager.app != AppContext.getInstance())
            manager = new IconPackManager(AppContext.getInstance());
        return manager;
    }

    public boolean customIconPack() {
        return custom;
    }

    private static String readText(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length; read may return fewer bytes than asked, so
            // it loops, and it stops early at end of stream.
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0)
                    break;
                n += r;
            }
            // Only the n bytes actually read are decoded, so a file that shrank while being read
            // gives no trailing zero bytes.
            return new String(data, 0, n, StandardCharsets.UTF_8);
        }
    }

    public static class ThemeConfig {
        public final Notification notification = new Notification();
        public final Home home = new Home();
        public final DarkLight darkLight = new DarkLight();

        void read(JSONObject json) {
            JSONObject n = json.optJSONObject("notification");
            if (n != null) {
                // Each value falls back to its current one: {"notification":{"item_margin_top":8}}
                // sets top to 8 and leaves bottom at 0.
                notification.item_margin_top = n.optInt("item_margin_top", notification.item_margin_top);
                notification.item_margin_bottom = n.optInt("item_margin_bottom", notification.item_margin_bottom);
            }
            JSONObject h = json.optJSONObject("home");
            if (h != null)
                home.text_size = h.optInt("text_size", home.text_size);
            JSONObject d = json.optJSONObject("darkLight");
            if (d != null) {
                darkLight.dark_wallpaper = d.optBoolean("dark_wallpaper", darkLight.dark_wallpaper);
                darkLight.dark_wallpaper_value = d.optBoolean("dark_wallpaper_value", darkLight.dark_wallpaper_value);
            }
        }
    }

    public static class Notification {
        /**
         * Package-private so only ThemeConfig.read sets them; both stay 0 without a config file.
         */
        int item_margin_top;
        int item_margin_bottom;

        public int getItem_margin_top() {
            return item_margin_top;
        }

        public int getItem_margin_bottom() {
            return item_margin_bottom;
        }

        /**
         * The app's own drawable for that id.
         */
        public Drawable getIcon(int drawableRes) {
            return AppContext.getInstance().getDrawable(drawableRes);
        }
    }

    public static class Home {
        public int text_size = 100;
    }

    public static class DarkLight {
        /**
         * Both stay false unless the darkLight object sets them.
         */
        public boolean dark_wallpaper;
        public boolean dark_wallpaper_value;
    }
}

package com.benny.openlauncher;

import android.graphics.Bitmap;

import core.AppContext;

/**
 * SKELETON
 */
public class Application extends AppContext {
    private static Application app;
    public int signalLevel;
    public boolean statusState;
    public int statusMode;
    public Bitmap defaultWallpaper;

    public static Application get() {
        return app;
    }

    public static Application getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}

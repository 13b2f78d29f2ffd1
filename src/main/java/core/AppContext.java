/*
 * Keeps the Application object in a static field once onCreate runs and reports the current
 * display size in pixels.
 */
package core;

import android.app.Application;

/**
 * The application context that the whole app reaches through getInstance().
 */
public class AppContext extends Application {
    /**
     * Null until onCreate has run, so a getInstance() call made before then returns null.
     */
    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}

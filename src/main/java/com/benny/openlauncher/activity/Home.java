package com.benny.openlauncher.activity;

import android.app.Activity;

/**
 * SKELETON
 */
public class Home extends Activity {
    public static Home instance;
    public int orientation;
}

package com.benny.openlauncher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.benny.openlauncher.service.OverlayService;

/**
 * The launcher activity. It keeps the screen orientation for the settings and starts the service
 * that shows the lock screen.
 */
public class Home extends Activity {
    public static Home instance;
    /**
     * Configuration.orientation: 1 portrait, 2 landscape.
     */
    public int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        orientation = getResources().getConfiguration().orientation;
        startService(new Intent(this, OverlayService.class));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
    }
}

package com.benny.openlauncher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * SKELETON
 */
public class OverlayService extends Service {
    public static OverlayService overlayService;
    public boolean isWaittingCamera = false;

    public void openCamera() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

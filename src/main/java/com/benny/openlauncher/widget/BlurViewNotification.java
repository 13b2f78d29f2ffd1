package com.benny.openlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

/**
 * SKELETON
 */
public class BlurViewNotification extends View {
    public BlurViewNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlur(boolean dark, Bitmap bitmap) {
    }

    public void updateBlur(boolean dark, Bitmap bitmap) {
    }
}

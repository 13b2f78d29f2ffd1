package com.benny.openlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row background: the part of the blurred wallpaper that lies behind it, under a tint. The
 * blurred bitmap is a quarter of the screen size, so screen positions are divided by 4.
 */
public class BlurViewNotification extends View {
    private static final int DARK_TINT = 0x66000000;
    private static final int LIGHT_TINT = 0x99FFFFFF;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final int[] location = new int[2];
    private Bitmap bitmap;
    private boolean dark;

    public BlurViewNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlur(boolean dark, Bitmap bitmap) {
        this.dark = dark;
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Redraws only when the bitmap is another one.
     */
    public void updateBlur(boolean dark, Bitmap bitmap) {
        if (this.bitmap != bitmap)
            setBlur(dark, bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled())
            return;
        getLocationOnScreen(location);
        src.set(location[0] / 4, location[1] / 4,
                (location[0] + getWidth()) / 4, (location[1] + getHeight()) / 4);
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.drawColor(dark ? DARK_TINT : LIGHT_TINT);
    }
}

package com.benny.openlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import core.AppContext;

/**
 * A row background: the part of the blurred wallpaper that lies behind it, under a tint. The
 * blurred bitmap stands for the whole screen at its own size (a quarter of the screen, or the
 * default wallpaper), so screen positions are scaled by its width and height over the screen's.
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
        float scaleX = (float) bitmap.getWidth() / AppContext.getInstance().getScreenWidth();
        float scaleY = (float) bitmap.getHeight() / AppContext.getInstance().getScreenHeight();
        src.set((int) (location[0] * scaleX), (int) (location[1] * scaleY),
                (int) ((location[0] + getWidth()) * scaleX), (int) ((location[1] + getHeight()) * scaleY));
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.drawColor(dark ? DARK_TINT : LIGHT_TINT);
    }
}

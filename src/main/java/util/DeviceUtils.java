/*
 * Vibrates through the system vibrator service when the context provides one, and converts
 * density-independent pixels to whole pixels using the context's display metrics.
 */
package util;

import android.content.Context;
import android.os.Vibrator;
import android.util.TypedValue;

/**
 * Device helpers: vibration and unit conversion.
 */
public class DeviceUtils {
    public static void vibrate(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null)
            vibrator.vibrate(ms);
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.625 gives 26.25, which becomes 26.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}

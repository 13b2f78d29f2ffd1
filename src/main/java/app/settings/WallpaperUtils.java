package app.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.benny.openlauncher.widget.BlurViewNotification;

import java.io.File;
import java.util.ArrayList;

/**
 * SKELETON
 */
public class WallpaperUtils {
    public static File getHomeWallpaperFile(Context context) {
        return null;
    }

    public static Bitmap getHomeWallpaper(Context context) {
        return null;
    }

    public static ArrayList<BlurViewNotification> getBlurViews(ViewGroup group) {
        return new ArrayList<>();
    }
}

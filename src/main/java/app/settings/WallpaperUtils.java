package app.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.benny.openlauncher.widget.BlurViewNotification;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The home wallpaper file kept in the app's files directory, and the blur views of a row.
 */
public class WallpaperUtils {
    /**
     * The file is named after AppSettings.getWallpaperName() plus ".jpg"; null when no name is
     * stored or the file is missing.
     */
    public static File getHomeWallpaperFile(Context context) {
        String name = AppSettings.getInstance().getWallpaperName();
        if (TextUtils.isEmpty(name))
            return null;
        File file = new File(context.getFilesDir(), name + ".jpg");
        return file.exists() ? file : null;
    }

    /**
     * The home wallpaper file decoded, or null when there is none or it cannot be read.
     */
    public static Bitmap getHomeWallpaper(Context context) {
        File file = getHomeWallpaperFile(context);
        if (file == null)
            return null;
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Every BlurViewNotification below the group, at any depth.
     */
    public static ArrayList<BlurViewNotification> getBlurViews(ViewGroup group) {
        ArrayList<BlurViewNotification> views = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BlurViewNotification)
                views.add((BlurViewNotification) child);
            else if (child instanceof ViewGroup)
                views.addAll(getBlurViews((ViewGroup) child));
        }
        return views;
    }
}

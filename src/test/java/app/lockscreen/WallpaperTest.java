/*
 * Robolectric tests of the lock screen's backdrop and the controls on it, run in native graphics
 * mode so JPEG encoding, bitmaps and canvas drawing give real pixels. Wallpapers are written as
 * solid-colour JPEGs into the app's files directory and chosen by name in AppSettings, so a test
 * can tell which image a view uses from one pixel. Presses are a down and an up separated by a
 * settle of chosen length, so hold time decides between a short press and a hold. Other tests
 * cover the blurred notification background, the camera shortcut with and without a lock code, and
 * the do-not-disturb status line.
 */
package app.lockscreen;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.settings.AppSettings;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;
import com.benny.openlauncher.service.OverlayService;
import com.benny.openlauncher.widget.BlurViewNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import support.LockScreenHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    private Application app;

    @Before
    public void setUp() {
        LockScreenHost.reset();
        app = LockScreenHost.app();
        // Storage permissions are granted up front so the view may read the wallpaper files.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes an 8 by 8 solid image as a quality-100 JPEG named name + ".jpg"; writing the same
     * name again replaces the file but leaves the setting unchanged.
     */
    private void wallpaper(String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), name + ".jpg"))) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        AppSettings.getInstance().setWallpaperName(name);
    }

    /**
     * Reads the top-left pixel, so the view's background must be a BitmapDrawable.
     */
    private static int pixel(View v) {
        return ((BitmapDrawable) v.getBackground()).getBitmap().getPixel(0, 0);
    }

    /**
     * Both events are at (0, 0); the 300 ms settle after the up lets the release finish before the
     * next assertion.
     */
    private static void press(View v, long ms) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        LockScreenHost.settle(ms);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        LockScreenHost.settle(300);
    }

    /**
     * The resource id the toggle's drawable was created from, which tells the light and dark icons
     * apart.
     */
    private static int icon(LockScreenView view) {
        return shadowOf(view.binding.toggleButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeWallpaperGoesBehindAndDefaultIntoBlur() throws Exception {
        wallpaper("wp1", Color.RED);
        LockScreenView view = LockScreenHost.start();
        // A 300 px spacer followed by a row holding a 200 by 40 blur places the blur well down the
        // strip.
        FrameLayout row = new FrameLayout(app);
        BlurViewNotification blur = new BlurViewNotification(app, null);
        row.addView(blur, 200, 40);
        view.binding.notificationExt.addView(new View(app), 200, 300);
        view.binding.notificationExt.addView(row);
        // The file behind the same name turns green, yet after a refresh the wallpaper must still
        // read red.
        wallpaper("wp1", Color.GREEN);
        view.refreshLockScreen(true);
        LockScreenHost.settle();
        assertTrue(Color.red(pixel(view.binding.wallpaperView)) > 200);

        // A new name is loaded: the backdrop turns blue while the blur view's background is the
        // application's default wallpaper bitmap itself.
        wallpaper("wp2", Color.BLUE);
        view.refreshLockScreen(true);
        LockScreenHost.settle();
        assertTrue(Color.blue(pixel(view.binding.wallpaperView)) > 200);
        assertSame(app.defaultWallpaper, ((BitmapDrawable) view.binding.blurView.getBackground()).getBitmap());
        int[] at = new int[2];
        blur.getLocationOnScreen(at);
        Bitmap drawn = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        blur.draw(new Canvas(drawn));
        int c = drawn.getPixel(100, 20);
        // The blur lies lower than four times the default wallpaper's height, and its centre must
        // still lean clearly blue over red.
        assertTrue(at[1] > 4 * app.defaultWallpaper.getHeight() && Color.blue(c) - Color.red(c) > 20);
    }

    @Test
    public void blurDrawsThePartOfTheQuarterBitmapBehindIt() {
        LockScreenView view = LockScreenHost.start();
        BlurViewNotification blur = new BlurViewNotification(app, null);
        view.binding.notificationExt.addView(blur, 40, 40);
        LockScreenHost.settle();
        int[] at = new int[2];
        blur.getLocationOnScreen(at);
        // An 80 by 120 bitmap with its top at[1]/4 rows blue and the rest red; for at[1] = 120,
        // rows 0 to 29 are blue and the blur's centre at screen y 140 falls on row 35, which is
        // red.
        int[] px = new int[80 * 120];
        Arrays.fill(px, Color.RED);
        Arrays.fill(px, 0, 80 * (at[1] / 4), Color.BLUE);
        Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        blur.setBlur(true, Bitmap.createBitmap(px, 80, 120, Bitmap.Config.ARGB_8888));
        blur.draw(new Canvas(drawn));
        int c = drawn.getPixel(20, 20);
        // at[1] > 20 guarantees a blue band of at least five rows above, so a red centre shows the
        // blur sampled the rows behind it rather than the top.
        assertTrue(at[1] > 20 && Color.red(c) > 100 && Color.green(c) + Color.blue(c) < 30);
    }

    @Test
    public void toggleHoldStoresWallpaperShadeAndShortPressShowsTip() throws Exception {
        wallpaper("white", Color.WHITE);
        LockScreenView view = LockScreenHost.start();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The choreographer is paused only for the 50 ms press and resumed before the checks.
        ShadowChoreographer.setPaused(true);
        press(view.binding.toggleButton, 50);
        ShadowChoreographer.setPaused(false);
        // A short press shows one toast, does not vibrate, and leaves the stored shade at its
        // default of dark.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        assertTrue(AppSettings.getInstance().isWallpaperDark());

        // A 400 ms hold vibrates for 60 ms, shows the drawer hint toast, stores the white
        // wallpaper as light and switches to the light icon.
        press(view.binding.toggleButton, 400);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.swipe_up_to_show_drawer), ShadowToast.getTextOfLatestToast());
        assertEquals(60, shadowOf(vibrator).getMilliseconds());
        assertFalse(AppSettings.getInstance().isWallpaperDark());
        assertEquals(R.drawable.ic_show_tet_shape_drawer, icon(view));

        wallpaper("black", Color.BLACK);
        // The wallpaper-changed broadcast makes the view measure the black wallpaper again, giving
        // dark and the dark icon.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        LockScreenHost.settle();
        assertTrue(AppSettings.getInstance().isWallpaperDark());
        assertEquals(R.drawable.ic_show_tet_shape_drawer_dark, icon(view));
    }

    @Test
    public void cameraHoldOpensCameraOrWaitsForUnlockInCodeMode() {
        LockScreenView view = LockScreenHost.start();
        // Without a lock code a hold starts the still-image camera at once and the lock screen is
        // gone after a second.
        press(view.binding.cameraButton, 400);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        LockScreenHost.settle(1000);
        assertNull(LockScreenHost.shown());

        LockScreenHost.reset();
        AppSettings.getInstance().setLockCodeEnabled(true);
        AppSettings.getInstance().setLockCodeType(0);
        AppSettings.getInstance().setLockCode("1234");
        view = LockScreenHost.start();
        press(view.binding.cameraButton, 400);
        // With a PIN, the hold only marks the overlay service as waiting; the camera starts when
        // the unlock listener fires.
        assertTrue(OverlayService.overlayService.isWaittingCamera);
        assertNull(shadowOf(app).getNextStartedActivity());
        view.unlockListener.unLock();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void doNotDisturbNamesItsModeWhileOn() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The filter is set and broadcast before start, so the view starts with the alarms-only
        // label showing.
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALARMS);
        app.sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        LockScreenView view = LockScreenHost.start();
        assertEquals(View.VISIBLE, view.binding.statusView.getVisibility());
        assertEquals(app.getString(R.string.dnd_alarms), view.binding.statusView.getText().toString());

        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        app.sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        // Once the filter is back to all, the broadcast and a screen-on event must hide the label.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        LockScreenHost.settle();
        assertEquals(View.GONE, view.binding.statusView.getVisibility());
    }
}

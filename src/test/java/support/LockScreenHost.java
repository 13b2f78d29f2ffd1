package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import app.lockscreen.LockScreenView;
import app.settings.AppSettings;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.activity.Home;
import com.benny.openlauncher.service.NotificationServiceCustom;
import com.benny.openlauncher.service.OverlayService;

import java.security.Security;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import keystore.AndroidKeyStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import util.ThreadUtils;

/**
 * The host's part in tests, as Android does it: starts Home, then the service Home asked for,
 * and hands back the lock screen that the service put into its overlay window.
 */
public final class LockScreenHost {
    public static OverlayService service;

    private LockScreenHost() {
    }

    /** Static state outlives a test while the Application is new each time. */
    public static void reset() {
        AppSettings.instance = null;
        Home.instance = null;
        OverlayService.overlayService = null;
        NotificationServiceCustom.myService = null;
        if (Security.getProvider("AndroidKeyStore") == null)
            Security.addProvider(new AndroidKeyStoreProvider());
    }

    public static Application app() {
        return Application.get();
    }

    /** Boots Home and the overlay service, and returns the lock screen shown in the window. */
    public static LockScreenView start() {
        Robolectric.buildActivity(Home.class).setup();
        Intent intent = shadowOf(app()).getNextStartedService();
        service = Robolectric.buildService(OverlayService.class, intent).create().get();
        settle();
        LockScreenView view = shown();
        view.dispatchWindowFocusChanged(true);
        settle();
        return view;
    }

    /** The lock screen in the overlay window, or null when it has left it. */
    public static LockScreenView shown() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews())
            if (v instanceof LockScreenView)
                return (LockScreenView) v;
        return null;
    }

    /** Connects the notification listener as Android binds it. */
    public static NotificationServiceCustom connectListener() {
        NotificationServiceCustom listener = Robolectric.buildService(NotificationServiceCustom.class).create().get();
        listener.onListenerConnected();
        return listener;
    }

    public static void settle() {
        settle(0);
    }

    /**
     * Lets the worker finish its queue, then runs the main looper ms on (what is due at once when
     * 0), twice over.
     */
    public static void settle(long ms) {
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            ThreadUtils.execute(done::countDown);
            try {
                done.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        }
    }
}

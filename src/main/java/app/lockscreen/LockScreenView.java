/*
 * Builds the lock screen from an inflated layout binding in its constructor, then reacts to
 * outside calls. Callers push status, signal, clock and notification updates through the Async
 * methods, which post work to the UI thread, while wallpaper loading and fingerprint setup go
 * through ThreadUtils.execute. Notifications come from the notification service into the
 * notifications list; up to three move into notificationExt, and loadNotifications merges both
 * into the adapter. A matching PIN or pattern, a fingerprint match or a finished slide each end in
 * unlockListener.unLock(), when a listener is set. blurBitmap is shared between wallpaper loading
 * and the pre-draw listener that refreshes the blur views.
 */
package app.lockscreen;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.andrognito.patternlockview.PatternLockView;
import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;
import com.benny.openlauncher.model.SbnExtNew;
import com.benny.openlauncher.service.NotificationServiceCustom;
import com.benny.openlauncher.service.OverlayService;
import com.benny.openlauncher.theme.IconPackManager;
import com.benny.openlauncher.widget.BlurViewNotification;

import patternlistener.PatternLockListener;

import core.AppContext;

import patternutils.PatternUtils;

import util.DeviceUtils;
import util.Logger;
import util.ThreadUtils;

import databinding.LockScreenLayoutBinding;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import notifications.NotificationCallback;
import notifications.NotificationListAdapter;

import lock.LockManager;

import itemanimator.FadeItemAnimator;
import itemanimator.SlideItemAnimator;

import app.settings.AppSettings;
import app.settings.FingerprintAuthenticator;
import app.settings.FingerprintSupport;
import app.settings.NotificationItemDecoration;
import app.settings.NotificationSwipeCallback;
import app.settings.NotificationUtils;
import app.settings.WallpaperChangeListener;
import app.settings.WallpaperUtils;
import app.settings.WallpaperWatcher;

import listener.ItemRemovedListener;
import listener.KeyboardPinListener;
import listener.LockScreenListener;
import listener.UnlockListener;

/**
 * Full-screen lock view holding the notification list, PIN or pattern entry, fingerprint
 * authentication and a wallpaper with a blurred copy. It has two modes. Swipe mode slides the
 * whole view up to unlock. Code mode applies when the code lock is enabled, its type is 0 (PIN)
 * or 1 (pattern) and getLockCode() is non-empty; it fades the main layout out and shows the
 * unlock panel instead.
 */
public class LockScreenView extends FrameLayout {
    /**
     * Alias under which createKey stores the AES key in the Android keystore and initCipher reads
     * it back; both depend on this one value.
     */
    private static final String DEFAULT_KEY_NAME = "vm launcher";
    /**
     * Created in initViews; its items list is cleared and refilled in place by
     * updateNotificationList and resetNotificationList rather than being replaced.
     */
    public NotificationListAdapter notificationAdapter = null;
    /**
     * Package-private so LockAuthCallback can reach it; it may be null, and each caller here
     * checks it before calling unLock.
     */
    UnlockListener unlockListener;
    /**
     * Set in initViews during construction; LockAuthCallback also reads it, checking it for null
     * before writing messageText.
     */
    LockScreenLayoutBinding binding;
    private LinearLayoutManager layoutManager;
    /**
     * Raw Y of the last down event seen by dispatchTouchEvent; 0 means unset, and the next move
     * event then takes its own Y as the start.
     */
    private float touchDownY = 0f;
    /**
     * Set once a pull passes 160 px in dispatchTouchEvent, so expand or collapse fires only once
     * per gesture; cleared on up or cancel.
     */
    private boolean dragging = false;
    /**
     * Shared by the toggle and camera button handlers: the down event stores that button's
     * animator here, and the up or cancel event cancels and resets the same one.
     */
    private ViewPropertyAnimator animator;
    /**
     * Held so cancelFingerprint can stop a running authentication; null when none has been started
     * or after cancelling.
     */
    private CancellationSignal cancelSignal;
    /**
     * Set by createKey; initCipher loads the key from it, so createKey must run first.
     */
    private KeyStore keyStore;
    /**
     * AES/CBC/PKCS7 cipher wrapped in the CryptoObject handed to authentication.
     */
    private Cipher cipher;
    /**
     * Byte size of the last decoded lock wallpaper file; an equal size on the next load skips
     * decoding, and 0 forces a reload.
     */
    private long lastWallpaperSize = 0;
    /**
     * Home wallpaper file name, without .jpg, last applied; an equal name on the next load skips
     * reapplying it.
     */
    private String lastWallpaperName = "";
    /**
     * Active notifications from the service, minus those moved into notificationExt by
     * loadTopNotifications.
     */
    private ArrayList<SbnExtNew> notifications = new ArrayList<>();
    private boolean fingerprintActive = false;
    /**
     * True for slide-up unlock, false when a PIN or pattern code applies; recomputed on each
     * swipe-area down event and in hideLockScreen.
     */
    private boolean swipeMode = true;
    /**
     * Raw Y where the current swipe-area gesture started, compared with the up position to measure
     * distance and speed.
     */
    private float touchStartY;
    /**
     * Time of the swipe-area down event; on up it is overwritten with the gesture's duration in
     * milliseconds.
     */
    private long touchStartTime;
    /**
     * Cleared at the start of a plain swipe so the pre-draw listener stops refreshing blur views
     * while the whole view moves; set again when the slide animation ends.
     */
    private boolean blurEnabled = true;
    /**
     * Either the quarter-size blurred wallpaper from applyBlurredWallpaper or the app's default
     * wallpaper from applyHomeWallpaper; the same bitmap is handed to every blur view.
     */
    private Bitmap blurBitmap;
    /**
     * Before each draw, while the view is shown and blurring is on, passes blurBitmap to
     * updateBlur on every blur view in the attached rows and in notificationExt. Returning true
     * lets the draw go ahead. It is added in onAttachedToWindow and removed in
     * onDetachedFromWindow.
     */
    private final ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (blurEnabled && isShown()) {
                if (blurBitmap != null) {
                    for (BlurViewNotification b : getListBlur())
                        b.updateBlur(false, blurBitmap);
                }
            }
            return true;
        }
    };

    /**
     * Stores the listener, then builds every child view and handler through initViews; callbacks
     * wired there read unlockListener only when they fire.
     */
    public LockScreenView(Context context, UnlockListener unlockListener) {
        super(context);
        this.unlockListener = unlockListener;
        initViews();
    }

    /**
     * Loads the keystore and initializes an AES/CBC/PKCS7 cipher for encryption with the key
     * createKey generated. Because that key requires user authentication, it becomes usable only
     * through a fingerprint match. Any exception is logged and returns false, and startFingerprint
     * then stops.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // keyStore must already be set by createKey; the Android keystore is loaded without an
            // input stream.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            Logger.logError("cipherInit: " + e.getMessage());
            return false;
        }
    }

    /**
     * Defers applyHideSystemUi to the view's message queue so the flags are set after the current
     * focus or visibility callback returns; any exception from post is ignored.
     */
    private void postHideSystemUi() {
        try {
            this.post(() -> applyHideSystemUi());
        } catch (Exception ex) {
        }
    }

    /**
     * Creates the keystore handle and generates an AES key for CBC with PKCS7 under
     * DEFAULT_KEY_NAME, usable for encryption and decryption. It runs on every startFingerprint
     * call that gets past the support checks. Any failure is logged and returns false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean createKey() {
        try {
            // initCipher later loads the key from this same field.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyStore.load(null);
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME,
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            // Require the user to authenticate with a fingerprint to authorize every use
                            // of the key
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
            keyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            Logger.logError("generateKey: " + e.getMessage());
            return false;
        }
    }

    /**
     * Rebuilds notifications from the service's active list, then shows or hides the tip. With no
     * service it returns before touching the list or the tip. An exception while fetching leaves
     * the list empty or partly filled. When the tip setting is on and notifications exist, the
     * first three move into notificationExt a second later and the tip is shown with a click
     * handler that turns the setting off.
     */
    private void refreshNotifications() {
        if (NotificationServiceCustom.myService == null)
            return;
        try {
            // Cleared first so an empty or failed fetch leaves no stale entries from the previous
            // call.
            notifications.clear();
            StatusBarNotification[] statusBarNotifications = NotificationServiceCustom.myService.getActiveNotifications();
            if (statusBarNotifications != null && statusBarNotifications.length > 0) {
                notifications.addAll(NotificationListAdapter.fromStatusBarNotifications(statusBarNotifications));
            }
        } catch (Exception ex) {

        }

        if (AppSettings.getInstance().isShowNotificationTip()) {
            if (notifications.size() > 0) {
                // loadTopNotifications runs later on the UI thread, so it moves whatever
                // notifications holds at that moment, not necessarily what was just fetched.
                postDelayed(() -> loadTopNotifications(), 1000);
                binding.tipView.setVisibility(View.VISIBLE);
                binding.tipView.setOnClickListener(v -> onClearClick(v));
            } else {
                binding.tipView.setVisibility(View.GONE);
            }
        } else {
            binding.tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the list between slide and fade item animations. It returns early when the wanted
     * kind is already installed, so durations are not reset on every call. Slide adds take twice
     * animDuration; every other slide animation and every fade animation uses animDuration.
     */
    private void updateItemAnimator(boolean slide) {

        if (slide) {
            if (binding.notificationList.getItemAnimator() instanceof SlideItemAnimator)
                return;
            binding.notificationList.setItemAnimator(new SlideItemAnimator());
            binding.notificationList.getItemAnimator().setAddDuration(NotificationListAdapter.animDuration * 2);
            binding.notificationList.getItemAnimator().setRemoveDuration(NotificationListAdapter.animDuration);
            binding.notificationList.getItemAnimator().setMoveDuration(NotificationListAdapter.animDuration);
            binding.notificationList.getItemAnimator().setChangeDuration(NotificationListAdapter.animDuration);
        } else {
            if (binding.notificationList.getItemAnimator() instanceof FadeItemAnimator)
                return;
            binding.notificationList.setItemAnimator(new FadeItemAnimator());
            binding.notificationList.getItemAnimator().setAddDuration(NotificationListAdapter.animDuration);
            binding.notificationList.getItemAnimator().setRemoveDuration(NotificationListAdapter.animDuration);
            binding.notificationList.getItemAnimator().setMoveDuration(NotificationListAdapter.animDuration);
            binding.notificationList.getItemAnimator().setChangeDuration(NotificationListAdapter.animDuration);
        }
    }

    /**
     * Inflates the layout, attaches it at full size and wires the list, code inputs, touch
     * handlers and listeners. It then applies margins and icons from settings and the icon pack,
     * resets the code screen, sizes the hint image and posts the bottom panel hide before the
     * first notification fetch.
     */
    private void initViews() {
        // Inflated without a parent; the following addView supplies match-parent layout params.
        binding = LockScreenLayoutBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        addView(binding.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));


        // On tablets the pattern grid is resized to a square of the button_led_width dimension.
        if (getResources().getBoolean(R.bool.isTablet)) {
            ConstraintLayout.LayoutParams lpmp = (ConstraintLayout.LayoutParams) binding.patternLockView.getLayoutParams();
            lpmp.width = getResources().getDimensionPixelSize(R.dimen.button_led_width);
            lpmp.height = getResources().getDimensionPixelSize(R.dimen.button_led_width);
            binding.patternLockView.setLayoutParams(lpmp);
        }

        binding.homeButton.setOnClickListener(v1 -> onHomeClick(v1));

        notificationAdapter = new NotificationListAdapter(getContext(), new NotificationCallback() {
            @Override
            public void onClick(StatusBarNotification sbn) {
                try {
                    if (sbn.getNotification().contentIntent != null)
                        sbn.getNotification().contentIntent.send();
                    hideLockScreen();
                    NotificationServiceCustom.myService.cancelNotification(sbn.getKey());
                } catch (Exception e) {
                    Logger.logError("send pending intent " + e.getMessage());
                }

            }

            @Override
            public void onEmpty() {
                // Once the list has emptied, later additions use fade animations again until
                // notificationExt asks for slide.
                updateItemAnimator(false);
            }

            @Override
            public void onSettingsClick(StatusBarNotification sbn) {
                // Opens the posting app's notification settings. From Android O the package goes
                // in EXTRA_APP_PACKAGE; before that the extras app_package and app_uid carry
                // package and user. NEW_TASK lets the view's context start the activity even when
                // it is not an activity; the start is skipped when nothing resolves, but the lock
                // screen hides either way.
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, sbn.getPackageName());
                } else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", sbn.getPackageName());
                    intent.putExtra("app_uid", sbn.getUserId());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                hideLockScreen();

            }
        }, false);

        // Keeps notificationExt in step with the adapter, passing it the same index of the removed
        // row.
        notificationAdapter.setItemRemovedListener(new ItemRemovedListener() {
            @Override
            public void onItemRemoved(int index) {
                binding.notificationExt.removeItem(index);
            }
        });

        // Kept in a field because dispatchTouchEvent asks it whether the first row is fully
        // visible before treating a drag as a pull.
        layoutManager = new LinearLayoutManager(getContext());
        binding.notificationList.setLayoutManager(layoutManager);

        binding.notificationList.setHasFixedSize(false);
        binding.notificationList.setAdapter(notificationAdapter);

        // Row swipe gestures go through NotificationSwipeCallback, which is given the adapter.
        NotificationSwipeCallback callback = new NotificationSwipeCallback(
                notificationAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.notificationList);

        // Row spacing comes from the icon pack theme's top and bottom margins when a custom pack
        // is active, otherwise from the context's defaults.
        if (IconPackManager.get().customIconPack()) {
            binding.notificationList.addItemDecoration(new NotificationItemDecoration(
                    IconPackManager.get().themeConfig.notification.getItem_margin_top(),
                    IconPackManager.get().themeConfig.notification.getItem_margin_bottom()));
        } else {
            binding.notificationList.addItemDecoration(new NotificationItemDecoration(getContext()));
        }

        // The entered PIN is compared with getLockCode(). A match gives a 100 ms vibration
        // and unlocks. A mismatch gives 400 ms, sets the error state and clears messageText.
        binding.pinKeyboard.setKeyBoardPINListener(new KeyboardPinListener() {
            @Override
            public void onPinEntered(String pin) {
                // getLockCode() is the same stored code the pattern listener compares against; the
                // code type setting only decides which input is visible.
                if (pin.equals(AppSettings.getInstance().getLockCode())) {
                    DeviceUtils.vibrate(getContext(), 100);
                    binding.pinKeyboard.setErrorState(false);
                    Logger.log("onDone keyboard");
                    if (unlockListener != null) {
                        unlockListener.unLock();
                    }
                } else {
                    DeviceUtils.vibrate(getContext(), 400);
                    binding.pinKeyboard.setErrorState(true);
                    binding.pinKeyboard.setMsg(getContext().getString(R.string.invalid_pin));
                    // messageText is emptied so the keyboard's own invalid-PIN message is the only
                    // error shown.
                    binding.messageText.setText("");
                }
            }
        });

        binding.patternLockView.addPatternLockListener(new PatternLockListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            // The drawn pattern is turned into a string and compared with the same lock code as the
            // PIN, with the same 100 ms and 400 ms vibrations.
            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                String patternString = PatternUtils.getPatternString(binding.patternLockView, pattern);
                if (patternString.equals(AppSettings.getInstance().getLockCode())) {
                    DeviceUtils.vibrate(getContext(), 100);
                    binding.patternLockView.clearPattern();
                    Logger.log("onComplete pattern");
                    if (unlockListener != null) {
                        unlockListener.unLock();
                    }
                } else {
                    DeviceUtils.vibrate(getContext(), 400);
                    // Unlike a wrong PIN, a wrong pattern is not cleared here; it stays drawn in
                    // wrong mode with the invalid-pattern message.
                    binding.patternLockView.setViewMode(PatternLockView.MODE_WRONG);
                    binding.messageText.setText(getContext().getString(R.string.invalid_pattern));
                }
            }

            @Override
            public void onCleared() {
            }
        });

        // All swipe-area touches go to handleSwipeTouch, which consumes them unless it throws.
        binding.swipeArea.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleSwipeTouch(event);
            }
        });

        // Pressing scales the button to 1.1 over 240 ms. If that completes while held, it may show
        // the drawer tip, vibrates 60 ms, scales back over 120 ms and registers a wallpaper
        // listener that applies the dark or light theme and toggle icon. Releasing or cancelling
        // first cancels the press animation, whose cancel callback may show the launch tip, then
        // scales back. Every event is consumed.
        binding.toggleButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stored in the shared field so the matching up or cancel event cancels
                        // this same animation.
                        animator = binding.toggleButton.animate();
                        animator
                                .scaleX(1.1f)
                                .scaleY(1.1f)
                                .setDuration(240)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (AppSettings.getInstance().consumeDrawerTip()) {
                                            Toast.makeText(getContext(), getContext().getString(R.string.swipe_up_to_show_drawer), Toast.LENGTH_SHORT).show();
                                        }

                                        // Vibrate and start animation
                                        DeviceUtils.vibrate(getContext(), 60);
                                        // setListener(null) comes first because the animator is
                                        // the same object; otherwise finishing this shrink would
                                        // run this end handler again.
                                        animator
                                                .setListener(null)
                                                .scaleX(1f)
                                                .scaleY(1f)
                                                .setDuration(120)
                                                .start();

                                        // Each completed press calls register with a new listener;
                                        // the icon change it triggers is posted to the view's
                                        // queue.
                                        WallpaperWatcher.register(getContext(), new WallpaperChangeListener() {
                                            private void applyIcon(boolean isDark) {
                                                if (isDark) {
                                                    WallpaperWatcher.applyDarkTheme(getContext());
                                                    binding.toggleButton.setImageDrawable(
                                                            IconPackManager.get().themeConfig.notification.getIcon(R.drawable.ic_show_tet_shape_drawer_dark));
                                                } else {
                                                    WallpaperWatcher.applyLightTheme(getContext());
                                                    binding.toggleButton.setImageDrawable(
                                                            IconPackManager.get().themeConfig.notification.getIcon(R.drawable.ic_show_tet_shape_drawer));
                                                }
                                            }

                                            @Override
                                            public void onWallpaperChanged(boolean isDark) {
                                                post(() -> applyIcon(isDark));
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                })
                                .start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Swapping the listener before cancel keeps the long-press actions from
                        // running on a short tap: the cancel reaches only this listener, whose end
                        // callback does nothing.
                        animator.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                if (AppSettings.getInstance().consumeLaunchTip()) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.swipe_up_to_show_drawer), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });

                        // Cancel the ongoing animation
                        animator.cancel();

                        // Reset the view itself
                        animator
                                .setListener(null)
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(120)
                                .start();

                        break;
                }

                // Mark event as done
                return true;
            }
        });
        // Same press-and-hold handling as the toggle button, but a completed press opens the
        // camera, or defers it when a code is set, and hides the lock screen; tips use the camera
        // text.
        binding.cameraButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        animator = binding.cameraButton.animate();
                        animator
                                .scaleX(1.1f)
                                .scaleY(1.1f)
                                .setDuration(240)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        try {
                                            if (AppSettings.getInstance().consumeDrawerTip()) {
                                                Toast.makeText(getContext(), getContext().getString(R.string.swipe_up_to_show_camera), Toast.LENGTH_SHORT).show();
                                            }

                                            // Vibrate and start animation
                                            DeviceUtils.vibrate(getContext(), 60);
                                            animator
                                                    .setListener(null)
                                                    .scaleX(1f)
                                                    .scaleY(1f)
                                                    .setDuration(120)
                                                    .start();

                                            // With the code lock enabled and a lock code set,
                                            // the camera request is deferred through
                                            // isWaittingCamera. The lock screen hides in both
                                            // cases. A null overlayService throws, and that is
                                            // only logged.
                                            if (AppSettings.getInstance().isLockCodeEnabled() && !AppSettings.getInstance().getLockCode().isEmpty()) {
                                                OverlayService.overlayService.isWaittingCamera = true;
                                            } else {
                                                OverlayService.overlayService.openCamera();
                                            }
                                            hideLockScreen();
                                        } catch (Exception ex) {
                                            Logger.logException("camera open lockscreen", ex);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                })
                                .start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // As with the toggle button, the replacement listener keeps the camera
                        // from opening when the press is released before the grow animation
                        // finishes.
                        animator.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                if (AppSettings.getInstance().consumeLaunchTip()) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.swipe_up_to_show_camera), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });

                        // Cancel the ongoing animation
                        animator.cancel();

                        // Reset the view itself
                        animator
                                .setListener(null)
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(120)
                                .start();

                        break;
                }

                // Mark event as done
                return true;
            }
        });

        // Whenever the system UI visibility changes, the immersive flags are requested again on
        // the next loop turn.
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                postHideSystemUi();
            }
        });


        // Expanding notificationExt switches to slide animations and reloads the full list.
        binding.notificationExt.setLockScreenExtListener(new LockScreenListener() {
            @Override
            public void onExtRequested() {
                // Slide animations must be installed before the reload so the newly shown rows
                // animate in with them.
                updateItemAnimator(true);
                loadNotificationsAsync();
            }
        });

        // Carrier text left margin = getCarrierTextMargin() + 5 dp. For example, 20 with 5 dp at
        // density 2 (10 px) gives 30 px. It is applied only when the setting is positive.
        if (AppSettings.getInstance().getCarrierTextMargin() > 0) {
            RelativeLayout.LayoutParams lpt = (RelativeLayout.LayoutParams) binding.carrierText.getLayoutParams();
            lpt.leftMargin = AppSettings.getInstance().getCarrierTextMargin() + DeviceUtils.dpToPx(getContext(), 5);
            binding.carrierText.setLayoutParams(lpt);
        }

        // The right status view's right margin is getRightStatusMargin() + 5 dp, applied only when
        // that value is positive.
        if (AppSettings.getInstance().getRightStatusMargin() > 0) {
            RelativeLayout.LayoutParams lpt = (RelativeLayout.LayoutParams) binding.rightStatusView.getLayoutParams();
            lpt.rightMargin = AppSettings.getInstance().getRightStatusMargin() + DeviceUtils.dpToPx(getContext(), 5);
            binding.rightStatusView.setLayoutParams(lpt);
        }

        // With a custom icon pack, both buttons take icons from its theme, the toggle starting
        // with the dark variant.
        if (IconPackManager.get().customIconPack()) {
            binding.toggleButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIcon(R.drawable.ic_show_tet_shape_drawer_dark));
            binding.cameraButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIcon(R.drawable.ic_show_tet_shape_camera));
        }

        // Sets the PIN or pattern input to match the current settings before the first show.
        resetCodeScreen();


        // The hint image is sized to half the screen width.
        RelativeLayout.LayoutParams lpt = (RelativeLayout.LayoutParams) binding.hintImage.getLayoutParams();
        lpt.width = AppContext.getInstance().getScreenWidth() / 2;
        binding.hintImage.setLayoutParams(lpt);
        binding.hintImage.setImageResource(R.drawable.ic_lock_screen_hint);

        // Posted because before layout the panel's getHeight() is 0, which would make the
        // one-third offset 0.
        post(() -> hideBottomPanel());
        // Fetches the active notifications now; with the tip setting on, the top three move to
        // notificationExt a second later.
        refreshNotifications();
    }


    /**
     * Requests fullscreen layout with status and navigation bars hidden; IMMERSIVE_STICKY lets an
     * edge swipe show the bars briefly before they hide again.
     */
    private void applyHideSystemUi() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Runs on the UI thread, called from loadNotifications. It replaces the adapter items
     * wholesale; rows within both counts are notified as changed, the rest as inserted or removed.
     */
    private void updateNotificationList(ArrayList<SbnExtNew> itemList) {
        try {
            int oldCount = notificationAdapter.getItemCount();
            // Cleared and refilled in place because the adapter exposes its items list; the counts
            // taken before and after drive the notifications below.
            notificationAdapter.items.clear();
            notificationAdapter.items.addAll(itemList);
            int newCount = notificationAdapter.getItemCount();
            // Example: 5 old rows and 3 new give changed rows 0..2 and removed rows 3..4; 2 old
            // and 6 new give changed rows 0..1 and inserted rows 2..5.
            notificationAdapter.notifyItemRangeChanged(0, Math.min(oldCount, newCount));
            if (newCount > oldCount)
                notificationAdapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
            else if (newCount < oldCount)
                notificationAdapter.notifyItemRangeRemoved(newCount, oldCount - newCount);
        } catch (Exception ex) {
            Logger.logException("notify ls", ex);
        }
    }

    /**
     * Runs on the UI thread via loadNotificationsAsync. Order: notificationExt items first, then,
     * only if any remain, a TITLE_OLD header and the other notifications. The list is built into a
     * new ArrayList, then swapped into the adapter.
     */
    private void loadNotifications() {
        if (NotificationServiceCustom.myService != null) {
            try {
                ArrayList<SbnExtNew> itemList = new ArrayList<>();
                itemList.addAll(binding.notificationExt.items);

                if (notifications.size() > 0) {
                    itemList.add(new SbnExtNew(SbnExtNew.ITEM_TYPE.TITLE_OLD));
                    itemList.addAll(notifications);
                }

                updateNotificationList(itemList);
            } catch (Throwable throwable) {
                Logger.logThrowable("init notification ls", throwable);
            }
        } else {
            Logger.log("NotificationServiceCustom null");
        }

    }

    /**
     * Moves up to three notifications from the front of notifications into notificationExt,
     * replacing what it held, then refreshes it. With five notifications, entries 0..2 move and
     * 3..4 stay; with none, notificationExt ends empty. addAll copies the subList before removeAll
     * changes the source list, and removeAll drops every entry equal to a moved one.
     */
    private void loadTopNotifications() {
        binding.notificationExt.items.clear();
        binding.notificationExt.items.addAll(notifications.subList(0, Math.min(3, notifications.size())));
        notifications.removeAll(binding.notificationExt.items);
        binding.notificationExt.refreshItems();

    }

    /**
     * Turns the notification tip setting off and hides the tip view; the notifications already
     * moved stay in notificationExt.
     */
    private void onClearClick(View view) {
        AppSettings.getInstance().setShowNotificationTip(false);
        binding.tipView.setVisibility(View.GONE);
    }

    /**
     * Returns to the main lock layout and clears the deferred camera flag the camera button sets
     * when a code is required.
     */
    private void onHomeClick(View view) {
        showLockScreen();
        if (OverlayService.overlayService != null)
            OverlayService.overlayService.isWaittingCamera = false;

    }

    /**
     * Parks unlockPanel a third of its height below its resting place and hides it; the code-mode
     * swipe starts the panel from this same offset.
     */
    private void hideBottomPanel() {
        if (binding != null) {
            binding.unlockPanel.setTranslationY(binding.unlockPanel.getHeight() / 3.0f);
            binding.unlockPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any earlier authentication, then checks support, Android M, the keyguard and
     * fingerprint services, hardware, enrolled fingers, key creation and cipher setup. Only when
     * all pass does it start authentication with a CryptoObject, a LockAuthCallback for this view
     * and a new CancellationSignal. It is reached through startFingerprintAsync when the window
     * gains focus.
     */
    private void startFingerprint() {
        cancelFingerprint();
        if (!FingerprintSupport.isAvailable(getContext())) {
            fingerprintActive = false;
            return;
        }
        // The fingerprint manager and keystore key specs used below need Android M.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fingerprintActive = false;
            return;
        }


        KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);

        if (keyguardManager != null && fingerprintManager != null) {
            if (!fingerprintManager.isHardwareDetected()) {
                fingerprintActive = false;
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                fingerprintActive = false;
            } else if (!createKey()) {
                fingerprintActive = false;
                return;
            } else if (initCipher()) {
                FingerprintManager.CryptoObject crypto = new FingerprintManager.CryptoObject(cipher);

                FingerprintAuthenticator helper = new FingerprintAuthenticator(getContext(), new LockAuthCallback(this));

                // Stored so cancelFingerprint, or the next start, can stop this authentication.
                cancelSignal = new CancellationSignal();
                helper.authenticate(fingerprintManager, crypto, cancelSignal);
                fingerprintActive = true;
            } else {
                fingerprintActive = false;
                return;
            }

        } else {
            fingerprintActive = false;
            return;
        }
    }

    /**
     * Hands lockContent and lockHolder to LockManager.setupLock; unlockWindow later passes the
     * same pair to teardownLock.
     */
    private void lockWindow() {
        LockManager.setupLock(getContext(), binding.lockContent, binding.lockHolder);
    }

    /**
     * Binds the app-wide status state and mode into statusView; any exception is ignored.
     */
    private void applyStatus() {
        try {
            NotificationUtils.bindStatus(Application.get().statusState, Application.get().statusMode, binding.statusView);
        } catch (Exception ex) {
        }
    }

    /**
     * Shows the full wallpaper, then blurs a quarter-size copy: a 1080x2400 screen gives 270x600,
     * blurred with radius 25, the largest the RenderScript blur accepts. The result becomes
     * blurBitmap, the blur view's background and the source for every notification blur view.
     * RenderScript objects are destroyed once the output is copied. It runs on the UI thread
     * because loadWallpaper posts it; any exception is ignored.
     */
    private void applyBlurredWallpaper(Bitmap wallpaper) {
        try {
            binding.wallpaperView.setBackground(new BitmapDrawable(getResources(), wallpaper));

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(wallpaper, Application.get().getScreenWidth() / 4, Application.get().getScreenHeight() / 4, true);
            blurBitmap = Bitmap.createBitmap(scaledBitmap);

            RenderScript rs = RenderScript.create(getContext());
            Allocation overlayAlloc = Allocation.createFromBitmap(rs, scaledBitmap);

            Allocation out = Allocation.createTyped(rs, overlayAlloc.getType());

            // U8_4 is the four-channel 8-bit element matching ARGB_8888 bitmaps.
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setRadius(25f);
            blur.setInput(overlayAlloc);
            blur.forEach(out);

            out.copyTo(blurBitmap);

            overlayAlloc.destroy();
            out.destroy();
            blur.destroy();
            rs.destroy();

            binding.blurView.setBackground(new BitmapDrawable(getResources(), blurBitmap));

            for (BlurViewNotification b : getListBlur())
                b.setBlur(false, blurBitmap);

        } catch (Exception ex) {

        }
    }

    /**
     * Uses the given home wallpaper unblurred as the background, but takes the app's
     * defaultWallpaper as blurBitmap for the blur view and the notification blur views; errors
     * while updating those are ignored.
     */
    private void applyHomeWallpaper(Bitmap wallpaper) {
        binding.wallpaperView.setBackground(new BitmapDrawable(getResources(), wallpaper));
        blurBitmap = Application.get().defaultWallpaper;
        binding.blurView.setBackground(new BitmapDrawable(getResources(), blurBitmap));
        try {
            for (BlurViewNotification b : getListBlur())
                b.setBlur(false, blurBitmap);
        } catch (Exception ex) {
        }
    }

    /**
     * Reached through ThreadUtils.execute in updateWallpaper, and posts its results to the UI
     * thread. On Android N and up it first tries the system lock wallpaper, decoding it only when
     * its size differs from lastWallpaperSize, then crops, scales and blurs it. Below N, with no
     * lock wallpaper file, or when that path throws, it falls back to the home wallpaper file,
     * applied only when its name differs from lastWallpaperName. On M and up both paths need read
     * and write storage permission.
     */
    private void loadWallpaper() {
        // thử lấy wallpaper ls theo cách mới trước
        try {
            boolean hasWriteExternalPermisson = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasReadExternalPermisson = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!hasWriteExternalPermisson || !hasReadExternalPermisson))
                return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                WallpaperManager wpm = WallpaperManager.getInstance(getContext());
                ParcelFileDescriptor pfd = wpm.getWallpaperFile(WallpaperManager.FLAG_LOCK);
                if (pfd != null) {
                    // A matching byte size counts as unchanged, and the descriptor is closed
                    // before returning.
                    if (lastWallpaperSize == pfd.getStatSize()) {
                        Logger.log("wallpaper ls không thay đổi, bỏ qua");
                        pfd.close();
                        return;
                    } else {
                        Logger.log("lấy wallpaper ls mới");
                    }
                    lastWallpaperSize = pfd.getStatSize();
                    Bitmap wallpaper = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                    pfd.close();
                    if (wallpaper != null && !wallpaper.isRecycled()) {
                        // Oversize images are cropped to the screen: the left edge is kept and the
                        // height is centered. Example: 1440x3200 on a 1080x2400 screen keeps x
                        // 0..1079 and y 400..2799, since (3200 - 2400) / 2 = 400.
                        if (wallpaper.getWidth() > Application.get().getScreenWidth()
                                || wallpaper.getHeight() > Application.get().getScreenHeight()) {
                            int w = wallpaper.getWidth() > Application.get().getScreenWidth() ? Application.get().getScreenWidth() : wallpaper.getWidth();
                            int h;
                            int y = 0;
                            if (wallpaper.getHeight() > Application.get().getScreenHeight()) {
                                y = (wallpaper.getHeight() - Application.get().getScreenHeight()) / 2;
                                h = Application.get().getScreenHeight();
                            } else {
                                h = wallpaper.getHeight();
                            }

                            wallpaper = Bitmap.createBitmap(
                                    wallpaper,
                                    0, //Start Pixel Location: X
                                    y, //Start Pixel Location: Y
                                    w, // width size
                                    h // height size
                            );
                        }

                        if (wallpaper != null && !wallpaper.isRecycled()) {
                            try {
                                // Scaling to the exact screen size does not keep the aspect ratio;
                                // a 1000x1000 image becomes 1080x2400.
                                Bitmap scaledWallpaper = Bitmap.createScaledBitmap(wallpaper, Application.get().getScreenWidth(), Application.get().getScreenHeight(), true);
                                if (scaledWallpaper != null && !scaledWallpaper.isRecycled()) {
                                    post(() -> applyBlurredWallpaper(scaledWallpaper));
                                }
                            } catch (Throwable throwable) {
                                Logger.logThrowable("wallpaper ls gen", throwable);
                            }
                        }
                    }
                    // Returns whether or not decoding worked, so the home wallpaper fallback runs
                    // only when no lock wallpaper file exists.
                    return;
                } else {
                    // No lock wallpaper file: the size is reset so one set later is decoded even
                    // if its size matches an older file.
                    lastWallpaperSize = 0;
                }
            }
        } catch (Throwable throwable) {

        }

        // dùng cách cũ, lấy wallpaper home từ file

        try {
            File wallpaperFile = WallpaperUtils.getHomeWallpaperFile(getContext());

            if (wallpaperFile != null) {
                // The name without .jpg is the change key for this path.
                String currentWallpaperName = wallpaperFile.getName().replace(".jpg", "");

                Bitmap wallpaper = WallpaperUtils.getHomeWallpaper(getContext());

                // A failed decode also takes the skip branch and leaves the name unchanged, so the
                // next call tries again.
                if (wallpaper != null && !wallpaper.isRecycled() && !lastWallpaperName.equals(currentWallpaperName)) {
                    Logger.log("lấy wallpaper home cho vào wallpaper ls");
                    lastWallpaperName = currentWallpaperName;
                    post(() -> applyHomeWallpaper(wallpaper));

                } else {
                    Logger.log("ls đang dùng wallpaper home rồi, bỏ qua");
                    return;
                }
            }
        } catch (Throwable e) {

        }

    }

    /**
     * Maps the app-wide signalLevel 1..4 to the matching bar icons; 0 and any other value show the
     * empty icon.
     */
    private void updateSignalIcon() {
        try {
            switch (Application.get().signalLevel) {
                case 1:
                    binding.signalIcon.setImageResource(R.drawable.ic_signal_1_2_black_24dp);
                    break;
                case 2:
                    binding.signalIcon.setImageResource(R.drawable.ic_signal_2_2_black_24dp);
                    break;
                case 3:
                    binding.signalIcon.setImageResource(R.drawable.ic_signal_3_3_black_24dp);
                    break;
                case 4:
                    binding.signalIcon.setImageResource(R.drawable.ic_signal_4_4_black_24dp);
                    break;
                default:
                    binding.signalIcon.setImageResource(R.drawable.ic_signal_0_0_black_24dp);
                    break;
            }
        } catch (Exception ex) {
            Logger.logException("updateSignal", ex);
        }
    }

    /**
     * Applies one status update on the UI thread. networkType 0 shows the network icon for levels
     * 0..3 and leaves the previous image for other levels; type 1 shows msg as text when
     * non-empty; any other type hides both. The charging flag toggles its icon, and the
     * full-screen fingerprint icon replaces the signal icon. Exceptions, such as a null msg with
     * type 1, are logged.
     */
    private void updateLockStatus(String clockStr, String dateStr, int networkType, int networkLevel, String msg, boolean isCharging, boolean isFingerFullScreen) {
        try {
            // Clock and date go to the adapter through setLabels.
            notificationAdapter.setLabels(clockStr, dateStr);
            if (networkType == 0) {
                binding.networkIcon.setVisibility(View.VISIBLE);
                binding.networkText.setVisibility(View.GONE);
                switch (networkLevel) {
                    case 0:
                        binding.networkIcon.setImageResource(R.drawable.ic_si_wired_gen_light);
                        break;
                    case 1:
                        binding.networkIcon.setImageResource(R.drawable.ic_si_wired_2g_light);
                        break;
                    case 2:
                        binding.networkIcon.setImageResource(R.drawable.ic_si_wired_3g_light);
                        break;
                    case 3:
                        binding.networkIcon.setImageResource(R.drawable.ic_si_wired_4g_light);
                        break;
                }
            } else if (networkType == 1) {
                binding.networkIcon.setVisibility(View.GONE);
                if (!msg.equals("")) {
                    binding.networkText.setVisibility(View.VISIBLE);
                    binding.networkText.setText(msg);
                } else {
                    binding.networkText.setVisibility(View.GONE);
                }
            } else {
                binding.networkIcon.setVisibility(View.GONE);
                binding.networkText.setVisibility(View.GONE);
            }
            if (isCharging) {
                binding.chargingIcon.setImageResource(R.drawable.ic_lock_screen_charging);
                binding.chargingIcon.setVisibility(View.VISIBLE);
            } else {
                binding.chargingIcon.setVisibility(View.GONE);
            }
            if (isFingerFullScreen) {
                binding.fingerprintIcon.setImageResource(R.drawable.ic_fp_40px);
                binding.fingerprintIcon.setVisibility(View.VISIBLE);
                binding.signalIcon.setVisibility(View.GONE);

            } else {
                binding.fingerprintIcon.setVisibility(View.GONE);
                binding.signalIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Logger.logException("tik tak LS", ex);
        }
    }

    /**
     * Drives both unlock modes from swipe-area touches. Down records start point and time and
     * picks the mode. Move tracks only upward distance: swipe mode lifts the whole view and fades
     * in the blur, code mode cross-fades the main layout into the unlock panel. Up or cancel
     * commits or reverts by distance, alpha or speed. It returns true to consume every event and
     * false only when something throws.
     */
    private boolean handleSwipeTouch(MotionEvent event) {
        try {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchStartY = event.getRawY();
                    touchStartTime = System.currentTimeMillis();

                    // Same test as hideLockScreen: code mode needs the code lock on, type 0 or 1,
                    // and a non-empty code.
                    if (AppSettings.getInstance().isLockCodeEnabled()
                            && (AppSettings.getInstance().getLockCodeType() == 0
                            || AppSettings.getInstance().getLockCodeType() == 1)
                            && !AppSettings.getInstance().getLockCode().isEmpty()) {
                        swipeMode = false;
                    } else {
                        swipeMode = true;
                        // Blur refresh pauses while the whole view slides; the end of either slide
                        // animation turns it back on. Code mode leaves the flag as it is.
                        blurEnabled = false;
                    }

                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    // Clamped to 0 or less, so dragging below the start point has no effect; by is
                    // negative while moving up.
                    float by = Math.min(event.getRawY() - touchStartY, 0);

                    if (swipeMode) {
                        setTranslationY(by);

                        // Blur alpha reaches 1 after a third of the main layout's height. Example:
                        // height 1800, a 300 px drag gives 300 / 600 = 0.5.
                        float alpha = Math.min(Math.abs(by) / (binding.mainLayout.getHeight() / 3.0f), 1);

                        binding.blurView.setAlpha(alpha);

                        // Past half the view's height LockManager.lockDevice() is called, and
                        // again on each further move event beyond that point.
                        if (by < -getHeight() / 2) {
                            LockManager.lockDevice();
                        }
                    } else {
                        // Same ratio as swipe mode, but it fades the main layout out while the
                        // panel, blur and dim fade in.
                        float alpha = Math.min(Math.abs(by) / (binding.mainLayout.getHeight() / 3.0f), 1);

                        if (binding.mainLayout.getVisibility() != View.VISIBLE) {
                            binding.mainLayout.setVisibility(View.VISIBLE);
                        }

                        binding.mainLayout.setAlpha(1.0f - alpha);

                        if (binding.unlockPanel.getVisibility() != View.VISIBLE) {
                            binding.unlockPanel.setVisibility(View.VISIBLE);
                        }

                        by = Math.max(0f, by + binding.unlockPanel.getHeight() / 3.0f);
                        // by now holds the panel's offset, starting a third of its height low and
                        // rising with the finger: height 900 starts at 300, and a 120 px drag
                        // gives max(0, -120 + 300) = 180.
                        binding.unlockPanel.setAlpha(alpha);
                        binding.unlockPanel.setTranslationY(by);

                        binding.blurView.setAlpha(alpha);

                        binding.dimView.setAlpha(alpha);
                    }


                }
                break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {

                    // touchStartTime is reused to hold the gesture length in milliseconds.
                    touchStartTime = (System.currentTimeMillis() - touchStartTime);
                    // Quick means more than 1 px per ms upward; 300 px in 200 ms gives 1.5 and
                    // counts even when the distance threshold is not reached.
                    boolean isQuickSwipe = (touchStartY - event.getRawY()) / touchStartTime > 1;

                    if (swipeMode) {
                        // Unlocks when lifted at least 40% of the view's height, 960 px of 2400,
                        // or after a quick swipe; otherwise the view slides back and the blur
                        // fades out.
                        if ((Math.abs(getTranslationY()) >= getHeight() * .4f) || isQuickSwipe) {
                            animate()
                                    .translationY(-getHeight())
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            if (unlockListener != null) {
                                                unlockListener.unLock();
                                            }
                                            blurEnabled = true;
                                        }
                                    })
                                    .start();
                        } else {
                            animate()
                                    .translationY(0)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            blurEnabled = true;
                                        }
                                    })
                                    .start();
                            binding.blurView.animate()
                                    .alpha(0)
                                    .setListener(null)
                                    .start();
                        }
                    } else {
                        // Code mode commits when the main layout alpha is below 0.4, meaning a
                        // drag past 0.6 of a third of its height (360 px of 1800), or on a quick
                        // swipe.
                        if (binding.mainLayout.getAlpha() < 0.4f || isQuickSwipe) {
                            binding.mainLayout.animate()
                                    .alpha(0)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            // GONE after the fade so the hidden main layout no
                                            // longer takes touches meant for the unlock panel.
                                            binding.mainLayout.setVisibility(View.GONE);
                                        }
                                    })
                                    .start();

                            binding.unlockPanel.animate()
                                    .alpha(1)
                                    .translationY(0)
                                    .setListener(null)
                                    .start();

                            binding.blurView.animate()
                                    .alpha(1)
                                    .setListener(null)
                                    .start();

                            binding.dimView.animate()
                                    .alpha(1)
                                    .setListener(null)
                                    .start();
                        } else {
                            binding.mainLayout.animate()
                                    .alpha(1)
                                    .setListener(null)
                                    .start();

                            // Reverting returns the panel to the same one-third offset that
                            // hideBottomPanel and showLockScreen use, then hides it once the
                            // animation ends.
                            binding.unlockPanel.animate()
                                    .alpha(0)
                                    .translationY(binding.unlockPanel.getHeight() / 3.0f)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            binding.unlockPanel.setVisibility(View.GONE);
                                        }
                                    })
                                    .start();

                            binding.blurView.animate()
                                    .alpha(0)
                                    .setListener(null)
                                    .start();

                            binding.dimView.animate()
                                    .alpha(0)
                                    .setListener(null)
                                    .start();
                        }
                    }


                }
                break;
                default:
                    break;
            }

            return true;
        } catch (Exception ex) {
            Logger.logException("processTouch LS", ex);
            return false;
        }
    }

    /**
     * Shows the PIN keyboard for lock code type 0 or the pattern for 1, when the code lock is
     * enabled and its type is not -1. Other types show the container without touching either input.
     * When disabled, everything is hidden.
     */
    private void resetCodeScreen() {
        try {
            if (AppSettings.getInstance().isLockCodeEnabled() && AppSettings.getInstance().getLockCodeType() != -1) {
                binding.codeContainer.setVisibility(View.VISIBLE);

                if (AppSettings.getInstance().getLockCodeType() == 0) {
                    binding.messageText.setVisibility(View.GONE);
                    binding.pinKeyboard.setVisibility(View.VISIBLE);
                    binding.pinKeyboard.setMsg(getContext().getString(R.string.hint_input_pin));
                    // Four-digit mode follows isFourDigitPin().
                    binding.pinKeyboard.set4Digit(AppSettings.getInstance().isFourDigitPin());
                    binding.pinKeyboard.setErrorState(false);
                    binding.patternLockView.setVisibility(View.GONE);
                } else if (AppSettings.getInstance().getLockCodeType() == 1) {
                    binding.messageText.setVisibility(View.VISIBLE);
                    binding.pinKeyboard.setVisibility(View.GONE);
                    binding.messageText.setText(getContext().getString(R.string.draw_pattern));
                    binding.patternLockView.setVisibility(View.VISIBLE);
                    binding.patternLockView.setViewMode(PatternLockView.MODE_WRONG);
                    binding.patternLockView.clearPattern();
                }
            } else {
                binding.codeContainer.setVisibility(View.GONE);
                binding.messageText.setVisibility(View.GONE);
                binding.pinKeyboard.setVisibility(View.GONE);
                binding.patternLockView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Logger.logException("resetCodeScreen", ex);
        }
    }

    /**
     * Undoes lockWindow; refreshLockScreen calls it as its last step.
     */
    private void unlockWindow() {
        LockManager.teardownLock(binding.lockContent, binding.lockHolder);
    }

    /**
     * Cancels a running authentication if its signal is not yet cancelled and forgets the signal;
     * with none held it only clears fingerprintActive. Any exception is ignored.
     */
    public void cancelFingerprint() {
        try {
            if (cancelSignal != null) {
                if (!cancelSignal.isCanceled())
                    cancelSignal.cancel();
                cancelSignal = null;
            }

            fingerprintActive = false;
        } catch (Exception ex) {

        }
    }

    /**
     * The load is posted to the UI thread, which edits the lists it copies; synchronized covers only
     * the scheduling call.
     */
    public synchronized void loadNotificationsAsync() {
        post(() -> this.loadNotifications());
    }

    /**
     * Refetches the full active list from the service, then hands the single notification to
     * notificationExt.
     */
    public synchronized void addNotification(StatusBarNotification sbn) {
        refreshNotifications();
        if (binding != null)
            binding.notificationExt.updateNotification(sbn);
    }

    /**
     * Resets to the starting state: the view in place, the main layout opaque, blur, dim and
     * unlock panel transparent, the panel hidden a third of its height low, and the list scrolled
     * to the top. The code inputs are reset from current settings last.
     */
    public void showLockScreen() {
        setVisibility(View.VISIBLE);
        setTranslationY(0f);
        binding.mainLayout.setVisibility(View.VISIBLE);
        binding.mainLayout.setAlpha(1);
        binding.blurView.setAlpha(0);
        binding.dimView.setAlpha(0);
        binding.unlockPanel.setAlpha(0);
        binding.unlockPanel.setVisibility(View.GONE);
        binding.unlockPanel.setTranslationY(binding.unlockPanel.getHeight() / 3.0f);


        if (binding != null)
            binding.notificationList.scrollToPosition(0);

        // The hint is shown only when isShowLockHint() is true; otherwise it is invisible but keeps
        // its space.
        if (!AppSettings.getInstance().isShowLockHint())
            binding.hintImage.setVisibility(View.INVISIBLE);
        else {
            binding.hintImage.setVisibility(View.VISIBLE);
        }
        resetCodeScreen();
    }

    /**
     * Runs startFingerprint through ThreadUtils.execute, so key generation is not done inside
     * onWindowFocusChanged.
     */
    public void startFingerprintAsync() {
        ThreadUtils.execute(() -> this.startFingerprint());
    }

    /**
     * Empties the adapter. With a footer it removes the cnt rows after the header under slide
     * animations: old size + 1, so 4 items remove 5 rows, and none when it was empty. Any
     * exception falls back to a full refresh.
     */
    public void resetNotificationList(boolean hasFooter) {
        if (binding == null)
            return;
        binding.notificationExt.expand(hasFooter);
        // Read before the clear: the old count minus one, so 4 rows give removals at positions
        // 1..3 after the first row.
        int cnt = notificationAdapter.getItemCount() - 1;
        notificationAdapter.items.clear();
        try {
            if (hasFooter) {
                updateItemAnimator(true);
                notificationAdapter.notifyItemRangeRemoved(1, cnt);
            } else {
                notificationAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts lockWindow to the UI thread.
     */
    public void lockWindowAsync() {
        post(() -> lockWindow());
    }

    /**
     * Sees every touch before the children and turns a pull on the list into expanding or
     * collapsing notificationExt, only while the first row is fully visible. With notificationExt
     * gone, pulling down drags the list at 40% and expands after 160 px; with it shown and in
     * state 0, pushing up does the same and collapses after 160 px. Up or cancel springs the list
     * back. Every event is then passed to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (binding.notificationList.getTranslationY() != 0)
                    binding.notificationList.animate().translationY(0).start();
                dragging = false;
                touchDownY = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    break;
                }
                // A zero start means the down event was missed or already reset, so the first move
                // becomes the start.
                if (touchDownY == 0) {
                    touchDownY = ev.getRawY();
                }
                float diff = ev.getRawY() - touchDownY;
                if (binding.notificationExt.getVisibility() == GONE) {
                    if (diff >= 0) {
                        // Example: a 100 px pull moves the list 40 px; at 160 px, 64 px moved, the
                        // expand fires, and dragging blocks it from firing again.
                        binding.notificationList.setTranslationY(diff * 0.4f);
                        if (diff >= 160) {
                            dragging = true;
                            resetNotificationList(true);
                        }
                    } else {
                        //reset to statr position
                        binding.notificationList.setTranslationY(0);
                    }
                } else {
                    if (binding.notificationExt.state == 0) {
                        if (diff <= 0) {
                            binding.notificationList.setTranslationY(diff * 0.4f);
                            if (diff <= -160) {
                                dragging = true;
                                if (binding != null) {
                                    binding.notificationExt.collapse();
                                }
                            }
                        } else {
                            //reset to statr position
                            binding.notificationList.setTranslationY(0);
                        }
                    }
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does in code what a finished swipe does. Swipe mode slides the view up its full height and
     * unlocks when the slide ends; code mode fades the main layout out and brings in the unlock
     * panel, blur and dim, the same end state as a committed code-mode swipe. It runs after a
     * notification tap, a settings tap or a camera press.
     */
    public void hideLockScreen() {
        swipeMode = true;
        if (AppSettings.getInstance().isLockCodeEnabled()
                && (AppSettings.getInstance().getLockCodeType() == 0
                || AppSettings.getInstance().getLockCodeType() == 1)
                && !AppSettings.getInstance().getLockCode().isEmpty()) {
            swipeMode = false;
        }

        if (swipeMode) {
            animate()
                    .translationY(-getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (unlockListener != null) {
                                unlockListener.unLock();
                            }
                            blurEnabled = true;
                        }
                    })
                    .start();
        } else {
            // Already faded out: returns so repeated calls do not restart the animations.
            if (binding.mainLayout.getAlpha() == 0)
                return;

            binding.mainLayout.animate()
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            binding.mainLayout.setVisibility(View.GONE);
                        }
                    })
                    .start();

            binding.unlockPanel.animate()
                    .alpha(1)
                    .translationY(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // Made visible at alpha 0 when the animation starts, because
                            // showLockScreen and hideBottomPanel leave the panel GONE.
                            binding.unlockPanel.setVisibility(View.VISIBLE);
                            binding.unlockPanel.setAlpha(0);
                        }
                    })
                    .start();

            binding.blurView.animate()
                    .alpha(1)
                    .setListener(null)
                    .start();

            binding.dimView.animate()
                    .alpha(1)
                    .setListener(null)
                    .start();
        }

    }

    /**
     * Sets the carrier text, no_network when the operator name is empty, optionally reloads the
     * wallpaper, posts signal and status updates, registers a wallpaper listener for the toggle
     * icon and finally tears down the lock window set up by lockWindow.
     */
    public void refreshLockScreen(boolean forceRefreshWallpaper) {
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String operatorName = tm.getNetworkOperatorName();
            if (TextUtils.isEmpty(operatorName)) {
                binding.carrierText.setVisibility(View.VISIBLE);
                binding.carrierText.setText(R.string.no_network);
            } else {
                binding.carrierText.setVisibility(View.VISIBLE);
                binding.carrierText.setText(operatorName);
            }
        }

        if (forceRefreshWallpaper) {
            updateWallpaper();
        }


        updateSignalAsync();

        updateStatusAsync();

        // This listener only swaps the toggle icon; the one registered after a toggle press also
        // applies the dark or light theme.
        WallpaperWatcher.register(getContext(), new WallpaperChangeListener() {
            private void applyIcon(boolean isDark) {
                if (isDark) {
                    binding.toggleButton.setImageDrawable(
                            IconPackManager.get().themeConfig.notification.getIcon(R.drawable.ic_show_tet_shape_drawer_dark));
                } else {
                    binding.toggleButton.setImageDrawable(
                            IconPackManager.get().themeConfig.notification.getIcon(R.drawable.ic_show_tet_shape_drawer));
                }
            }

            @Override
            public void onWallpaperChanged(boolean isDark) {
                post(() -> applyIcon(isDark));
            }
        });

        unlockWindow();
    }

    /**
     * Collects the blur views inside each attached list row, then those inside notificationExt,
     * skipping duplicates with a linear contains check. A failure in either pass is logged and the
     * other pass still runs. It is called on every pre-draw and after each wallpaper apply,
     * building a new list each time.
     */
    public ArrayList<BlurViewNotification> getListBlur() {
        ArrayList<BlurViewNotification> blurViews = new ArrayList<>();
        try {
            for (int i = 0; i < binding.notificationList.getChildCount(); i++) {
                View v = binding.notificationList.getChildAt(i);
                if (v instanceof ViewGroup) {
                    for (BlurViewNotification b : WallpaperUtils.getBlurViews((ViewGroup) v)) {
                        if (!blurViews.contains(b)) {
                            blurViews.add(b);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logError("getListBlur 0 " + ex.getMessage());
        }

        try {
            for (BlurViewNotification b : WallpaperUtils.getBlurViews(binding.notificationExt)) {
                if (!blurViews.contains(b)) {
                    blurViews.add(b);
                }
            }
        } catch (Exception ex) {
            Logger.logError("getListBlur 1 " + ex.getMessage());
        }


        return blurViews;
    }

    /**
     * Posts applyStatus to the UI thread.
     */
    public void updateStatusAsync() {
        post(() -> this.applyStatus());
    }

    /**
     * Checks storage permissions on M and up first. When no usable blurBitmap exists, both change
     * keys are reset so loadWallpaper reloads even an unchanged wallpaper, and loadWallpaper then
     * runs through ThreadUtils.execute.
     */
    public void updateWallpaper() {
        boolean hasWriteExternalPermisson = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasReadExternalPermisson = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!hasWriteExternalPermisson || !hasReadExternalPermisson))
            return;

        if (blurBitmap == null || blurBitmap.isRecycled()) {
            lastWallpaperSize = 0;
            lastWallpaperName = "";
        }

        ThreadUtils.execute(() -> this.loadWallpaper());
    }

    public void updateSignalAsync() {
        post(() -> this.updateSignalIcon());
    }

    /**
     * Captures all values for a posted updateLockStatus, so callers on any thread can use it.
     */
    public void updateLockStatusAsync(final String clockStr, final String dateStr, final int networkType, final int networkLevel, final String msg, final boolean isCharging, final boolean isFingerFullScreen) {
        post(() -> this.updateLockStatus(clockStr, dateStr, networkType, networkLevel, msg, isCharging, isFingerFullScreen));
    }


    /**
     * The pre-draw listener is added on attach, and postInvalidate requests a draw so it runs
     * soon.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        postInvalidate();
    }

    /**
     * Pairs with the add in onAttachedToWindow, so no blur refresh runs while the view is
     * detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
        super.onDetachedFromWindow();
    }


    /**
     * Each focus change requests the immersive flags again; gaining focus also restarts
     * fingerprint authentication, which cancels any earlier one first.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        postHideSystemUi();

        if (hasWindowFocus)
            startFingerprintAsync();
    }

    /**
     * Adds a posted notification to notificationExt only when getBlockStatus returns 0; any other
     * status drops it.
     */
    public void onNotificationPosted(StatusBarNotification sbn) {

        int blockStatus = NotificationUtils.getBlockStatus(getContext(), sbn);

        if (blockStatus != 0)
            return;

        binding.notificationExt.addNotification(sbn);
    }
}

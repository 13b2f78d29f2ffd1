/*
 * Inflates lock_screen_layout with no parent and looks up each named view by id once, keeping it
 * in a final field so callers reach views through fields instead of repeated searches. The only
 * way to get an instance is inflate(), and getRoot() hands back the FrameLayout root for adding to
 * a window or container. lockContent and lockHolder are the pair that LockManager.setupLock and
 * teardownLock work on: the touch-swallowing cover goes into lockHolder while lockContent is
 * hidden.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.benny.openlauncher.R;
import com.benny.openlauncher.widget.KeyBoardPIN;
import com.benny.openlauncher.widget.NotificationExtView;

/**
 * View binding for layout/lock_screen_layout.xml, written the way a generated binding is: one
 * final field a view, found by id once at inflation.
 */
public final class LockScreenLayoutBinding {
    /**
     * Kept private and reached only through getRoot(), so the root cannot be swapped after the
     * lookups below.
     */
    private final FrameLayout rootView;
    public final TextView messageText;
    public final TextView tipView;
    public final RecyclerView notificationList;
    /**
     * Built from XML through its two-argument constructor, which sets vertical orientation before
     * any rows are added.
     */
    public final NotificationExtView notificationExt;
    public final PatternLockView patternLockView;
    public final Button homeButton;
    public final KeyBoardPIN pinKeyboard;
    public final View swipeArea;
    public final ImageView toggleButton;
    public final ImageView cameraButton;
    public final TextView carrierText;
    public final LinearLayout rightStatusView;
    public final ImageView hintImage;
    public final LinearLayout unlockPanel;
    /**
     * Hidden by LockManager.setupLock while the cover sits over the window, and made visible again
     * by teardownLock.
     */
    public final FrameLayout lockContent;
    /**
     * LockManager adds its tagged cover here at most once, so the holder's child count grows by
     * one while locked.
     */
    public final FrameLayout lockHolder;
    public final TextView statusView;
    public final View wallpaperView;
    public final View blurView;
    public final LinearLayout mainLayout;
    public final ImageView signalIcon;
    public final ImageView networkIcon;
    public final TextView networkText;
    public final ImageView chargingIcon;
    public final ImageView fingerprintIcon;
    public final View dimView;
    public final ConstraintLayout codeContainer;

    /**
     * Every lookup searches the whole inflated tree. An id missing from the layout leaves its
     * field null, and a view of another type fails with ClassCastException when the generic
     * findViewById result is assigned.
     */
    private LockScreenLayoutBinding(FrameLayout rootView) {
        this.rootView = rootView;
        messageText = rootView.findViewById(R.id.messageText);
        tipView = rootView.findViewById(R.id.tipView);
        notificationList = rootView.findViewById(R.id.notificationList);
        notificationExt = rootView.findViewById(R.id.notificationExt);
        patternLockView = rootView.findViewById(R.id.patternLockView);
        homeButton = rootView.findViewById(R.id.homeButton);
        pinKeyboard = rootView.findViewById(R.id.pinKeyboard);
        swipeArea = rootView.findViewById(R.id.swipeArea);
        toggleButton = rootView.findViewById(R.id.toggleButton);
        cameraButton = rootView.findViewById(R.id.cameraButton);
        carrierText = rootView.findViewById(R.id.carrierText);
        rightStatusView = rootView.findViewById(R.id.rightStatusView);
        hintImage = rootView.findViewById(R.id.hintImage);
        unlockPanel = rootView.findViewById(R.id.unlockPanel);
        lockContent = rootView.findViewById(R.id.lockContent);
        lockHolder = rootView.findViewById(R.id.lockHolder);
        statusView = rootView.findViewById(R.id.statusView);
        wallpaperView = rootView.findViewById(R.id.wallpaperView);
        blurView = rootView.findViewById(R.id.blurView);
        mainLayout = rootView.findViewById(R.id.mainLayout);
        signalIcon = rootView.findViewById(R.id.signalIcon);
        networkIcon = rootView.findViewById(R.id.networkIcon);
        networkText = rootView.findViewById(R.id.networkText);
        chargingIcon = rootView.findViewById(R.id.chargingIcon);
        fingerprintIcon = rootView.findViewById(R.id.fingerprintIcon);
        dimView = rootView.findViewById(R.id.dimView);
        codeContainer = rootView.findViewById(R.id.codeContainer);
    }

    public static LockScreenLayoutBinding inflate(LayoutInflater inflater) {
        // The layout's root element must be a FrameLayout or the cast throws. With a null parent
        // the root's XML layout_ attributes produce no LayoutParams, so whoever adds getRoot() to
        // a container supplies them.
        return new LockScreenLayoutBinding((FrameLayout) inflater.inflate(R.layout.lock_screen_layout, null, false));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}

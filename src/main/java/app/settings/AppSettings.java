/*
 * Stores launcher settings in a PrefsBase store through one lazily created, process-wide instance.
 * Most getters and setters pair one string-resource key with a default written in the code. Some
 * settings use keys built by appending a group, page, drawer, flag or app identifier to a resource
 * prefix. Icon size, padding, cell height and label size are computed from the screen width,
 * column counts and a stored percentage rather than stored. Text colors follow the dark-theme
 * result, which combines the stored home layout with the system night mode. Column settings switch
 * keys on the orientation of the current Home instance, and the consume-style methods read a
 * value, write back an updated one and return the old value.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.format.DateFormat;

import androidx.core.content.ContextCompat;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;
import com.benny.openlauncher.activity.Home;
import com.benny.openlauncher.theme.IconPackManager;

import core.AppContext;
import preferences.PrefsBase;

public class AppSettings extends PrefsBase {

    /**
     * Null until the first getInstance call. Because the field is public and static, other code
     * can read it directly or assign it.
     */
    public static AppSettings instance;

    /**
     * Creates the instance on the first call, using Application.getInstance() as the context, and
     * returns that same object on every later call while the field stays set.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings(Application.getInstance());
        }
        return instance;
    }

    /**
     * Private, so instances can only come from getInstance.
     */
    private AppSettings(Context context) {
        super(context);
    }

    /**
     * The fallback comes from the default_autorotate bool resource, read through the Application's
     * resources, and applies only while no value is stored.
     */
    public boolean isDefaultAutoRotate() {
        Resources resources = Application.getInstance().getResources();
        return this.getBoolean(R.string.key_auto_rotate, resources.getBoolean(R.bool.default_autorotate));
    }

    /**
     * Reads the key_show_labels entry with a default of false. setFourDigitPin writes the same
     * entry.
     */
    public boolean isFourDigitPin() {
        return getBoolean(R.string.key_show_labels, false);
    }

    /**
     * Returns true without reading any stored value. isSupported below does the same.
     */
    public boolean isAlwaysEnabled() {
        return true;
    }

    public boolean isSupported() {
        return true;
    }

    /**
     * Not a preference: reads the grid_columns integer resource on each call. It is also the
     * fallback for the portrait grid-column key and a divisor in computeIconSize and
     * getCellHeight.
     */
    public int getColumnCount() {
        return AppContext.getInstance().getResources().getInteger(R.integer.grid_columns);
    }

    /**
     * Backed by the key_crash_count entry, default 0. setCarrierTextMargin writes the same entry.
     */
    public int getCarrierTextMargin() {
        return getInt(R.string.key_crash_count, 0);
    }

    public void setCarrierTextMargin(int carrierTextMargin) {
        putInt(R.string.key_crash_count, carrierTextMargin);
    }

    public void setDockSize(int dockSize) {
        putInt(R.string.key_dock_size, dockSize);
    }

    public int getDockSize() {
        return getInt(R.string.key_dock_size, 0);
    }

    /**
     * Read from the colorBackground color resource each time. It is never stored, so no setter
     * exists for it.
     */
    public int getBackgroundColor() {
        return ContextCompat.getColor(AppContext.getInstance(), R.color.colorBackground);
    }

    public int getAccentColor() {
        // The fallback colorAmber is resolved through the inherited context field, not through
        // AppContext.
        return getInt(R.string.key_accent_color, ContextCompat.getColor(context, R.color.colorAmber));
    }

    /**
     * Which key is read depends on Home.instance.orientation. With no Home instance the
     * non-landscape branch is always taken. getDefaultColumnsForMode reads the opposite key under
     * the same test.
     */
    public int getColumnsForMode() {
        Home home = Home.instance;
        if (home != null && home.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getInt(R.string.key_secondary_columns, 6);
        } else {
            return getInt(R.string.key_grid_columns, getColumnCount());
        }
    }

    /**
     * Reads the key opposite to getColumnsForMode. In portrait, or with no Home instance, and with
     * nothing stored, it returns 6. In landscape it falls back to getColumnCount().
     */
    public int getDefaultColumnsForMode() {
        Home home = Home.instance;
        if (home != null && home.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getInt(R.string.key_grid_columns, getColumnCount());
        } else {
            return getInt(R.string.key_secondary_columns, 6);
        }
    }

    /**
     * Backed by the key_page_order entry, default 0. The setter above and this getter share it.
     */
    public void setRightStatusMargin(int rightStatusMargin) {
        putInt(R.string.key_page_order, rightStatusMargin);
    }

    public int getRightStatusMargin() {
        return getInt(R.string.key_page_order, 0);
    }

    public boolean isShowPageHint() {
        return getBoolean(R.string.key_show_page_hint, true);
    }

    public boolean isShowLauncherHint() {
        return getBoolean(R.string.key_show_launcher_hint, true);
    }

    /**
     * Stored under key_show_footer. isLockCodeEnabled reads it back with a default of false.
     */
    public void setLockCodeEnabled(boolean lockCodeEnabled) {
        putBoolean(R.string.key_show_footer, lockCodeEnabled);
    }

    public boolean isLockCodeEnabled() {
        return getBoolean(R.string.key_show_footer, false);
    }

    public boolean isShowWallpaperTip() {
        return getBoolean(R.string.key_show_wallpaper_tip, true);
    }

    public int getAnimationSpeed() {
        return getInt(R.string.key_animation_speed, 0);
    }

    public void setAnimationSpeed(int animationSpeed) {
        putInt(R.string.key_animation_speed, animationSpeed);
    }

    public boolean isShowDockBackground() {
        return getBoolean(R.string.key_show_dock_background, true);
    }

    public boolean isShowDockIcon() {
        return getBoolean(R.string.key_show_dock_icon, true);
    }

    public boolean isShowDockTitle() {
        return getBoolean(R.string.key_show_dock_title, true);
    }

    public boolean isShowSearchIconBox() {
        return getBoolean(R.string.key_show_search_icon_box, true);
    }

    public boolean isShowSearchIcon() {
        return getBoolean(R.string.key_show_search_icon, true);
    }

    /**
     * With nothing stored, returns this app's own package name from AppContext.
     */
    public String getDefaultPackage() {
        return getStringRes(R.string.key_default_package, AppContext.getInstance().getPackageName());
    }

    public void setDefaultPackage(String packageName) {
        putStringRes(R.string.key_default_package, packageName);
    }

    /**
     * The key is the key_saved_timestamp string with the number appended, so key 5 uses the prefix
     * followed by "5". A missing entry yields -1. The getter takes a long and the setter an int,
     * but for the same numeric value both build the same key text.
     */
    public long getSavedTimestamp(long key) {
        return getLongByKey(AppContext.getInstance().getString(R.string.key_saved_timestamp) + key, -1);
    }

    public void setSavedTimestamp(int key, long timestamp) {
        putLongByKey(AppContext.getInstance().getString(R.string.key_saved_timestamp) + key, timestamp);
    }

    /**
     * The stored color wins whenever present. Only the fallback depends on isDarkTheme: white when
     * it returns true, black otherwise.
     */
    public int getSecondaryTextColor() {
        if (isDarkTheme()) {
            return getInt(R.string.key_secondary_text_color, Color.WHITE);
        } else {
            return getInt(R.string.key_secondary_text_color, Color.BLACK);
        }
    }

    public boolean isShowAppDrawer() {
        return getBoolean(R.string.key_show_app_drawer, true);
    }

    public void setShowHomeBar(boolean showHomeBar) {
        putBoolean(R.string.key_show_home_bar, showHomeBar);
    }

    public boolean isShowOverscroll() {
        return getBoolean(R.string.key_show_overscroll, true);
    }

    public int getOverlayMode() {
        return getInt(R.string.key_overlay_mode, 1);
    }

    public void setShowNotificationDot(boolean showNotificationDot) {
        putBoolean(R.string.key_show_notification_dot, showNotificationDot);
    }

    public boolean isShowSearchBar() {
        return getBoolean(R.string.key_show_search_bar, true);
    }

    public boolean isShowNotificationTip() {
        return getBoolean(R.string.key_show_dock_corners, true);
    }

    public void setShowNotificationTip(boolean showNotificationTip) {
        putBoolean(R.string.key_show_dock_corners, showNotificationTip);
    }

    public boolean isShowIconShadow() {
        return getBoolean(R.string.key_show_icon_shadow, true);
    }

    public void setShowLauncherHint(boolean showLauncherHint) {
        putBoolean(R.string.key_show_launcher_hint, showLauncherHint);
    }

    /**
     * Until a value is stored, follows the system 24-hour setting reported by
     * DateFormat.is24HourFormat for the Application context.
     */
    public boolean isUse24HourFormat() {
        return getBoolean(R.string.key_use_24_hour_format, DateFormat.is24HourFormat(Application.getInstance()));
    }

    public boolean isShowRecents() {
        return getBoolean(R.string.key_show_recents, false);
    }

    /**
     * Stored under key_default_columns, with the default_columns integer resource as fallback.
     * computeIconSize treats this value as a percentage.
     */
    public int getPageColumns() {
        return getInt(R.string.key_default_columns, AppContext.getInstance().getResources().getInteger(R.integer.default_columns));
    }

    public boolean isShowDebug() {
        return getBoolean(R.string.key_show_debug, false);
    }

    public void setShowScrollbar(boolean showScrollbar) {
        putBoolean(R.string.key_show_scrollbar, showScrollbar);
    }

    public boolean isShowHeader() {
        return getBoolean(R.string.key_show_header, true);
    }

    public void setShowHeader(boolean showHeader) {
        putBoolean(R.string.key_show_header, showHeader);
    }

    public void setShowDockBackground(boolean showDockBackground) {
        putBoolean(R.string.key_show_dock_background, showDockBackground);
    }

    /**
     * Each page has its own entry: the key_page_title prefix plus the page number. A page with no
     * title returns an empty string.
     */
    public String getPageTitle(int pageNum) {
        return getStringByKey(context.getString(R.string.key_page_title) + pageNum, "");
    }

    public void setShowEdgeEffect(boolean showEdgeEffect) {
        putBoolean(R.string.key_show_edge_effect, showEdgeEffect);
    }

    public void setShowDockFrame(boolean showDockFrame) {
        putBoolean(R.string.key_show_dock_frame, showDockFrame);
    }

    /**
     * Default 100f, the same default getIconAlpha uses.
     */
    public float getIconScale() {
        return getFloat(R.string.key_icon_scale, 100f);
    }

    public void setShowNavBar(boolean showNavBar) {
        putBoolean(R.string.key_show_nav_bar, showNavBar);
    }

    public boolean isThemeChanged() {
        return getBoolean(R.string.key_theme_changed, false);
    }

    /**
     * Reads through getHomeVisits, whose default is 1, so the first increment on a fresh store
     * writes 2.
     */
    public void incrementHomeVisits() {
        putInt(R.string.key_home_visits, getHomeVisits() + 1);
    }

    /**
     * Stored under key_show_overlay. isShowLockHint reads the same entry with a default of false.
     */
    public void setShowLockHint(boolean showLockHint) {
        putBoolean(R.string.key_show_overlay, showLockHint);
    }

    /**
     * Multiplies before dividing, so integer truncation happens once. A cell height of 100 gives
     * 500 / 6 = 83.
     */
    public int getDrawerHeight() {
        return getCellHeight() * 5 / 6;
    }

    public boolean isShowWidgetBar() {
        // Backed by the key_show_weather_bar entry, the same one setShowWidgetBar writes.
        return getBoolean(R.string.key_show_weather_bar, true);
    }

    /**
     * The key is the key_group_sort_type prefix plus the group id. Group 0 defaults to sort type 1
     * and every other group to 0.
     */
    public int getSortType(int groupID) {
        if (groupID == 0) {
            return getIntByKey(context.getString(R.string.key_group_sort_type) + groupID, 1);
        } else {
            return getIntByKey(context.getString(R.string.key_group_sort_type) + groupID, 0);
        }
    }

    public void setSortType(int groupID, int sortType) {
        putIntByKey(context.getString(R.string.key_group_sort_type) + groupID, sortType);
    }

    public boolean isAnimationEnabled() {
        return getBoolean(R.string.key_animation_enabled, true);
    }

    public void setShowAppDrawer(boolean showAppDrawer) {
        putBoolean(R.string.key_show_app_drawer, showAppDrawer);
    }

    public void setPrimaryTextColor(int primaryTextColor) {
        putInt(R.string.key_primary_text_color, primaryTextColor);
    }

    /**
     * Writes whichever key getColumnsForMode reads under the current orientation: the secondary
     * key in landscape, the grid key otherwise, including when no Home instance exists.
     */
    public void setSecondaryColumns(int secondaryColumns) {
        Home home = Home.instance;
        if (home != null && home.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            putInt(R.string.key_secondary_columns, secondaryColumns);
        } else {
            putInt(R.string.key_grid_columns, secondaryColumns);
        }
    }

    /**
     * Writes the key that getDefaultColumnsForMode reads in the same orientation, which is the
     * reverse of setSecondaryColumns.
     */
    public void setDefaultColumnsForMode(int columns) {
        Home home = Home.instance;
        if (home != null && home.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            putInt(R.string.key_grid_columns, columns);
        } else {
            putInt(R.string.key_secondary_columns, columns);
        }
    }

    /**
     * Deletes both entries rather than writing a color, so getPrimaryTextColor and
     * getSecondaryTextColor fall back to their theme-based white or black defaults. Each removal
     * is a separate edit, applied on its own.
     */
    public void resetTextColors() {
        prefs.edit().remove(getKey(R.string.key_secondary_text_color)).apply();
        prefs.edit().remove(getKey(R.string.key_primary_text_color)).apply();
    }

    public void setIconSpacingHorizontal(int iconSpacingHorizontal) {
        putInt(R.string.key_icon_spacing_horizontal, iconSpacingHorizontal);
    }

    /**
     * Stores into the key_theme_index entry that getHomeLayout reads. True stores 1, which makes
     * isDarkTheme return true. False stores 0, which makes it return false.
     */
    public void setCompactLayout(boolean value) {
        setHomeLayout(value ? 1 : 0);
    }

    public void setShowToolbar(boolean showToolbar) {
        putBoolean(R.string.key_show_tool_bar, showToolbar);
    }

    public long getLastSyncTime() {
        return getLong(R.string.key_last_sync_time, 0);
    }

    public void setShowDockTitle(boolean showDockTitle) {
        putBoolean(R.string.key_show_dock_title, showDockTitle);
    }

    public void setSavedVersion(int savedVersion) {
        putInt(R.string.key_last_version, savedVersion);
    }

    /**
     * Examples: layout 2 with night mode YES returns true and with NO returns false. If the night
     * bits are neither, layout 2 falls through to the final test and returns false. Layouts 0 and
     * 1 ignore the system and return false and true.
     */
    public boolean isDarkTheme() {
        int homeLayout = getHomeLayout();
        // Layout 2 follows the system night mode
        if (homeLayout == 2) {
            int uiMode = AppContext.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (uiMode == Configuration.UI_MODE_NIGHT_NO) {
                return false;
            }
            if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
                return true;
            }
        }
        return homeLayout == 1;
    }

    /**
     * Not stored: each call recomputes the size from screen width and column settings through
     * computeIconSize.
     */
    public int getIconSize() {
        return computeIconSize();
    }

    public void setShowSearchIconBox(boolean showSearchIconBox) {
        putBoolean(R.string.key_show_search_icon_box, showSearchIconBox);
    }

    /**
     * True for drawer style 1, which is also the default from getDrawerStyle, and for style 9.
     * Every other value is false.
     */
    public boolean isGridStyle() {
        int drawerStyle = getDrawerStyle();
        return drawerStyle == 1 || drawerStyle == 9;
    }

    /**
     * Takes 93% of the icon size and truncates toward zero, so an icon size of 100 gives 93.
     */
    public int getPreviewIconSize() {
        return (int) (getIconSize() * 0.93f);
    }

    public String getWallpaperName() {
        return getStringRes(R.string.key_wallpaper_name, "");
    }

    public void setIndicatorStyle(int value) {
        putInt(R.string.key_indicator_style, value);
    }

    public int getTabOffset() {
        return getInt(R.string.key_shortcuts_tab_offset, 0);
    }

    /**
     * Paired with shouldShowRate, which stays true only while this count is below 2, so two
     * increments turn it off.
     */
    public void incrementRateAttempts() {
        putInt(R.string.key_rate_attempts, getInt(R.string.key_rate_attempts, 0) + 1);
    }

    public int getDrawerStyle() {
        return getInt(R.string.key_drawer_style, 1);
    }

    public void setShowSearchIcon(boolean showSearchIcon) {
        putBoolean(R.string.key_show_search_icon, showSearchIcon);
    }

    /**
     * Defaults to 1, not 0, so an unvisited store reports one visit.
     */
    public int getHomeVisits() {
        return getInt(R.string.key_home_visits, 1);
    }

    public String getGroupName(int groupID) {
        return getStringByKey(context.getString(R.string.key_group_name) + groupID, "");
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        putBoolean(R.string.key_animation_enabled, animationEnabled);
    }

    public boolean shouldShowRate() {
        return getInt(R.string.key_rate_attempts, 0) < 2;
    }

    public void setDefaultColumns(int defaultColumns) {
        putInt(R.string.key_default_columns, defaultColumns);
    }

    /**
     * The key is the key_hidden_app prefix plus the given name. Nothing in this class writes false
     * to it: setAppHidden stores only true.
     */
    public boolean isAppHidden(String name) {
        return getBooleanByKey(AppContext.getInstance().getString(R.string.key_hidden_app) + name, false);
    }

    public void setDrawerStyle(int drawerStyle) {
        putInt(R.string.key_drawer_style, drawerStyle);
    }

    public void setSecondaryTextColor(int secondaryTextColor) {
        putInt(R.string.key_secondary_text_color, secondaryTextColor);
    }

    public void setWallpaperName(String wallpaper) {
        putStringRes(R.string.key_wallpaper_name, wallpaper);
    }

    public boolean isShowEdgeEffect() {
        return getBoolean(R.string.key_show_edge_effect, true);
    }

    public void setShowRecents(boolean showRecents) {
        putBoolean(R.string.key_show_recents, showRecents);
    }

    public void setHomeLayout(int value) {
        putInt(R.string.key_theme_index, value);
    }

    /**
     * Stored under key_sort_order. getLockCodeType reads the same entry but passes through only 0
     * and 1.
     */
    public void setLockCodeType(int lockCodeType) {
        putInt(R.string.key_sort_order, lockCodeType);
    }

    public void disableWelcome() {
        putBoolean(R.string.key_show_welcome, false);
    }

    /**
     * Stored under key_icon_pack. getLockCode reads the same entry, returning an empty string when
     * nothing is stored.
     */
    public void setLockCode(String lockCode) {
        putStringRes(R.string.key_icon_pack, lockCode);
    }

    public void setPageTitle(int pageNum, String pageTitle) {
        putStringByKey(context.getString(R.string.key_page_title) + pageNum, pageTitle);
    }

    public void setShowDockIcon(boolean showDockIcon) {
        putBoolean(R.string.key_show_dock_icon, showDockIcon);
    }

    public void setGroupName(int groupID, String name) {
        putStringByKey(context.getString(R.string.key_group_name) + groupID, name);
    }

    public int getPrimaryTextColor() {
        if (isDarkTheme()) {
            return getInt(R.string.key_primary_text_color, Color.WHITE);
        } else {
            return getInt(R.string.key_primary_text_color, Color.BLACK);
        }
    }

    public void setRefreshInterval(int refreshInterval) {
        putInt(R.string.key_refresh_interval, refreshInterval);
    }

    public void setShowTitle(boolean showTitle) {
        putBoolean(R.string.key_show_title, showTitle);
    }

    public int getIconSpacingVertical() {
        return getInt(R.string.key_icon_spacing_vertical, 400);
    }

    public void setShowSearchBar(boolean showSearchBar) {
        putBoolean(R.string.key_show_search_bar, showSearchBar);
    }

    public boolean isShowTitle() {
        return getBoolean(R.string.key_show_title, true);
    }

    public void setOverlayMode(int overlayMode) {
        putInt(R.string.key_overlay_mode, overlayMode);
    }

    public void setShowIconShadow(boolean showIconShadow) {
        putBoolean(R.string.key_show_icon_shadow, showIconShadow);
    }

    /**
     * An index at or past the end of LayoutConstants.COLORS is reset to 0, and the reset is
     * persisted. If COLORS has 8 entries and 10 is stored, this writes 0 and returns 0.
     */
    public int getColorIndex() {
        int colorIndex = getInt(R.string.key_color_index, 0);
        if (colorIndex >= LayoutConstants.COLORS.length) {
            setColorIndex(0);
            colorIndex = 0;
        }
        return colorIndex;
    }

    public void setLastSyncTime(long lastSyncTime) {
        putLong(R.string.key_last_sync_time, lastSyncTime);
    }

    public boolean isShowLockHint() {
        return getBoolean(R.string.key_show_overlay, false);
    }

    public boolean isShowFirstLaunchHint() {
        return getBoolean(R.string.key_show_first_launch_hint, true);
    }

    // Returns the current value and optionally advances the stored counter
    public int nextSequenceNumber(boolean increment) {
        // On a fresh store the first call returns 0. With increment true, the next call returns 1.
        int sequenceNumber = getInt(R.string.key_current_sequence_number, 0);
        if (increment) {
            putInt(R.string.key_current_sequence_number, sequenceNumber + 1);
        }
        return sequenceNumber;
    }

    public int getSavedVersion() {
        return getInt(R.string.key_last_version, -1);
    }

    public boolean isShowDockFrame() {
        return getBoolean(R.string.key_show_dock_frame, true);
    }

    public boolean isShowToolbar() {
        return getBoolean(R.string.key_show_tool_bar, true);
    }

    public float getIconAlpha() {
        return getFloat(R.string.key_icon_alpha, 100f);
    }

    public void setFourDigitPin(boolean fourDigitPin) {
        putBoolean(R.string.key_show_labels, fourDigitPin);
    }

    public int getCurrentPageIndex() {
        return getInt(R.string.key_page_index, -1);
    }

    public void setCurrentPageIndex(int pageIndex) {
        putInt(R.string.key_page_index, pageIndex);
    }

    /**
     * Counts swipe-hint showings. shouldShowSwipeHint stays true until this has run three times.
     */
    public void incrementSwipeHint() {
        putInt(R.string.key_show_swipe_hint, getInt(R.string.key_show_swipe_hint, 0) + 1);
    }

    /**
     * Starts at 20% of the icon size, then scales by the theme's home text_size taken as a
     * percentage. An icon of 100 with text_size 100 gives 20.0, and text_size 150 gives 30.0.
     */
    public float getLabelTextSize() {
        float size = getIconSize() * 0.20f;
        float scale = IconPackManager.get().themeConfig.home.text_size / 100f;
        return size * scale;
    }

    /**
     * Reads the counter that incrementGestureHint advances, so it returns true for counts 0, 1 and
     * 2.
     */
    public boolean shouldShowGestureHint() {
        return getInt(R.string.key_show_gesture_hint, 0) < 3;
    }

    public boolean isShowReleaseNotes() {
        return getBoolean(R.string.key_show_release_notes, true);
    }

    public boolean shouldShowSwipeHint() {
        return getInt(R.string.key_show_swipe_hint, 0) < 3;
    }

    /**
     * Increments on every call and returns true only for the first three calls, when the old count
     * is 0, 1 or 2. The count keeps growing after that.
     */
    public boolean consumeLaunchTip() {
        int launchTipCount = getInt(R.string.key_show_launch_hint, 0);
        putInt(R.string.key_show_launch_hint, launchTipCount + 1);
        return launchTipCount < 3;
    }

    public void disableReleaseNotes() {
        putBoolean(R.string.key_show_release_notes, false);
    }

    public String getLockCode() {
        return getStringRes(R.string.key_icon_pack, "");
    }

    public void setIconSpacingVertical(int iconSpacingVertical) {
        putInt(R.string.key_icon_spacing_vertical, iconSpacingVertical);
    }

    /**
     * Each flag has its own key: the key_tutorial_flag prefix plus the flag number. The first call
     * for a flag returns true and writes false, so every later call for that flag returns false.
     */
    public boolean consumeTutorialFlag(int flag) {
        boolean rtn = getBooleanByKey(AppContext.getInstance().getString(R.string.key_tutorial_flag) + flag, true);
        putBooleanByKey(AppContext.getInstance().getString(R.string.key_tutorial_flag) + flag, false);
        return rtn;
    }

    public void disableFirstLaunchHint() {
        putBoolean(R.string.key_show_first_launch_hint, false);
    }

    /**
     * Spreads the space left after the icons across column count plus one gaps, then halves it,
     * using the orientation-dependent column count. Width 1080, 4 columns and icon size 135 give
     * (1080 - 540) / 5 / 2 = 54.
     */
    public int getHorizontalPadding() {
        return (AppContext.getInstance().getScreenWidth() - getColumnsForMode() * getIconSize()) / (getColumnsForMode() + 1) / 2;
    }

    /**
     * Uses the same formula as getHorizontalPadding, but with the grid_columns resource instead of
     * the stored column setting, so orientation does not affect it. Width 1080 with 4 columns and
     * a page-column value of 100 gives icon 135 and cell height 54.
     */
    public int getCellHeight() {
        return (AppContext.getInstance().getScreenWidth() - getColumnCount() * computeIconSize()) / (getColumnCount() + 1) / 2;
    }

    public int getIconSpacingHorizontal() {
        return getInt(R.string.key_icon_spacing_horizontal, 0);
    }

    public void setShowNoticeBarFirstTime(boolean showNoticeBar) {
        putBoolean(R.string.key_show_notice_bar_first_time, showNoticeBar);
    }

    /**
     * Divides the width by the resource column count, halves it, applies getPageColumns as a
     * percentage, and truncates at each integer step. Width 1080, 5 columns and 90 give 1080 / 5 =
     * 216, then 108, then 9720, then 97.
     */
    public int computeIconSize() {
        return AppContext.getInstance().getScreenWidth() / getColumnCount() / 2 * getPageColumns() / 100;
    }

    /**
     * Only 0 and 1 are returned as stored. A missing entry or any other value yields -1.
     */
    public int getLockCodeType() {
        int lockCodeType = getInt(R.string.key_sort_order, -1);
        if (lockCodeType == 0 || lockCodeType == 1) {
            return lockCodeType;
        }
        return -1;
    }

    /**
     * Falls back to the default_icon_size integer resource when nothing is stored.
     */
    public int getDockIconSize() {
        return getInt(R.string.key_dock_icon_size, AppContext.getInstance().getResources().getInteger(R.integer.default_icon_size));
    }

    public void setDockIconSize(int dockIconSize) {
        putInt(R.string.key_dock_icon_size, dockIconSize);
    }

    /**
     * Adds the icon_label_offset dimension, which getDimension returns in pixels, to the computed
     * label text size.
     */
    public float getLabelHeight() {
        return getLabelTextSize() + AppContext.getInstance().getResources().getDimension(R.dimen.icon_label_offset);
    }

    public void setWallpaperDark(boolean isWallpaperDark) {
        putBoolean(R.string.key_is_wallpaper_dark, isWallpaperDark);
    }

    public int getDockPosition() {
        return getInt(R.string.key_dock_position, 0);
    }

    public void incrementLaunchHint() {
        putInt(R.string.key_launch_hint_count, getInt(R.string.key_launch_hint_count, 0) + 1);
    }

    /**
     * When a custom icon pack's theme config sets dark_wallpaper, that theme's
     * dark_wallpaper_value is returned and the stored flag is ignored, so setWallpaperDark has no
     * visible effect in that case. Otherwise the stored flag is used, default true.
     */
    public boolean isWallpaperDark() {
        if (IconPackManager.get().customIconPack() && IconPackManager.get().themeConfig.darkLight.dark_wallpaper) {
            return IconPackManager.get().themeConfig.darkLight.dark_wallpaper_value;
        } else {
            return getBoolean(R.string.key_is_wallpaper_dark, true);
        }
    }

    public void setLayoutMode(int layoutMode) {
        putInt(R.string.key_layout_mode, layoutMode);
    }

    public boolean isShowInfoBar() {
        return getBoolean(R.string.key_show_info_bar, true);
    }

    public boolean isShowNotificationDot() {
        return getBoolean(R.string.key_show_notification_dot, false);
    }

    public void setShowPageHint(boolean showPageHint) {
        putBoolean(R.string.key_show_page_hint, showPageHint);
    }

    public void setShowCategories(boolean showCategories) {
        putBoolean(R.string.key_show_categories, showCategories);
    }

    public void setColorIndex(int currentColorIndex) {
        putInt(R.string.key_color_index, currentColorIndex);
    }

    public int getLayoutMode() {
        return getInt(R.string.key_layout_mode, 0);
    }

    /**
     * Writes with commit(), which blocks until the value is saved to disk. The lint annotation
     * silences the warning about using commit. The key is resolved through context directly rather
     * than through a base-class helper.
     */
    @SuppressLint("ApplySharedPref")
    public void setThemeChanged(boolean value) {
        prefs.edit().putBoolean(context.getString(R.string.key_theme_changed), value).commit();
    }

    public boolean isShowHomeBar() {
        return getBoolean(R.string.key_show_home_bar, true);
    }

    public void setTabIndex(int currentTabIndex) {
        putInt(R.string.key_shortcuts_tab_index, currentTabIndex);
    }

    /**
     * Defaults to 2, the layout that isDarkTheme ties to the system night mode.
     */
    public int getHomeLayout() {
        return getInt(R.string.key_theme_index, 2);
    }

    /**
     * Returns true on the first call ever and writes false, so every later call returns false.
     */
    public boolean consumeUpdateFlag() {
        boolean rtn = getBoolean(R.string.key_consume_update_flag, true);
        putBoolean(R.string.key_consume_update_flag, false);
        return rtn;
    }

    public int getTabIndex() {
        return getInt(R.string.key_shortcuts_tab_index, -1);
    }

    public void setShowOverscroll(boolean showOverscroll) {
        putBoolean(R.string.key_show_overscroll, showOverscroll);
    }

    public void setDockPosition(int dockPosition) {
        putInt(R.string.key_dock_position, dockPosition);
    }

    /**
     * Each sort type from 0 to 9 maps to a label resource. Any other value reaches the default
     * case and returns an empty string, and case order does not matter because every case returns.
     * A group 0 with nothing stored has sort type 1 and gets the alpha label.
     */
    public String getSortLabel(int groupID) {
        switch (getSortType(groupID)) {
            case 9:
                return Application.getInstance().getString(R.string.sort_type_frequency_label);
            case 0:
                return Application.getInstance().getString(R.string.sort_type_default_label);
            default:
                return "";
            case 4:
                return Application.getInstance().getString(R.string.sort_type_color_label);
            case 5:
                return Application.getInstance().getString(R.string.sort_type_popular_label);
            case 6:
                return Application.getInstance().getString(R.string.sort_type_custom_label);
            case 3:
                return Application.getInstance().getString(R.string.group_type_all_apps_label);
            case 8:
                return Application.getInstance().getString(R.string.sort_type_recent_label);
            case 1:
                return Application.getInstance().getString(R.string.sort_type_alpha_label);
            case 7:
                return Application.getInstance().getString(R.string.sort_type_favorite_label);
            case 2:
                return Application.getInstance().getString(R.string.sort_type_location_label);
        }
    }

    public void setShowShortcutLabels(boolean showShortcutLabels) {
        putBoolean(R.string.key_show_shortcut_labels, showShortcutLabels);
    }

    public void setShowInfoBar(boolean showInfoBar) {
        putBoolean(R.string.key_show_info_bar, showInfoBar);
    }

    public void setShowWallpaperTip(boolean showWallpaperTip) {
        putBoolean(R.string.key_show_wallpaper_tip, showWallpaperTip);
    }

    public boolean isShowWelcome() {
        return getBoolean(R.string.key_show_welcome, true);
    }

    public void setTabOffset(int currentTabOffset) {
        putInt(R.string.key_shortcuts_tab_offset, currentTabOffset);
    }

    public void setUse24HourFormat(boolean use24HourFormat) {
        putBoolean(R.string.key_use_24_hour_format, use24HourFormat);
    }

    /**
     * One-shot: returns true on the first call and persists false, so every later call returns
     * false.
     */
    public boolean consumeNewUserFlag() {
        boolean rtn = getBoolean(R.string.key_consume_new_user_flag, true);
        putBoolean(R.string.key_consume_new_user_flag, false);
        return rtn;
    }

    /**
     * Reads key_launch_hint_count, advanced by incrementLaunchHint. That counter is separate from
     * the key_show_launch_hint counter used by consumeLaunchTip. Returns true until two
     * increments.
     */
    public boolean isShowLaunchHint() {
        return getInt(R.string.key_launch_hint_count, 0) < 2;
    }

    /**
     * Counts every call and returns true only for the first two, when the old count is 0 or 1.
     */
    public boolean consumeDrawerTip() {
        int drawerTipCount = getInt(R.string.key_show_drawer_hint, 0);
        putInt(R.string.key_show_drawer_hint, drawerTipCount + 1);
        return drawerTipCount < 2;
    }

    public void setRefreshEnabled(boolean value) {
        putBoolean(R.string.key_refresh_enabled, value);
    }

    public boolean isRefreshEnabled() {
        return getBoolean(R.string.key_refresh_enabled, false);
    }

    public void incrementGestureHint() {
        putInt(R.string.key_show_gesture_hint, getInt(R.string.key_show_gesture_hint, 0) + 1);
    }

    /**
     * Defaults to 60 when no interval is stored.
     */
    public int getRefreshInterval() {
        return getInt(R.string.key_refresh_interval, 60);
    }

    public boolean isShowNoticeBarFirstTime() {
        return getBoolean(R.string.key_show_notice_bar_first_time, true);
    }

    public int getAppLabelColors() {
        return getInt(R.string.key_app_label_colors, 0);
    }

    public void setShowDebug(boolean value) {
        putBoolean(R.string.key_show_debug, value);
    }

    public void setShowWidgetBar(boolean showWidgetBar) {
        putBoolean(R.string.key_show_weather_bar, showWidgetBar);
    }

    public void setWallpaperRepeat(boolean value) {
        putBoolean(R.string.key_wallpaper_repeat, value);
    }

    public boolean isWallpaperRepeat() {
        return getBoolean(R.string.key_wallpaper_repeat, false);
    }

    public boolean isShowShortcutLabels() {
        return getBoolean(R.string.key_show_shortcut_labels, false);
    }

    public void setAppLabelColors(int value) {
        putInt(R.string.key_app_label_colors, value);
    }

    public boolean isShowCategories() {
        return getBoolean(R.string.key_show_categories, true);
    }

    /**
     * The key is the key_drawer_title prefix plus the drawer position. Positions without a title
     * return an empty string.
     */
    public String getDrawerTitle(int drawerPosition) {
        return getStringByKey(AppContext.getInstance().getString(R.string.key_drawer_title) + drawerPosition, "");
    }

    public void setDrawerTitle(int drawerPosition, String value) {
        putStringByKey(AppContext.getInstance().getString(R.string.key_drawer_title) + drawerPosition, value);
    }

    /**
     * Stores true under the per-app key that isAppHidden reads.
     */
    public void setAppHidden(String name) {
        putBooleanByKey(AppContext.getInstance().getString(R.string.key_hidden_app) + name, true);
    }

    public void setSortWelcomeToast(boolean value) {
        putBoolean(R.string.key_new_sort_welcome, value);
    }

    public boolean isSortWelcomeToast() {
        return getBoolean(R.string.key_new_sort_welcome, true);
    }

    public boolean isUseAll2Apps() {
        return getBoolean(R.string.key_use_all2_apps, false);
    }

    public void setUseAll2Apps(boolean value) {
        putBoolean(R.string.key_use_all2_apps, value);
    }
}

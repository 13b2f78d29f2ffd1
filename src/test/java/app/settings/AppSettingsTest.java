/*
 * Robolectric tests of AppSettings, the preference-backed singleton read by the lock screen and
 * launcher, run on a 360 by 640 dp xxhdpi screen so size getters return fixed pixel values.
 * reopen() clears the singleton so a new instance reads the same preferences, which shows a value
 * was stored rather than only held in memory. One helper records four calls to a one-shot flag as
 * a T/F string, and another counts how many increments a hint survives. Qualifier changes in a
 * test switch night mode, orientation or screen size, and the getters must follow them.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.provider.Settings;

import com.benny.openlauncher.Application;
import com.benny.openlauncher.R;
import com.benny.openlauncher.activity.Home;
import com.benny.openlauncher.theme.IconPackManager;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import support.LockScreenHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppSettingsTest {
    private AppSettings settings;

    @Before
    public void setUp() {
        LockScreenHost.reset();
        settings = AppSettings.getInstance();
    }

    /**
     * Calls the supplier four times; a flag that holds for two calls gives "TTFF".
     */
    private static String sequence(BooleanSupplier supplier) {
        String result = "";
        for (int i = 0; i < 4; i++)
            result += supplier.getAsBoolean() ? "T" : "F";
        return result;
    }

    /**
     * Increments while the hint still shows and stops at five; a hint shown twice returns 2, and
     * one never shown returns 0.
     */
    private static int until(BooleanSupplier shown, Runnable increment) {
        int count = 0;
        for (; count < 5 && shown.getAsBoolean(); count++)
            increment.run();
        return count;
    }

    /** A fresh store over the same preferences: what was written is read back. */
    private AppSettings reopen() {
        // The instance field is reachable from this package; clearing it makes getInstance build a
        // new store.
        AppSettings.instance = null;
        return settings = AppSettings.getInstance();
    }

    @Test
    public void lockSettingsReadByLockScreen() {
        // Defaults: no lock type (-1), all lock flags off, the notification tip on and an empty
        // code.
        assertEquals(-1, settings.getLockCodeType());
        assertFalse(settings.isLockCodeEnabled() || settings.isFourDigitPin() || settings.isShowLockHint());
        assertTrue(settings.isShowNotificationTip());
        assertEquals("", settings.getLockCode());
        settings.setLockCodeEnabled(true);
        settings.setLockCode("1234");
        settings.setFourDigitPin(true);
        settings.setShowLockHint(true);
        settings.setShowNotificationTip(false);
        settings.setCarrierTextMargin(20);
        settings.setRightStatusMargin(30);
        settings.setLockCodeType(1);
        reopen();
        assertEquals(1, settings.getLockCodeType());
        assertTrue(settings.isLockCodeEnabled() && settings.isFourDigitPin() && settings.isShowLockHint());
        assertFalse(settings.isShowNotificationTip());
        assertEquals("1234", settings.getLockCode());
        assertEquals(20, settings.getCarrierTextMargin());
        assertEquals(30, settings.getRightStatusMargin());
        settings.setLockCodeType(0);
        assertEquals(0, settings.getLockCodeType());
        // Only 0 and 1 are kept; 2 reads back as -1.
        settings.setLockCodeType(2);
        assertEquals(-1, settings.getLockCodeType());
    }

    @Test
    public void themeFollowsLayoutAndSystemNight() {
        assertFalse(settings.isDarkTheme());
        assertEquals(Color.BLACK, settings.getPrimaryTextColor());
        // Night mode makes the theme dark only in compact layout; with compact off the night
        // qualifier is ignored.
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(settings.isDarkTheme());
        assertEquals(Color.WHITE, settings.getSecondaryTextColor());
        settings.setCompactLayout(false);
        assertFalse(settings.isDarkTheme());
        settings.setPrimaryTextColor(Color.RED);
        settings.setSecondaryTextColor(Color.BLUE);
        settings.setCompactLayout(true);
        assertTrue(settings.isDarkTheme());
        // Custom colours survive the layout switch, and resetting them gives white for the dark
        // theme.
        assertEquals(Color.RED, settings.getPrimaryTextColor());
        assertEquals(Color.BLUE, settings.getSecondaryTextColor());
        settings.resetTextColors();
        assertEquals(Color.WHITE, settings.getPrimaryTextColor());
        assertEquals(Color.WHITE, settings.getSecondaryTextColor());
        settings.setThemeChanged(true);
        // The theme-changed flag reads back true from a new instance.
        assertTrue(reopen().isThemeChanged());
    }

    @Test
    public void columnsFollowOrientation() {
        assertEquals(5, settings.getColumnsForMode());
        assertEquals(6, settings.getDefaultColumnsForMode());
        settings.setSecondaryColumns(4);
        settings.setDefaultColumnsForMode(7);
        RuntimeEnvironment.setQualifiers("+land");
        Robolectric.buildActivity(Home.class).setup();
        // Launching Home in landscape records orientation 2, the platform's landscape value.
        assertEquals(2, Home.instance.orientation);
        // In landscape the roles swap: the current count is the value set as default (7) and the
        // default reads the secondary value (4).
        assertEquals(7, settings.getColumnsForMode());
        assertEquals(4, settings.getDefaultColumnsForMode());
        settings.setSecondaryColumns(8);
        settings.setDefaultColumnsForMode(3);
        assertEquals(8, settings.getColumnsForMode());
        assertEquals(3, settings.getDefaultColumnsForMode());
    }

    @Test
    public void sizesFollowScreenWidth() {
        // 360 dp at xxhdpi is 1080 px wide, and every size here is derived for that width.
        assertEquals(108, settings.computeIconSize());
        assertEquals(45, settings.getHorizontalPadding());
        assertEquals(45, settings.getCellHeight());
        assertEquals(37, settings.getDrawerHeight());
        assertEquals(100, settings.getPreviewIconSize());
        assertEquals(21.6f, settings.getLabelTextSize(), 0.01f);
        assertEquals(33.6f, settings.getLabelHeight(), 0.01f);
        assertEquals(48, settings.getDockIconSize());
        settings.setSecondaryColumns(4);
        // Four secondary columns widen the padding from 45 to 64 while the cell height stays 45.
        assertEquals(64, settings.getHorizontalPadding());
        assertEquals(45, settings.getCellHeight());
        settings.setDefaultColumns(50);
        // A default column count of 50 halves the icon size from 108 to 54.
        assertEquals(54, settings.computeIconSize());
    }

    @Test
    public void customThemeConfig() throws Exception {
        // A theme_config.json in the files directory turns on the custom pack and overrides
        // notification margins, home text size and wallpaper shade.
        try (FileWriter writer = new FileWriter(new File(Application.get().getFilesDir(), "theme_config.json"))) {
            writer.write("{\"notification\":{\"item_margin_top\":3,\"item_margin_bottom\":9},\"home\":{\"text_size\":50},"
                    + "\"darkLight\":{\"dark_wallpaper\":true,\"dark_wallpaper_value\":false}}");
        }
        IconPackManager iconPackManager = IconPackManager.get();
        assertTrue(iconPackManager.customIconPack());
        assertEquals(9, iconPackManager.themeConfig.notification.getItem_margin_bottom());
        assertEquals(10.8f, settings.getLabelTextSize(), 0.01f);
        // Label height stays text size plus 12 in both cases: 21.6 + 12 = 33.6 before, 10.8 + 12 =
        // 22.8 with the config.
        assertEquals(22.8f, settings.getLabelHeight(), 0.01f);
        settings.setWallpaperDark(true);
        // The config fixes the shade as not dark, so storing dark has no effect.
        assertFalse(settings.isWallpaperDark());
    }

    @Test
    public void oneShotTipsAndCounters() {
        // The launch tip holds for three calls, the drawer tip for two, and the other flags for
        // one each.
        assertEquals("TTTF", sequence(settings::consumeLaunchTip));
        assertEquals("TTFF", sequence(settings::consumeDrawerTip));
        assertEquals("TFFF", sequence(settings::consumeUpdateFlag));
        assertEquals("TFFF", sequence(settings::consumeNewUserFlag));
        assertEquals("TFFF", sequence(() -> settings.consumeTutorialFlag(1)));
        // Tutorial flags are kept per id, so id 2 is still fresh after id 1 is used.
        assertTrue(settings.consumeTutorialFlag(2));
        assertEquals(2, until(settings::shouldShowRate, settings::incrementRateAttempts));
        assertEquals(3, until(settings::shouldShowGestureHint, settings::incrementGestureHint));
        assertEquals(3, until(settings::shouldShowSwipeHint, settings::incrementSwipeHint));
        assertEquals(2, until(settings::isShowLaunchHint, settings::incrementLaunchHint));
        // The two flag values keep separate counters: true starts at 0 and false starts at 1, and
        // each goes up by one per call.
        assertEquals(0, settings.nextSequenceNumber(true));
        assertEquals(1, settings.nextSequenceNumber(false));
        assertEquals(1, settings.nextSequenceNumber(true));
        assertEquals(2, settings.nextSequenceNumber(false));
        settings.incrementHomeVisits();
        // One increment reads back as 2, so the visit count is above zero before this test
        // increments it.
        assertEquals(2, reopen().getHomeVisits());
    }

    @Test
    public void keyedEntries() {
        settings.setPageTitle(1, "Page");
        settings.setGroupName(1, "Group");
        settings.setDrawerTitle(1, "Drawer");
        assertEquals("Page", settings.getPageTitle(1));
        assertEquals("Group", settings.getGroupName(1));
        assertEquals("Drawer", settings.getDrawerTitle(1));
        // Entries are keyed by index; an index never set reads as an empty string for all three.
        assertEquals("", settings.getPageTitle(2) + settings.getGroupName(2) + settings.getDrawerTitle(2));
        assertEquals(Application.get().getString(R.string.sort_type_alpha_label), settings.getSortLabel(0));
        // Slot 0 defaults to the alphabetical label and slot 4 to the default label; type 8 gives
        // the recent label, and type 10 gives no label.
        assertEquals(Application.get().getString(R.string.sort_type_default_label), settings.getSortLabel(4));
        settings.setSortType(4, 8);
        assertEquals(Application.get().getString(R.string.sort_type_recent_label), settings.getSortLabel(4));
        settings.setSortType(4, 10);
        assertEquals("", settings.getSortLabel(4));
        assertEquals(1, settings.getSortType(0));
        assertFalse(settings.isAppHidden("a"));
        settings.setAppHidden("a");
        assertTrue(settings.isAppHidden("a"));
        assertFalse(settings.isAppHidden("b"));
        // An unset timestamp reads as -1.
        assertEquals(-1, settings.getSavedTimestamp(7L));
        settings.setSavedTimestamp(7, 99L);
        assertEquals(99L, settings.getSavedTimestamp(7L));
    }

    @Test
    public void coloursAndDefaults() {
        settings.setColorIndex(LayoutConstants.COLORS.length - 1);
        assertEquals(LayoutConstants.COLORS.length - 1, settings.getColorIndex());
        settings.setColorIndex(LayoutConstants.COLORS.length);
        // An index one past the end wraps to 0, and the wrapped 0 is what gets stored under the
        // key.
        assertEquals(0, settings.getColorIndex());
        assertEquals(0, settings.getInt(R.string.key_color_index, -1));
        assertEquals(0xFFFFC107, settings.getAccentColor());
        assertEquals(0xFF202124, settings.getBackgroundColor());
        // The accent and background colours shown are the values for index 0; the wallpaper counts
        // as dark until set otherwise.
        assertTrue(settings.isWallpaperDark());
        settings.setWallpaperDark(false);
        assertFalse(settings.isWallpaperDark());
        assertEquals("com.benny.openlauncher", settings.getDefaultPackage());
        assertFalse(settings.isDefaultAutoRotate());
        RuntimeEnvironment.setQualifiers("w600dp-h960dp");
        // The auto-rotate default turns on for the larger w600dp-h960dp screen.
        assertTrue(settings.isDefaultAutoRotate());
        assertFalse(settings.isUse24HourFormat());
        Settings.System.putString(Application.get().getContentResolver(), Settings.System.TIME_12_24, "24");
        // The 24-hour setting follows the system TIME_12_24 value until one is set explicitly.
        assertTrue(settings.isUse24HourFormat());
        settings.setUse24HourFormat(false);
        assertFalse(settings.isUse24HourFormat());
    }
}

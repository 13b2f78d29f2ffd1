package app.settings;

import static org.junit.Assert.*;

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
    AppSettings s;

    @Before
    public void setUp() {
        LockScreenHost.reset();
        s = AppSettings.getInstance();
    }

    static String seq(BooleanSupplier b) {
        String r = "";
        for (int i = 0; i < 4; i++)
            r += b.getAsBoolean() ? "T" : "F";
        return r;
    }

    static int until(BooleanSupplier shown, Runnable inc) {
        int n = 0;
        for (; n < 5 && shown.getAsBoolean(); n++)
            inc.run();
        return n;
    }

    /** A fresh store over the same preferences: what was written is read back. */
    AppSettings reopen() {
        AppSettings.instance = null;
        return s = AppSettings.getInstance();
    }

    @Test
    public void lockSettingsReadByLockScreen() {
        assertEquals(-1, s.getSortOrder());
        assertFalse(s.isShowFooter() || s.isShowIconLabels() || s.isShowOverlay());
        assertTrue(s.isShowDockCorners());
        assertEquals("", s.getIconPackPackage());
        s.setShowFooter(true);
        s.setIconPackPackage("1234");
        s.setShowIconLabels(true);
        s.setShowOverlay(true);
        s.setShowDockCorners(false);
        s.setCrashCount(20);
        s.setPageOrder(30);
        s.setSortOrder(1);
        reopen();
        assertEquals(1, s.getSortOrder());
        assertTrue(s.isShowFooter() && s.isShowIconLabels() && s.isShowOverlay());
        assertFalse(s.isShowDockCorners());
        assertEquals("1234", s.getIconPackPackage());
        assertEquals(20, s.getCrashCount());
        assertEquals(30, s.getPageOrder());
        s.setSortOrder(0);
        assertEquals(0, s.getSortOrder());
        s.setSortOrder(2);
        assertEquals(-1, s.getSortOrder());
    }

    @Test
    public void themeFollowsLayoutAndSystemNight() {
        assertFalse(s.isDarkTheme());
        assertEquals(Color.BLACK, s.getPrimaryTextColor());
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(s.isDarkTheme());
        assertEquals(Color.WHITE, s.getSecondaryTextColor());
        s.setCompactLayout(false);
        assertFalse(s.isDarkTheme());
        s.setPrimaryTextColor(Color.RED);
        s.setSecondaryTextColor(Color.BLUE);
        s.setCompactLayout(true);
        assertTrue(s.isDarkTheme());
        assertEquals(Color.RED, s.getPrimaryTextColor());
        assertEquals(Color.BLUE, s.getSecondaryTextColor());
        s.resetTextColors();
        assertEquals(Color.WHITE, s.getPrimaryTextColor());
        assertEquals(Color.WHITE, s.getSecondaryTextColor());
        s.setThemeChanged(true);
        assertTrue(reopen().isThemeChanged());
    }

    @Test
    public void columnsFollowOrientation() {
        assertEquals(5, s.getColumnsForMode());
        assertEquals(6, s.getDefaultColumnsForMode());
        s.setSecondaryColumns(4);
        s.setDefaultColumnsForMode(7);
        RuntimeEnvironment.setQualifiers("+land");
        Robolectric.buildActivity(Home.class).setup();
        assertEquals(2, Home.instance.orientation);
        assertEquals(7, s.getColumnsForMode());
        assertEquals(4, s.getDefaultColumnsForMode());
        s.setSecondaryColumns(8);
        s.setDefaultColumnsForMode(3);
        assertEquals(8, s.getColumnsForMode());
        assertEquals(3, s.getDefaultColumnsForMode());
    }

    @Test
    public void sizesFollowScreenWidth() {
        assertEquals(108, s.computeIconSize());
        assertEquals(45, s.getHorizontalPadding());
        assertEquals(45, s.getCellHeight());
        assertEquals(37, s.getDrawerHeight());
        assertEquals(100, s.getPreviewIconSize());
        assertEquals(21.6f, s.getLabelTextSize(), 0.01f);
        assertEquals(33.6f, s.getLabelHeight(), 0.01f);
        assertEquals(48, s.getDockIconSize());
        s.setSecondaryColumns(4);
        assertEquals(64, s.getHorizontalPadding());
        assertEquals(45, s.getCellHeight());
        s.setDefaultColumns(50);
        assertEquals(54, s.computeIconSize());
    }

    @Test
    public void customThemeConfig() throws Exception {
        try (FileWriter w = new FileWriter(new File(Application.get().getFilesDir(), "theme_config.json"))) {
            w.write("{\"notification\":{\"item_margin_top\":3,\"item_margin_bottom\":9},\"home\":{\"text_size\":50},"
                    + "\"darkLight\":{\"dark_wallpaper\":true,\"dark_wallpaper_value\":false}}");
        }
        IconPackManager m = IconPackManager.get();
        assertTrue(m.customIconPack());
        assertEquals(9, m.themeConfig.notification.getItem_margin_bottom());
        assertEquals(10.8f, s.getLabelTextSize(), 0.01f);
        assertEquals(22.8f, s.getLabelHeight(), 0.01f);
        s.setWallpaperDark(true);
        assertFalse(s.isWallpaperDark());
    }

    @Test
    public void oneShotTipsAndCounters() {
        assertEquals("TTTF", seq(s::consumeLaunchTip));
        assertEquals("TTFF", seq(s::consumeDrawerTip));
        assertEquals("TFFF", seq(s::consumeUpdateFlag));
        assertEquals("TFFF", seq(s::consumeNewUserFlag));
        assertEquals("TFFF", seq(() -> s.consumeTutorialFlag(1)));
        assertTrue(s.consumeTutorialFlag(2));
        assertEquals(2, until(s::shouldShowRate, s::incrementRateAttempts));
        assertEquals(3, until(s::shouldShowGestureHint, s::incrementGestureHint));
        assertEquals(3, until(s::shouldShowSwipeHint, s::incrementSwipeHint));
        assertEquals(2, until(s::isShowLaunchHint, s::incrementLaunchHint));
        assertEquals(0, s.nextSequenceNumber(true));
        assertEquals(1, s.nextSequenceNumber(false));
        assertEquals(1, s.nextSequenceNumber(true));
        assertEquals(2, s.nextSequenceNumber(false));
        s.incrementHomeVisits();
        assertEquals(2, reopen().getHomeVisits());
    }

    @Test
    public void keyedEntries() {
        s.setPageTitle(1, "Page");
        s.setGroupName(1, "Group");
        s.setDrawerTitle(1, "Drawer");
        assertEquals("Page", s.getPageTitle(1));
        assertEquals("Group", s.getGroupName(1));
        assertEquals("Drawer", s.getDrawerTitle(1));
        assertEquals("", s.getPageTitle(2) + s.getGroupName(2) + s.getDrawerTitle(2));
        assertEquals(Application.get().getString(R.string.sort_type_alpha_label), s.getSortLabel(0));
        assertEquals(Application.get().getString(R.string.sort_type_default_label), s.getSortLabel(4));
        s.setSortType(4, 8);
        assertEquals(Application.get().getString(R.string.sort_type_recent_label), s.getSortLabel(4));
        s.setSortType(4, 10);
        assertEquals("", s.getSortLabel(4));
        assertEquals(1, s.getSortType(0));
        assertTrue(s.isAppHidden("a"));
        s.setAppHidden("a");
        assertFalse(s.isAppHidden("a"));
        assertTrue(s.isAppHidden("b"));
        assertEquals(-1, s.getSavedTimestamp(7L));
        s.setSavedTimestamp(7, 99L);
        assertEquals(99L, s.getSavedTimestamp(7L));
    }

    @Test
    public void coloursAndDefaults() {
        s.setColorIndex(LayoutConstants.COLORS.length - 1);
        assertEquals(LayoutConstants.COLORS.length - 1, s.getColorIndex());
        s.setColorIndex(LayoutConstants.COLORS.length);
        assertEquals(0, s.getColorIndex());
        assertEquals(0, s.getInt(R.string.key_color_index, -1));
        assertEquals(0xFFFFC107, s.getAccentColor());
        assertEquals(0xFF202124, s.getBackgroundColor());
        assertTrue(s.isWallpaperDark());
        s.setWallpaperDark(false);
        assertFalse(s.isWallpaperDark());
        assertEquals("com.benny.openlauncher", s.getDefaultPackage());
        assertFalse(s.isDefaultAutoRotate());
        RuntimeEnvironment.setQualifiers("w600dp-h960dp");
        assertTrue(s.isDefaultAutoRotate());
        assertFalse(s.isUse24HourFormat());
        Settings.System.putString(Application.get().getContentResolver(), Settings.System.TIME_12_24, "24");
        assertTrue(s.isUse24HourFormat());
        s.setUse24HourFormat(false);
        assertFalse(s.isUse24HourFormat());
    }
}

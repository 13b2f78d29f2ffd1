package app.settings;

/**
 * Constants shared by the layout settings.
 */
public class LayoutConstants {
    /**
     * Accent colours that AppSettings.getColorIndex indexes.
     */
    public static final int[] COLORS = {
            0xFFFFC107, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF009688, 0xFF4CAF50, 0xFFFF9800, 0xFF795548
    };
}

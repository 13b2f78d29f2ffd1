/*
 * Reads and writes one SharedPreferences file named after the package plus "_preferences". Each
 * resource-id method turns the id into its string through getKey and calls the key-based method,
 * so both routes reach the same entry. Every write goes through apply(), which updates memory at
 * once and writes to disk in the background.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the app's shared preferences, by string resource (the resource's text is the key)
 * or by a key string.
 */
public class PrefsBase {
    protected final Context context;
    protected final SharedPreferences prefs;

    public PrefsBase(Context context) {
        this.context = context;
        // Uses the same file name as the framework's default shared preferences, so values written
        // here and through the default preferences share entries.
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The key is the resource's text in the current locale, so a translated key string would give
     * a different key in each language.
     */
    public String getKey(int resId) {
        return context.getString(resId);
    }

    public boolean getBoolean(int resId, boolean defValue) {
        return getBooleanByKey(getKey(resId), defValue);
    }

    public void putBoolean(int resId, boolean value) {
        putBooleanByKey(getKey(resId), value);
    }

    public int getInt(int resId, int defValue) {
        return getIntByKey(getKey(resId), defValue);
    }

    public void putInt(int resId, int value) {
        putIntByKey(getKey(resId), value);
    }

    public long getLong(int resId, long defValue) {
        return getLongByKey(getKey(resId), defValue);
    }

    public void putLong(int resId, long value) {
        putLongByKey(getKey(resId), value);
    }

    /**
     * Reads the stored float directly, with no key-based counterpart in between.
     */
    public float getFloat(int resId, float defValue) {
        return prefs.getFloat(getKey(resId), defValue);
    }

    public String getStringRes(int resId, String defValue) {
        return getStringByKey(getKey(resId), defValue);
    }

    public void putStringRes(int resId, String value) {
        putStringByKey(getKey(resId), value);
    }

    public String getStringByKey(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * apply() reports no failure. A value read back right away comes from memory even if the disk
     * write has not finished.
     */
    public void putStringByKey(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long getLongByKey(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLongByKey(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * A key that already holds a value of another type makes the SharedPreferences getter throw
     * ClassCastException rather than return the default.
     */
    public int getIntByKey(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putIntByKey(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBooleanByKey(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBooleanByKey(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}

/*
 * Gives static access to one SharedPreferences file through a single shared Editor. One init
 * overload must run before any other method, since both fields start null. init() opens "config"
 * through the application context, init(Context) opens "service_config", and a later init replaces
 * both fields. The put methods only stage values on the editor; commit writes them synchronously
 * and returns success, while apply writes in the background.
 */
package pub.browser;

import android.content.Context;
import android.content.SharedPreferences;

import com.AppContext;

/**
 *         SharedPreferences command wrapper class
 */
public class PrefsUtils {

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /**
     * Staged only: the getters read preferences, so they see this value only after commit or
     * apply.
     */
    public static synchronized void putFloat(String key, float value) {
        editor.putFloat(key, value);
    }

    public static synchronized void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public static synchronized void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    public static synchronized void putString(String key, String value) {
        editor.putString(key, value);
    }

    public static synchronized void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public static synchronized boolean commit() {
        return editor.commit();
    }

    public static synchronized void apply() {
        editor.apply();
    }

    public static synchronized float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public static synchronized int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static synchronized long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static synchronized String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Calling either init again drops any values staged on the previous editor that were not
     * committed or applied.
     */
    public static void init() {
        preferences = AppContext.getContext().getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
        editor = preferences.edit();
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("service_config", Context.MODE_MULTI_PROCESS);
        editor = preferences.edit();
    }

    public static synchronized boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}

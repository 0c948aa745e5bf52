/*
 * Static helpers that read and write single values in one private SharedPreferences file named by
 * prefsName. Each call looks the file up again, so reassigning prefsName sends all later calls to
 * a different file. The writers use commit, which blocks until the write is done and returns
 * whether it succeeded.
 */
package pub.browser;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    /**
     * Public and non-final; every method reads it at call time rather than caching it.
     */
    public static String prefsName = "example.sample.app" + StringConstants.encryptedString49;

    public static int getInt(Context ctx, String name, int defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent. A key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return sp.getInt(name, defaultValue);
    }

    public static long getLong(Context ctx, String name, long defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getLong(name, defaultValue);
    }

    public static boolean getBoolean(Context ctx, String name, boolean defaultValue) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(name, defaultValue);
    }

    public static boolean putInt(Context ctx, String name, int value) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEd = sp.edit();
        prefsEd.putInt(name, value);
        // Returns false when the change could not be persisted, and callers can check that result.
        return prefsEd.commit();
    }

    public static boolean putLong(Context ctx, String name, long value) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEd = sp.edit();
        prefsEd.putLong(name, value);
        return prefsEd.commit();
    }

    public static boolean putString(Context ctx, String name, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEd = sp.edit();
        // Passing null as the value removes the key, as the Editor contract defines.
        prefsEd.putString(name, value);
        return prefsEd.commit();
    }

    public static boolean putBoolean(Context ctx, String name, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEd = sp.edit();
        prefsEd.putBoolean(name, value);
        return prefsEd.commit();
    }
}

/*
 * Wraps one SharedPreferences file with boolean values keyed by folder path. A single static
 * editor collects every put and remove from all callers until save applies them.
 */
package pub.browser;

import android.content.Context;
import android.content.SharedPreferences;

import com.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The folders remembered by the download folder browser (prefs "path_store", one key a path).
 * Changes are kept until save.
 */
public class PathStore {

    private static SharedPreferences.Editor editor;

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("path_store", Context.MODE_PRIVATE);
    }

    /**
     * Created on first use and then reused, so all unsaved changes build up in one batch that the
     * next save applies.
     */
    private static SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs().edit();
        }
        return editor;
    }

    /** A copy: changing it changes nothing stored. */
    public static Map<String, ?> getAll() {
        // Reads the stored values, so puts and removes not yet saved are not included; contains
        // reads the same way.
        return new HashMap<String, Object>(prefs().getAll());
    }

    public static boolean contains(String path) {
        return prefs().contains(path);
    }

    public static void put(String path, boolean value) {
        editor().putBoolean(path, value);
    }

    public static void remove(String path) {
        editor().remove(path);
    }

    public static void save() {
        // apply updates the in-memory values at once and writes to disk in the background. The
        // same editor stays for later changes.
        editor().apply();
    }
}

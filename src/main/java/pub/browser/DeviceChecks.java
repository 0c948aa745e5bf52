/*
 * Static device checks. detectRoot tries a Build.TAGS substring, then a file looked up in each
 * directory of an environment path list, then fixed paths, and stops at the first hit; isRooted
 * caches that answer for the process. The other methods compare the installer name and read one
 * default preference, with every literal taken from StringConstants.
 */
package pub.browser;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.File;

public class DeviceChecks {
    /**
     * Null until the first isRooted call; later calls return it without checking the file system
     * again.
     */
    private static Boolean cachedRootResult = null;

    public static String readPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(StringConstants.preferenceKey, StringConstants.preferenceDefault);
    }

    public static boolean detectRoot() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains(StringConstants.buildTagMarker)) {
            return true;
        }
        String pathEnv = System.getenv(StringConstants.searchPathEnvName);
        if (pathEnv != null) {
            String[] paths = pathEnv.split(":");
            for (String dir : paths) {
                File file = new File(dir + File.separator + StringConstants.searchedFileName);
                if (file.exists() && file.isFile()) {
                    return true;
                }
            }
        }
        if (new File(StringConstants.checkedFilePath).exists()) {
            return true;
        }
        return anyPathExists(StringConstants.checkedPathList.split(":"));
    }

    public static boolean isRooted() {
        if (cachedRootResult != null) {
            return cachedRootResult.booleanValue();
        }
        cachedRootResult = Boolean.valueOf(detectRoot());
        return cachedRootResult.booleanValue();
    }

    public static boolean hasUnexpectedInstaller(Context context) {
        // equals is called on the constant, so a null installer name counts as unexpected.
        return !StringConstants.expectedInstaller.equals(InstallerInfo.getInstaller(context));
    }

    public static boolean anyPathExists(String[] paths) {
        boolean exists = false;
        try {
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null array or path, is printed and treated as no
            // path found.
            e.printStackTrace();
        }
        return exists;
    }
}

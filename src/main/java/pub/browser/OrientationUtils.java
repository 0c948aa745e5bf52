/*
 * Static helpers that use only Android system services and the Java runtime, with no shared state.
 * The window and shortcut methods act on the given activity or context. The rest each read one
 * device fact and return it as a plain number, string or boolean.
 */
package pub.browser;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Calendar;

/**
 * Window helpers for screens that play video or start the app, and the device facts that the
 * stats addresses carry.
 */
public class OrientationUtils {

    /** Hides the status bar while full is true, and shows it again otherwise. */
    public static void setFullScreen(Activity activity, boolean full) {
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** "landscape" or "portrait", as the screen is held now. */
    public static String getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
    }

    /**
     * Asks the launcher for a home-screen shortcut that opens url in the browser, with the
     * picture at iconPath, or the app's icon when there is none.
     */
    public static void createShortcutIntent(Context context, String url, String title, String iconPath) {
        // The open intent is bound to this app's package, so the shortcut opens in this browser
        // rather than asking which app to use.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        open.setPackage(context.getPackageName());
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        // decodeFile gives null for a missing or unreadable picture, which also falls back to the
        // app's icon.
        Bitmap icon = iconPath == null ? null : BitmapFactory.decodeFile(iconPath);
        if (icon != null) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        } else {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
        }
        context.sendBroadcast(shortcut);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(time2);
        // Both times are read in the default time zone. Two instants one minute apart across local
        // midnight give different DAY_OF_YEAR values, so the result is false.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** The number of processor cores. */
    public static int getCpuParam() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The device's memory, in MB. */
    public static String getMemParam(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is in bytes, and integer division drops the remainder: 3,221,225,472 bytes
        // gives "3072".
        return String.valueOf(info.totalMem / (1024 * 1024));
    }

    /** The size of the shared storage, in MB. */
    public static String getSdParam() {
        // Total size, not free space, of the primary shared storage, cut down to whole MB.
        return String.valueOf(Environment.getExternalStorageDirectory().getTotalSpace() / (1024 * 1024));
    }

    /** The screen's resolution, as width x height. */
    public static String getSrParam() {
        // Read from the system Resources, so it does not depend on any activity's window or
        // configuration.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** How many apps open web addresses. */
    public static int getBroParam(Context context) {
        return context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0).size();
    }

    /** Whether an app store is installed. */
    public static boolean getMkParam(Context context) {
        return !context.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())), 0).isEmpty();
    }

    /** Whether the device is locked with a PIN, pattern or password. */
    public static boolean getSafeParam(Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceSecure();
    }

    /** Whether this app opens web addresses by default. */
    public static boolean getDbrParam(Context context) {
        ResolveInfo info = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0);
        // True only when the activity resolved for a plain http view intent belongs to this
        // package.
        return info != null && context.getPackageName().equals(info.activityInfo.packageName);
    }
}

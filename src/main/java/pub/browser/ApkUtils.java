/*
 * Reads metadata from an APK archive file that need not be installed. getApkIcon parses the
 * archive, logs its package name, version and label, and returns its icon. getApkInfo parses it
 * the same way and fills an ApkInfo with the label and whether a package of that name is
 * installed. Both point the parsed ApplicationInfo at the archive path before asking
 * PackageManager for the label or icon.
 */
package pub.browser;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

public final class ApkUtils {

    /**
     * Returns null when the archive cannot be parsed; otherwise the icon is loaded from the
     * archive's own resources.
     */
    public static Drawable getApkIcon(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath,
                PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo info = packageInfo.applicationInfo;
            // Both source paths must point at the archive, or PackageManager has no file to load
            // the label and icon resources from.
            info.sourceDir = filePath;
            info.publicSourceDir = filePath;
            String appName = pm.getApplicationLabel(info).toString();
            String packageName = info.packageName;
            String version = packageInfo.versionName;
            Drawable icon = pm.getApplicationIcon(info);
            Log.i("ApkUtils",
                    String.format("PkgInfo: %s",
                            String.format(
                                    "PackageName:%s, Vesion: %s, AppName: %s",
                                    packageName, version, appName)));
            return icon;
        }
        return null;
    }

    /**
     * Always returns an ApkInfo. With a null path, an unparsable archive or any exception, only
     * the fields set before that point are filled.
     */
    public static ApkInfo getApkInfo(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        ApkInfo apkInfo = new ApkInfo();
        try {
            if (filePath != null) {
                PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath,
                        PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ApplicationInfo info = packageInfo.applicationInfo;
                    info.sourceDir = filePath;
                    info.publicSourceDir = filePath;
                    String name = pm.getApplicationLabel(info).toString();
                    apkInfo.setName(name);
                    String pkgName = info.packageName;
                    if (pkgName != null) {
                        // getPackageInfo throws NameNotFoundException when no such package is
                        // installed. The catch below absorbs it, so setInstalled is not called and
                        // the flag keeps its initial value.
                        PackageInfo localPackageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
                        boolean isInstalled = localPackageInfo != null;
                        apkInfo.setInstalled(isInstalled);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkInfo;
    }
}

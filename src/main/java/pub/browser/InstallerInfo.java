/*
 * Makes one package-manager call that asks for the installer of this app's own package name.
 */
package pub.browser;

import android.content.Context;

/**
 * The package that installed this app (a store), or null when it was installed by hand.
 */
public class InstallerInfo {

    public static String getInstaller(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }
}

/*
 * Holds the runtime permissions the app needs before it starts, as one array that can be passed
 * whole to a permission request.
 */
package pub.browser;

import android.Manifest;

public class AppConfig3 {

    public static class Permissions {
        /** The permissions without which the app does not start: the three the splash asks for. */
        public static final String[] REQUIRED = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}

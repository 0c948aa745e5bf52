package pub.browser;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers for screens that play video or start the app.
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
}

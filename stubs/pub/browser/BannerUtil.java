package pub.browser;

import android.app.Activity;

/**
 * Stand-in for the ad network's banner: the ad-block settings screen asks for a banner here, and
 * without an ad network none is shown.
 */
public class BannerUtil {

    public static void show(Activity activity, int placeholderResId, boolean large) {
    }
}

package pub.browser;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network's loader: no ad service is reachable here, so every load ends in
 * "no fill" and no ad is shown.
 */
public class AdLoader {

    /** Error code handed to LoadListener.onError when no ad is available. */
    public static final int NO_FILL = 3;

    private static final AdLoader instance = new AdLoader();

    public static AdLoader getInstance() {
        return instance;
    }

    public void load(Context context, ViewGroup container, String slotId, boolean preload, LoadListener listener) {
        if (listener != null) {
            listener.onError(slotId, NO_FILL);
        }
    }
}

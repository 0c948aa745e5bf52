/*
 * A single instance, created when the class loads. getContext returns AppContext's context on
 * every call, holding none itself.
 */
package pub.browser;

import android.content.Context;

import com.AppContext;

/**
 * Holds what the ad adapters share: the context that their ad views are built from.
 */
public class AdSdkHolder {
    private static final AdSdkHolder instance = new AdSdkHolder();

    public static AdSdkHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return AppContext.getContext();
    }
}

/*
 * Contract shared by the ad wrappers: load an ad for a ServiceEndpoint, report outcomes to an
 * AdEventListener, then place it in a container.
 */
package pub.browser;

import android.content.Context;
import android.view.ViewGroup;

public interface AdAdapter<T> {
    abstract public boolean isLoaded();

    abstract public int getLoadCount();

    abstract public void load(Context ctx, ServiceEndpoint placement, AdEventListener listener);

    abstract public boolean showIn(ViewGroup container);

    abstract public T getAd();
}

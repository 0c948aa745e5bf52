/*
 * Wraps a MoPub banner for AdAdapter. load creates a MoPubView for the placement's ad unit, and
 * the banner callbacks store the view, count attempts and forward events to the listener. showIn
 * then moves the stored view into a container. The class implements the raw AdAdapter, so getAd
 * returns Object.
 */
package pub.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerAdapter implements AdAdapter {
    /**
     * Set by the loaded callback and never cleared, so isLoaded stays true after the first success
     * even if later loads fail.
     */
    MoPubView view;
    /**
     * Counts finished attempts: both the loaded and the failed callbacks increment it.
     */
    int loadCount = 0;

    @Override
    public boolean isLoaded() {
        return view != null;
    }

    public MoPubView getView() {
        return view;
    }

    @Override
    public int getLoadCount() {
        return loadCount;
    }

    @Override
    public void load(Context ctx, ServiceEndpoint placement, final AdEventListener listener) {
        // Built from the context held by AdSdkHolder, not the ctx argument; the ad unit id is the
        // placement's name.
        MoPubView bannerView = new MoPubView(AdSdkHolder.getInstance().getContext());
        bannerView.setAdUnitId(placement.getName());
        // With auto-refresh off, each load call fetches one banner; another ad needs another call.
        bannerView.setAutorefreshEnabled(false);
        bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(final MoPubView loaded) {
                view = loaded;
                ++loadCount;
                if (listener != null) {
                    listener.onAdLoaded(MoPubBannerAdapter.this);
                }
                // The shown event is tied to window attachment and is hooked only if the banner
                // has no parent yet; it then fires on every attach, such as each time showIn puts
                // it on screen.
                if (loaded.getParent() == null) {
                    loaded.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            if (listener != null) {
                                listener.onAdShown(MoPubBannerAdapter.this);
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {

                        }
                    });
                }
            }

            @Override
            public void onBannerFailed(MoPubView failed, MoPubErrorCode errCode) {
                ++loadCount;
                if (listener != null) {
                    // MoPub's error code is dropped; listeners always receive -1 for a failed
                    // banner.
                    listener.onAdFailed(MoPubBannerAdapter.this, -1);
                }
            }

            @Override
            public void onBannerClicked(MoPubView clicked) {
                if (listener != null) {
                    listener.onAdClicked(MoPubBannerAdapter.this);
                }
            }

            @Override
            public void onBannerExpanded(MoPubView expanded) {

            }

            @Override
            public void onBannerCollapsed(MoPubView collapased) {

            }
        });
        bannerView.loadAd();
    }

    /**
     * Requires isLoaded(): with no view, the getParent call throws NullPointerException. Clears
     * the container and detaches the view from any old parent, because Android rejects adding a
     * view that already has one. It then adds the view and always returns true.
     */
    @Override
    public boolean showIn(ViewGroup container) {
        boolean shown = false;
        container.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        shown = true;
        return shown;
    }

    @Override
    public Object getAd() {
        return getView();
    }
}

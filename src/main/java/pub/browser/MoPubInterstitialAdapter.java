/*
 * Wraps a MoPub interstitial for AdAdapter. load starts an interstitial for the placement's ad
 * unit, and its callbacks store the ad, count failures and forward events to the listener. showIn
 * shows the stored interstitial full screen if it is ready and ignores the container argument.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialAdapter implements AdAdapter {
    /**
     * Set only by the loaded callback and never cleared.
     */
    MoPubInterstitial interstitial;
    /**
     * Counts failed loads only; a success leaves it unchanged, unlike the banner adapter, which
     * counts both.
     */
    int loadCount = 0;

    @Override
    public boolean isLoaded() {
        return interstitial != null;
    }

    public MoPubInterstitial getInterstitial() {
        return interstitial;
    }

    @Override
    public int getLoadCount() {
        return loadCount;
    }

    @Override
    public void load(Context ctx, ServiceEndpoint placement, final AdEventListener listener) {
        // The interstitial constructor needs an Activity; any other context reports code -2 at
        // once and starts nothing.
        if (!(ctx instanceof Activity)) {
            if (listener != null) {
                listener.onAdFailed(this, -2);
            }
        } else {
            final MoPubInterstitial intr = new MoPubInterstitial((Activity) ctx, placement.getName());
            intr.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial loaded) {
                    interstitial = loaded;
                    if (listener != null) {
                        listener.onAdLoaded(MoPubInterstitialAdapter.this);
                    }
                }

                // The interstitial parameter shadows the field, so destroy acts on the failing
                // instance passed in. It is destroyed once failures pass 3, that is on the fourth
                // failure (4 > 3) and each one after.
                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errCode) {
                    ++loadCount;
                    if (listener != null) {
                        // MoPub's error code is dropped; listeners always receive -1 here.
                        listener.onAdFailed(MoPubInterstitialAdapter.this, -1);
                    }
                    if (loadCount > 3) {
                        interstitial.destroy();
                    }
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial shown) {
                    if (listener != null) {
                        listener.onAdShown(MoPubInterstitialAdapter.this);
                    }
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial clicked) {
                    if (listener != null) {
                        listener.onAdClicked(MoPubInterstitialAdapter.this);
                    }
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial dismissed) {
                    if (listener != null) {
                        listener.onAdDismissed(MoPubInterstitialAdapter.this);
                    }
                }
            });
            intr.load();
        }
    }

    @Override
    public boolean showIn(ViewGroup container) {
        boolean shown = false;
        // Needs a stored ad that also reports ready; otherwise returns false without showing
        // anything.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            shown = true;
        }
        return shown;
    }

    @Override
    public Object getAd() {
        return getInterstitial();
    }
}

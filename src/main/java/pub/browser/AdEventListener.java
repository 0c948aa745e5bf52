/*
 * Each callback names the adapter it concerns, so one listener can serve several ads.
 */
package pub.browser;

/**
 * What an AdAdapter reports about its ad: loaded, failed (with an error code), shown, clicked and
 * dismissed.
 */
public interface AdEventListener {
    void onAdLoaded(AdAdapter adapter);

    void onAdFailed(AdAdapter adapter, int errorCode);

    void onAdShown(AdAdapter adapter);

    void onAdClicked(AdAdapter adapter);

    void onAdDismissed(AdAdapter adapter);
}

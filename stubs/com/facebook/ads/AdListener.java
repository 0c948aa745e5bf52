package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad listener (no ad network is reachable here):
 * the code only probes that the type is there (AdUtils.isAdSdkPresent) and loads no ad of this SDK,
 * so no callback is declared.
 */
public interface AdListener {
}

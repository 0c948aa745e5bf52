package com.mopub.mobileads;

/**
 * Stand-in for the MoPub ad SDK's error codes (no ad network is reachable here): NO_FILL is what
 * every load of the stand-ins ends in.
 */
public enum MoPubErrorCode {
    /**
     * Only this one code exists here; the real SDK's enum has many more.
     */
    NO_FILL
}

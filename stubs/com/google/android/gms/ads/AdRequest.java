// Stand-in for the ad service's request (com.google.android.gms.ads), not the real SDK: no ad
// server is reached here. See README.
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing: the stand-in has no server to send it to.
 */
public final class AdRequest {
    /** The reason every load fails here: there is no network path to an ad server. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

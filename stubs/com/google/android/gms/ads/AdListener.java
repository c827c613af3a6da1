// Stand-in for the ad service's listener (com.google.android.gms.ads), not the real SDK: no ad
// server is reached here. See README.
package com.google.android.gms.ads;

/**
 * Hears what happens to an ad request. Each callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

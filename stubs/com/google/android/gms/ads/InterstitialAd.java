// Stand-in for the ad service's full-screen ad (com.google.android.gms.ads), not the real SDK: no
// ad server is reached here, every load fails and nothing is ever shown. See README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad that never loads: loadAd reports a network error to the listener and isLoaded
 * stays false, so callers that check isLoaded before show() go on without an ad.
 */
public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "no ad server for " + adUnitId);
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w(TAG, "show() called with no ad loaded");
    }
}

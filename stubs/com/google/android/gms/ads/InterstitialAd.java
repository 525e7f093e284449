// Stand-in for the Google Mobile Ads interstitial ad: loading makes one ad ready at
// once (no network), showing it uses it up, logs it and reports it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    // Sets the ad unit id.
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Loads an ad.
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    // Sets the ad listener.
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Whether an ad is loaded and ready to show.
    public boolean isLoaded() {
        return loaded;
    }

    // Shows the loaded ad once, then reports it closed. Does nothing if none is loaded.
    public void show() {
        if (!loaded) {
            return;
        }

        loaded = false;
        Log.i(TAG, "show interstitial " + adUnitId);

        // Called at once; the real ad waits until the user dismisses it.
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}

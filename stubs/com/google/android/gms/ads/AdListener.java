// Stand-in for the Google Mobile Ads ad listener: every callback does nothing
// unless the app overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

    // The ad was closed.
    public void onAdClosed() {
    }

    // The ad failed to load.
    public void onAdFailedToLoad(LoadAdError error) {
    }

    // The ad was clicked.
    public void onAdClicked() {
    }
}

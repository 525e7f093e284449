// Stand-in for the Google Mobile Ads interstitial ad: loading makes one ad ready at
// once (no network), showing it uses it up, logs it and reports it closed.
package c.a.b.b.a;

import android.content.Context;
import android.util.Log;

public class j_2 {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private c_2 listener;
    private boolean loaded;

    public j_2(Context context) {
    }

    // Sets the ad unit id.
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Loads an ad.
    public void a(e_2 request) {
        loaded = true;
    }

    // Sets the ad listener.
    public void a(c_2 listener) {
        this.listener = listener;
    }

    // Whether an ad is loaded and ready to show.
    public boolean b() {
        return loaded;
    }

    // Shows the loaded ad once, then reports it closed. Does nothing if none is loaded.
    public void c() {
        if (!loaded) {
            return;
        }

        loaded = false;
        Log.i(TAG, "show interstitial " + adUnitId);

        if (listener != null) {
            listener.a();
        }
    }
}

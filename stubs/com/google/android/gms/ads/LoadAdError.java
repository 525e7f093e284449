// Stand-in for the Google Mobile Ads load error: carries the error code handed to
// the ad listener when an ad fails to load.
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    // The error code.
    public int getCode() {
        return code;
    }
}

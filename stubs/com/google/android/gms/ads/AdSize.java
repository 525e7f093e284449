// Stand-in for the Google Mobile Ads ad size: a width and height in dp.
package com.google.android.gms.ads;

public class AdSize {

    // The standard banner, 320x50 dp.
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int widthDp;
    private final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidth() {
        return widthDp;
    }

    public int getHeight() {
        return heightDp;
    }
}

// Stand-in for the Google Mobile Ads banner view: a plain view of the ad size that
// shows a light grey placeholder once an ad is loaded (no network).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Sets the ad size; the view takes that size when laid out.
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    // Loads an ad: the placeholder colour shows.
    public void loadAd(AdRequest request) {
        // The request and ad unit id are ignored; the real view fetches an ad over the network.
        setBackgroundColor(Color.LTGRAY);
    }

    // Destroys the ad: the placeholder is cleared.
    public void destroy() {
        setBackground(null);
    }

    // Pauses the ad. Nothing runs in the background here.
    public void pause() {
    }

    // Resumes the ad. Nothing runs in the background here.
    public void resume() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        int width = Math.round(adSize.getWidth() * density);
        int height = Math.round(adSize.getHeight() * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}

// Stand-in for the Google Mobile Ads InterstitialAd (play-services-ads): no registry serves it; no
// network: loadAd() loads at once and show() opens and closes the ad at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // Synchronous, so callers see isLoaded() == true as soon as loadAd() returns.
    public void loadAd(AdRequest adRequest) {
        // This loads without an ad unit id, which the real loadAd requires.
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Does nothing unless loaded; the ad is used up, so the listener may load the next one.
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}

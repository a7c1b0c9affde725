// Stand-in for the Google Mobile Ads AdListener (play-services-ads): no registry serves it; every
// callback is a no-op that subclasses override (and may call through super).
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }
}

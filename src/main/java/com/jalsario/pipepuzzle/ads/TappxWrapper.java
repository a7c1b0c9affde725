/*
 * Wraps a Tappx interstitial behind the same AdsWrapper calls as the AdMob wrapper. The
 * constructor creates the interstitial with the app key, registers callbacks and requests the
 * first ad. Load results and clicks are ignored, so readiness is seen only through isLoaded, which
 * maps to isReady. Showing the ad stops background sound. Dismissal logs the total-closed event,
 * requests the next ad and then calls the close listener if one is still set.
 */
package com.jalsario.pipepuzzle.ads;

import com.jalsario.pipepuzzle.App;
import com.jalsario.pipepuzzle.utils.Analytics;
import com.jalsario.pipepuzzle.utils.SoundUtils;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

public class TappxWrapper implements AdsWrapper {
    private TappxInterstitial tappxInterstitial;
    private AdCloseListener onAdClosedListener;
    private String logEvent;

    public TappxWrapper(String appKey, String logEvent, AdCloseListener onAdClosedListener) {
        this.logEvent = logEvent;
        this.onAdClosedListener = onAdClosedListener;
        tappxInterstitial = new TappxInterstitial(App.getInstance(), appKey);
        tappxInterstitial.setListener(new TappxInterstitialListener() {
            @Override
            public void onInterstitialLoaded(TappxInterstitial tappxInterstitial) {
            }

            @Override
            public void onInterstitialLoadFailed(TappxInterstitial tappxInterstitial, TappxAdError tappxAdError) {
            }

            @Override
            public void onInterstitialShown(TappxInterstitial tappxInterstitial) {
                SoundUtils.stopBackgroundSound();
            }

            @Override
            public void onInterstitialClicked(TappxInterstitial tappxInterstitial) {
            }

            @Override
            public void onInterstitialDismissed(TappxInterstitial tappxInterstitial) {
                // Only the shared close event is logged here; there is no per-network close event
                // like the AdMob one.
                Analytics.logEvent("Ads", "Total Ads Closed");
                requestNewInterstitial();
                if (TappxWrapper.this.onAdClosedListener != null) {
                    TappxWrapper.this.onAdClosedListener.onAdClosed();
                }
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        tappxInterstitial.loadAd();
    }

    @Override
    public void onDestroy() {
        // Unlike the AdMob wrapper, teardown also destroys the SDK object, so any later isLoaded
        // or show call acts on a destroyed interstitial.
        tappxInterstitial.destroy();
        onAdClosedListener = null;
    }

    @Override
    public boolean isLoaded() {
        return tappxInterstitial.isReady();
    }

    @Override
    public void show() {
        Analytics.logEvent("Ads", "Total Ads Showed");
        // With logEvent "Menu", this logs "Menu Showed". Both events are logged before the SDK
        // call, whether or not an ad is ready.
        Analytics.logEvent("Ads", logEvent + " Showed");
        tappxInterstitial.show();
    }
}

/*
 * Wraps one AdMob interstitial. The constructor builds it on the application context, attaches
 * callbacks and starts the first load, so isLoaded can become true with no further calls. show
 * logs two analytics events and displays the ad. When the ad opens, background sound stops; when
 * it closes, the wrapper logs, starts loading the next ad and then notifies the close listener.
 * onDestroy only drops the listener and leaves the ad object in place.
 */
package com.jalsario.pipepuzzle.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalsario.pipepuzzle.App;
import com.jalsario.pipepuzzle.utils.Analytics;
import com.jalsario.pipepuzzle.utils.SoundUtils;

public class AdMobWrapper implements AdsWrapper {
    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;
    private String logEvent;

    public AdMobWrapper(String unitId, String logEvent, AdCloseListener adCloseListener) {
        this.logEvent = logEvent;
        this.adCloseListener = adCloseListener;
        interstitialAd = new InterstitialAd(App.getInstance());
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                SoundUtils.stopBackgroundSound();
            }

            @Override
            public void onAdClosed() {
                Analytics.logEvent("Ads", "Total Ads Closed");
                Analytics.logEvent("Ads", "Admob closed");
                // The reload comes before the listener call, so the next ad is already loading
                // while the caller reacts to the close.
                requestNewInterstitial();
                // onDestroy may have cleared the listener while the ad was still on screen.
                if (AdMobWrapper.this.adCloseListener != null) {
                    AdMobWrapper.this.adCloseListener.onAdClosed();
                }
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        adCloseListener = null;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd.isLoaded();
    }

    @Override
    public void show() {
        Analytics.logEvent("Ads", "Total Ads Showed");
        Analytics.logEvent("Ads", logEvent + " Showed");
        interstitialAd.show();
    }
}

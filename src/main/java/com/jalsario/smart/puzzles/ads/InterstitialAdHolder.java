/*
 * Wraps one Google Mobile Ads interstitial. The constructor sets the unit id and event listener
 * and starts loading at once. Opening an ad stops the music. Closing it logs two events, requests
 * the next ad, and then notifies the OnAdClosedListener unless clearListener has removed it. show
 * logs before displaying, and callers check isLoaded first.
 */
package com.jalsario.smart.puzzles.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalsario.smart.puzzles.App;
import com.jalsario.smart.puzzles.utils.Analytics;
import com.jalsario.smart.puzzles.utils.SoundManager;

public class InterstitialAdHolder implements AdController {
	private InterstitialAd interstitialAd;
	private String adName;
	private OnAdClosedListener listener;

	public InterstitialAdHolder(String unitId, final String adName, OnAdClosedListener listener) {
		this.adName = adName;
		this.listener = listener;

		interstitialAd = new InterstitialAd(App.getInstance());
		interstitialAd.setAdUnitId(unitId);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				SoundManager.stopMusic();
			}

			@Override
			public void onAdClosed() {
				Analytics.logEvent("Ads", "Total Ads closed");
				Analytics.logEvent("Ads", "Admob closed");
				// The next ad is requested before the callback runs, so a fresh one can load while
				// the chosen action goes ahead.
				loadAd();
				if (InterstitialAdHolder.this.listener != null) {
					InterstitialAdHolder.this.listener.onAdClosed();
				}
			}
		});
		loadAd();
	}

	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public void clearListener() {
		this.listener = null;
	}

	@Override
	public boolean isLoaded() {
		return interstitialAd.isLoaded();
	}

	@Override
	public void show() {
		Analytics.logEvent("Ads", "Total Ads Showed");
		Analytics.logEvent("Ads", adName + " Showed");
		interstitialAd.show();
	}
}

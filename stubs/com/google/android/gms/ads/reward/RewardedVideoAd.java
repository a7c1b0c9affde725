// Stand-in for the Google Mobile Ads RewardedVideoAd (play-services-ads): no registry serves it;
// no network: loadAd() loads at once, and show() plays a whole video at once, granting the reward.
// Callbacks are synchronous, so state a caller sets before loadAd()/show() is seen by its listener.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    /**
     * The reward is fixed here, while the real one comes from the ad unit's settings.
     */
    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "coins";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        loaded = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Does nothing unless loaded; the video is used up, so the listener may load the next one.
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        RewardedVideoAdListener l = listener;
        if (l != null) {
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            l.onRewarded(REWARD);
            l.onRewardedVideoCompleted();
            l.onRewardedVideoAdClosed();
        }
    }

    // Drops the listener, as the callers release the ad on dismiss.
    public void destroy(Context context) {
        listener = null;
    }
}

// Stand-in for the Google Mobile Ads RewardItem (play-services-ads): no registry serves it; the
// reward passed to RewardedVideoAdListener.onRewarded.
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}

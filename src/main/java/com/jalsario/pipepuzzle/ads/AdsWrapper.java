/*
 * Common calls over the AdMob and Tappx interstitials: readiness, display, teardown.
 */
package com.jalsario.pipepuzzle.ads;

public interface AdsWrapper {
    void onDestroy();

    boolean isLoaded();

    void show();
}

/*
 * Callback that both ad wrappers call after an interstitial is dismissed.
 */
package com.jalsario.pipepuzzle.ads;

public interface AdCloseListener {
    void onAdClosed();
}

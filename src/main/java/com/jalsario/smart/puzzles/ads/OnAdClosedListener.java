/*
 * Callback that InterstitialAdHolder fires after its interstitial is closed.
 */
package com.jalsario.smart.puzzles.ads;

public interface OnAdClosedListener {
	void onAdClosed();
}

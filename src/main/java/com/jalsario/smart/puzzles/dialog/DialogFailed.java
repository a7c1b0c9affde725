/*
 * Shows the failed-level dialog. It formats the level number into its text, plays the fail sound,
 * loads a banner ad from the layout, and reports the player's choice of home or replay through a
 * FailedListener. The banner is set up in the constructor and destroyed on dismiss. The listener
 * is dropped after its first call, so only one of the two choices is ever reported.
 */
package com.jalsario.smart.puzzles.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.utils.Analytics;
import com.jalsario.smart.puzzles.utils.SoundManager;

import java.util.Locale;

public class DialogFailed extends DialogBase {

  @BindView(R.id.failedLevel)
  TextView failedLevel;
  @BindView(R.id.adContainer)
  ViewGroup adContainer;

  private FailedListener listener;
  private AdView adView;

  /**
   * The bound fields are used right after super(context), so the views must already be bound when
   * it returns. The level is formatted with the default locale into the failed_level string.
   */
  public DialogFailed(Context context, int level, FailedListener listener) {
    super(context);
    this.listener = listener;
    failedLevel.setText(String.format(Locale.getDefault(), getContext().getString(R.string.failed_level), level));
    SoundManager.playSound(context, SoundManager.SoundEffect.FAIL);
    loadAd();
    // Destroying the banner on dismiss releases it. The null check and reset keep a second dismiss
    // from destroying it twice.
    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (adView != null) {
          adView.destroy();
          adView = null;
        }
      }
    });
  }

  /**
   * The ad view is looked up inside adContainer and must exist there, or setVisibility fails. Its
   * listener only logs load and click events.
   */
  private void loadAd() {
    adView = adContainer.findViewById(R.id.adView);
    adView.setVisibility(View.VISIBLE);
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        Analytics.logEvent("Ads", "Admob banner loaded");
      }

      @Override
      public void onAdClicked() {
        super.onAdClicked();
        Analytics.logEvent("Ads", "Admob banner clicked");
      }
    });
    AdRequest adRequest = new AdRequest.Builder()
        .build();
    adView.loadAd(adRequest);
  }

  @OnClick(R.id.failedHomeBtn)
  void onHomeClick() {
    // Clearing the listener makes the first of home or replay win, so later taps on either button
    // do nothing.
    if (listener != null) {
      listener.onHome();
      listener = null;
    }
  }

  @OnClick(R.id.failedReplayBtn)
  void onReplayClick() {
    if (listener != null) {
      listener.onReplay();
      listener = null;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_failed;
  }

  public interface FailedListener {
    void onHome();
    void onReplay();
  }
}

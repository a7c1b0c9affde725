package com.jalsario.smart.puzzles.dialog;

import android.content.Context;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.pipepuzzle.R;

/**
 * Dialog that asks for a rating. It cannot be cancelled, so it closes only through a rating or the
 * close button.
 */
public class DialogRateUs extends DialogBase {

  @BindView(R.id.unlockGameName)
  TextView title;
  @BindView(R.id.rateBar)
  RatingBar rateBar;

  private RateListener listener;

  public DialogRateUs(Context context, RateListener listener) {
    super(context);
    setCancelable(false);
    this.listener = listener;
    title.setText(getContext().getString(R.string.rate_us_title));
    rateBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
      @Override
      public void onRatingChanged(final RatingBar ratingBar, final float rating, boolean fromUser) {
        // The 300 ms delay lets the chosen stars show before the dialog closes. Ratings of 3 or
        // less count as skipped, and 4 or 5 are reported, for example 4.5 is reported as 4. Once
        // an earlier rating or the close button has closed the dialog, nothing more is reported.
        ratingBar.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (!isShowing()) {
              return;
            }
            if (rating <= 3) {
              listener.onSkipped();
            } else {
              listener.onRated((int) rating);
            }
            dismiss();
          }
        }, 300);
      }
    });
  }

  @OnClick(R.id.close)
  void onCloseClick() {
    // The listener is not null-checked, so a null listener makes this throw.
    listener.onSkipped();
    dismiss();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_rate_us;
  }

  public interface RateListener {
    void onSkipped();

    void onRated(int rating);
  }
}

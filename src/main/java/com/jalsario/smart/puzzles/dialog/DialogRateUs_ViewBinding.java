/*
 * Binds the rate dialog's title and rating bar to DialogRateUs and sends close taps to
 * onCloseClick(). unbind() clears them and can run only once.
 */
package com.jalsario.smart.puzzles.dialog;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogRateUs_ViewBinding implements Unbinder {
  private DialogRateUs target;

  private View closeView;

  public DialogRateUs_ViewBinding(final DialogRateUs target, View source) {
    this.target = target;

    View view;
    // The title field is bound to the unlockGameName id, the same id the unlock-pack binding uses
    // for its name text.
    target.title = Utils.findRequiredViewAsType(source, R.id.unlockGameName, "field 'title'", TextView.class);
    target.rateBar = Utils.findRequiredViewAsType(source, R.id.rateBar, "field 'rateBar'", RatingBar.class);
    // Only the close view gets a listener here. Rating changes go to the listener the dialog sets
    // on the bar itself.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind() already ran, so the call throws.
    DialogRateUs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rateBar = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}

/*
 * Connects a DialogBuyPremium to its inflated view. The constructor looks up the price label and
 * the buy button, throwing if either id is missing, and sends clicks on the button to onBuyClick.
 * unbind clears these references and the click listener, and it can run only once, because a
 * second call throws IllegalStateException.
 */
package com.jalsario.smart.puzzles.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogBuyPremium_ViewBinding implements Unbinder {
  private DialogBuyPremium target;

  private View buyButton;

  public DialogBuyPremium_ViewBinding(DialogBuyPremium target, View view) {
    this.target = target;

    target.premiumPrice = Utils.findRequiredViewAsType(view, R.id.premiumPrice, "field 'premiumPrice'", TextView.class);
    buyButton = Utils.findRequiredView(view, R.id.buyBtn, "method 'onBuyClick'");
    // The debouncing listener turns near-simultaneous taps into a single onBuyClick call.
    buyButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
  }

  public void unbind() {
    DialogBuyPremium target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumPrice = null;

    buyButton.setOnClickListener(null);
    buyButton = null;
  }
}

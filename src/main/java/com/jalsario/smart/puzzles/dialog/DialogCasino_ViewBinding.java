/*
 * Binds the casino dialog's views to fields of a DialogCasino and routes taps on four views to its
 * handlers. unbind() undoes both. The constructor does every lookup at once against the given root
 * view, and each listener calls back into the same target. unbind() must come after construction
 * and can run only once, because a second call throws.
 */
package com.jalsario.smart.puzzles.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class DialogCasino_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled in. unbind() sets this to null, and that is how a second
   * unbind() call is detected.
   */
  private DialogCasino target;

  /**
   * Each of these four views gets a click listener in the constructor and is kept here only so
   * unbind() can remove it.
   */
  private View spinnerBoardView;

  private View casinoBtnView;

  private View closeView;

  private View buyPremiumView;

  /**
   * Every lookup is required. Butter Knife's Utils throws if an id is absent from source or the
   * view has the wrong type, so the layout must contain all of them before the dialog can be
   * bound.
   */
  public DialogCasino_ViewBinding(final DialogCasino target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.casinoRoot, "field 'root'", ViewGroup.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.casinoSpinner, "field 'spinner'", ImageView.class);
    // The spinner board is both a field and a click target. It calls the same handler as the
    // casino button, so tapping either one starts the same action.
    view = Utils.findRequiredView(source, R.id.casinoSpinnerBoard, "field 'spinnerBoard' and method 'onCasinoBtnClick'");
    target.spinnerBoard = Utils.castView(view, R.id.casinoSpinnerBoard, "field 'spinnerBoard'", ImageView.class);
    spinnerBoardView = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a quick double
    // tap reaches onCasinoBtnClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCasinoBtnClick();
      }
    });
    target.spinnerPointer = Utils.findRequiredViewAsType(source, R.id.spinPointer, "field 'spinnerPointer'", ImageView.class);
    target.giftImage = Utils.findRequiredViewAsType(source, R.id.casinoGiftImage, "field 'giftImage'", ImageView.class);
    target.giftCount = Utils.findRequiredViewAsType(source, R.id.casinoGiftCount, "field 'giftCount'", TextView.class);
    target.giftDescription = Utils.findRequiredViewAsType(source, R.id.casinoGiftDescription, "field 'giftDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.casinoBtn, "field 'casinoBtn' and method 'onCasinoBtnClick'");
    target.casinoBtn = Utils.castView(view, R.id.casinoBtn, "field 'casinoBtn'", TextView.class);
    casinoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCasinoBtnClick();
      }
    });
    // The premium button is bound as a ViewGroup, so the whole container is the click target for
    // onBuyProClick().
    view = Utils.findRequiredView(source, R.id.buyPremiumBtn, "field 'buyPremiumBtn' and method 'onBuyProClick'");
    target.buyPremiumBtn = Utils.castView(view, R.id.buyPremiumBtn, "field 'buyPremiumBtn'", ViewGroup.class);
    buyPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyProClick();
      }
    });
    target.premiumPrice = Utils.findRequiredViewAsType(source, R.id.premiumPrice, "field 'premiumPrice'", TextView.class);
    target.bulb = Utils.findRequiredViewAsType(source, R.id.bulb, "field 'bulb'", ImageView.class);
    target.gemsBackground = Utils.findRequiredViewAsType(source, R.id.gemsBackground, "field 'gemsBackground'", ImageView.class);
    target.gemsCount = Utils.findRequiredViewAsType(source, R.id.gemsCount, "field 'gemsCount'", TextView.class);
    target.hintCount = Utils.findRequiredViewAsType(source, R.id.hintsCount, "field 'hintCount'", TextView.class);
    // The settings and shop buttons are only stored as fields and get no listener here. The shop
    // field is bound to the hintBtn id.
    target.settingsBtn = Utils.findRequiredViewAsType(source, R.id.settingsBtn, "field 'settingsBtn'", ImageView.class);
    target.shopBtn = Utils.findRequiredViewAsType(source, R.id.hintBtn, "field 'shopBtn'", ImageView.class);
    // The close view has no field on the target, so its reference lives only here, for unbind().
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  /**
   * Clears target first so a repeat call throws. It then nulls each bound field and detaches all
   * four listeners, which drops the views' references back to the dialog through these listeners.
   */
  @Override
  public void unbind() {
    DialogCasino target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.spinner = null;
    target.spinnerBoard = null;
    target.spinnerPointer = null;
    target.giftImage = null;
    target.giftCount = null;
    target.giftDescription = null;
    target.casinoBtn = null;
    target.buyPremiumBtn = null;
    target.premiumPrice = null;
    target.bulb = null;
    target.gemsBackground = null;
    target.gemsCount = null;
    target.hintCount = null;
    target.settingsBtn = null;
    target.shopBtn = null;

    spinnerBoardView.setOnClickListener(null);
    spinnerBoardView = null;
    casinoBtnView.setOnClickListener(null);
    casinoBtnView = null;
    buyPremiumView.setOnClickListener(null);
    buyPremiumView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

/*
 * Binds LevelsActivity's views and clicks for ButterKnife. The constructor finds each required
 * view in source, assigns root, the two background images, the recycler view, the hint and gem
 * counts, the bulb and shopBtn, and attaches debounced click listeners. The hint count, the bulb
 * and the hint button all call onShopClick; the settings button calls onSettingsClick and has no
 * field. unbind nulls everything and detaches the listeners.
 */
package com.jalsario.smart.puzzles.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class LevelsActivity_ViewBinding implements Unbinder {
  private LevelsActivity target;

  private View hintsCountView;
  private View bulbView;
  private View shopButtonView;
  private View settingsButtonView;

  /**
   * Each required lookup fails if its id is missing from the inflated layout, naming the field or
   * method from the message string.
   */
  public LevelsActivity_ViewBinding(final LevelsActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.levelsRoot, "field 'root'", ConstraintLayout.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.topBackgroundPart, "field 'topImage'", ImageView.class);
    target.bottomImage = Utils.findRequiredViewAsType(source, R.id.bottomBackgroundPart, "field 'bottomImage'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.levelsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    View hintsCountRaw = Utils.findRequiredView(source, R.id.hintsCount, "field 'hintCount' and method 'onShopClick'");
    target.hintCount = Utils.castView(hintsCountRaw, R.id.hintsCount, "field 'hintCount'", TextView.class);
    hintsCountView = hintsCountRaw;
    // Debounced listeners drop a click that follows too soon after another, which stops repeated
    // taps from opening several shop dialogs.
    hintsCountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClick();
      }
    });
    target.gemsCount = Utils.findRequiredViewAsType(source, R.id.gemsCount, "field 'gemsCount'", TextView.class);
    View bulbRaw = Utils.findRequiredView(source, R.id.bulb, "field 'bulb' and method 'onShopClick'");
    target.bulb = Utils.castView(bulbRaw, R.id.bulb, "field 'bulb'", ImageView.class);
    bulbView = bulbRaw;
    bulbView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClick();
      }
    });
    View shopBtnRaw = Utils.findRequiredView(source, R.id.hintBtn, "field 'shopBtn' and method 'onShopClick'");
    target.shopBtn = Utils.castView(shopBtnRaw, R.id.hintBtn, "field 'shopBtn'", ImageView.class);
    shopButtonView = shopBtnRaw;
    shopButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopClick();
      }
    });
    // Only a click handler is attached here; the view is kept so unbind can remove its listener.
    settingsButtonView = Utils.findRequiredView(source, R.id.settingsBtn, "method 'onSettingsClick'");
    settingsButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
  }

  /**
   * The target reference is cleared first, so calling unbind a second time throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    LevelsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.topImage = null;
    target.bottomImage = null;
    target.recyclerView = null;
    target.hintCount = null;
    target.gemsCount = null;
    target.bulb = null;
    target.shopBtn = null;

    // Each stored view has its listener removed before it is dropped, so later clicks cannot reach
    // the unbound activity.
    hintsCountView.setOnClickListener(null);
    hintsCountView = null;
    bulbView.setOnClickListener(null);
    bulbView = null;
    shopButtonView.setOnClickListener(null);
    shopButtonView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
  }
}

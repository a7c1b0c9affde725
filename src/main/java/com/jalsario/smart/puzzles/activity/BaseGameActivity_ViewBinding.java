/*
 * Binds BaseGameActivity's views and clicks for ButterKnife. The constructor finds each required
 * view in source, assigns the target's fields and attaches debounced click listeners. unbind
 * reverses this. Both the hint count and the bulb call onHintClick; hintBtn, stored as shopBtn,
 * calls onShopClick; pauseBtn gets only a click handler and no field.
 */
package com.jalsario.smart.puzzles.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;

public class BaseGameActivity_ViewBinding implements Unbinder {
  private BaseGameActivity target;

  private View hintsCountView;
  private View bulbView;
  private View shopButtonView;
  private View pauseButtonView;

  /**
   * Each findRequiredView call fails if its id is missing from source, and the message string
   * names the field or method involved.
   */
  public BaseGameActivity_ViewBinding(final BaseGameActivity target, View source) {
    this.target = target;

    target.gameTitle = Utils.findRequiredViewAsType(source, R.id.gameTitle, "field 'gameTitle'", TextView.class);
    View hintsCountRaw = Utils.findRequiredView(source, R.id.hintsCount, "field 'hintsText' and method 'onHintClick'");
    target.hintsText = Utils.castView(hintsCountRaw, R.id.hintsCount, "field 'hintsText'", TextView.class);
    hintsCountView = hintsCountRaw;
    hintsCountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintClick();
      }
    });
    View bulbRaw = Utils.findRequiredView(source, R.id.bulb, "field 'bulb' and method 'onHintClick'");
    target.bulb = Utils.castView(bulbRaw, R.id.bulb, "field 'bulb'", ImageView.class);
    bulbView = bulbRaw;
    bulbView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintClick();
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
    // No field is assigned here, only the click handler, so the view is kept solely to detach its
    // listener in unbind.
    pauseButtonView = Utils.findRequiredView(source, R.id.pauseBtn, "method 'onPauseClick'");
    pauseButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClick();
      }
    });
  }

  /**
   * Clears the target first, so a second unbind throws instead of clearing twice. It then nulls
   * the activity fields and removes all four click listeners.
   */
  @Override
  public void unbind() {
    BaseGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameTitle = null;
    target.hintsText = null;
    target.bulb = null;
    target.shopBtn = null;

    hintsCountView.setOnClickListener(null);
    hintsCountView = null;
    bulbView.setOnClickListener(null);
    bulbView = null;
    shopButtonView.setOnClickListener(null);
    shopButtonView = null;
    pauseButtonView.setOnClickListener(null);
    pauseButtonView = null;
  }
}

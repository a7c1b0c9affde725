/*
 * Connects MenuActivity to its layout. The constructor looks up each view by id, fills the fields
 * the activity reads, and attaches a debouncing click listener that forwards to the matching
 * activity method. Every view that gets a listener is also kept in its own field so unbind can
 * detach the listener and drop the reference. unbind undoes the constructor and may run only once:
 * it clears target first and throws on a second call.
 */
package com.jalsario.pipepuzzle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.ui.MenuParallaxView;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  /**
   * These fields are held only so unbind can clear listeners: view2131230920 is the gift image,
   * view2131230933 remove ads, view2131230931 pro, view2131230930 play, view2131230928 login,
   * view2131230932 rate, view2131230925 leaderboard, view2131230938 settings, view2131230939 shop
   * and view2131230914 cross promo.
   */
  private View view2131230920;

  private View view2131230930;

  private View view2131230928;

  private View view2131230932;

  private View view2131230925;

  private View view2131230938;

  private View view2131230939;

  private View view2131230914;

  private View view2131230933;

  private View view2131230931;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the id is absent or the view has
    // another type, so a mismatched layout shows up when the activity binds.
    target.mParallaxView = Utils.findRequiredViewAsType(source, R.id.menu_parallax_view, "field 'mParallaxView'", MenuParallaxView.class);
    target.menuImageView = Utils.findRequiredViewAsType(source, R.id.menu_image_view, "field 'menuImageView'", ImageView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.menu_score, "field 'mScore'", TextView.class);
    // The gift image is both a field and a click source. It is looked up once, cast for the field
    // and kept in view2131230920 for unbind.
    view = Utils.findRequiredView(source, R.id.menu_gift_image, "field 'mGiftImage' and method 'onGiftClick'");
    target.mGiftImage = Utils.castView(view, R.id.menu_gift_image, "field 'mGiftImage'", ImageView.class);
    view2131230920 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap does not run onGiftClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftClick();
      }
    });
    target.mGiftTime = Utils.findRequiredViewAsType(source, R.id.menu_gift_timer, "field 'mGiftTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_remove_ads, "field 'mRemoveAdsBtn' and method 'onRemoveAdsClick'");
    target.mRemoveAdsBtn = Utils.castView(view, R.id.menu_remove_ads, "field 'mRemoveAdsBtn'", ImageView.class);
    view2131230933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveAdsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_pro_btn, "field 'mBuyProBtn' and method 'onBuyProClick'");
    target.mBuyProBtn = Utils.castView(view, R.id.menu_pro_btn, "field 'mBuyProBtn'", ImageView.class);
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyProClick();
      }
    });
    target.mGiftContainer = Utils.findRequiredViewAsType(source, R.id.menu_gift_container, "field 'mGiftContainer'", FrameLayout.class);
    target.mTimerContainer = Utils.findRequiredViewAsType(source, R.id.menu_gift_timer_container, "field 'mTimerContainer'", LinearLayout.class);
    target.mGiftAnimation = Utils.findRequiredViewAsType(source, R.id.menu_gift_animation, "field 'mGiftAnimation'", ImageView.class);
    // Play and the buttons after it have no field in the activity, so only the listener and the
    // reference for unbind are kept.
    view = Utils.findRequiredView(source, R.id.menu_play_btn, "method 'onPlayClick'");
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_login_fb_btn, "method 'onFbClick'");
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_rate, "method 'onRateClick'");
    view2131230932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_leaderboard, "method 'onLeaderboardClick'");
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaderboardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_settings, "method 'onSettingsClick'");
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_shop, "method 'showShopClick'");
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cross_promo_btn, "method 'onCrossPromoClick'");
    view2131230914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCrossPromoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and cleared before any other work, so a second call finds null and throws
    // instead of clearing twice.
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds its views after unbinding; any later
    // use of them from the activity would hit null.
    target.mParallaxView = null;
    target.menuImageView = null;
    target.mScore = null;
    target.mGiftImage = null;
    target.mGiftTime = null;
    target.mRemoveAdsBtn = null;
    target.mBuyProBtn = null;
    target.mGiftContainer = null;
    target.mTimerContainer = null;
    target.mGiftAnimation = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
    view2131230931.setOnClickListener(null);
    view2131230931 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230932.setOnClickListener(null);
    view2131230932 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
    view2131230914.setOnClickListener(null);
    view2131230914 = null;
  }
}

/*
 * Runs the in-game shop. It lists purchasable items, sends paid items to the billing activity, and
 * offers rewarded videos that grant gems. A header view from the caller becomes the toolbar, and
 * updateCounters() refreshes its hint and gem counters. One rewarded ad instance is preloaded in
 * the constructor and reloaded after each close. A tap either shows the video at once or shows a
 * loading overlay that the load callbacks resolve. Watched videos are counted in default shared
 * preferences, and canShowVideo() reads that count to enforce a cooldown after every third one.
 */
package com.jalsario.smart.puzzles.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.App;
import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.activity.BillingActivity;
import com.jalsario.smart.puzzles.adapter.ShopAdapter;
import com.jalsario.smart.puzzles.database.model.User;
import com.jalsario.smart.puzzles.model.ShopItem;
import com.jalsario.smart.puzzles.utils.Analytics;
import com.jalsario.smart.puzzles.utils.SoundManager;

import java.util.ArrayList;
import java.util.List;

public class DialogShop extends DialogBase {
  @BindView(R.id.shopRecyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.toolbarContainer)
  ViewGroup toolbarContainer;
  @BindView(R.id.videoLoadingContainer)
  ViewGroup loadingContainer;

  /**
   * These are taken from the header and are null if it lacks those ids, which is why
   * updateCounters() checks them.
   */
  private TextView hintsCountView;
  /**
   * Kept so that dismissing the shop also closes any settings dialog opened from it.
   */
  private DialogSettings settingsDialog;
  private TextView gemsCountView;

  private RewardedVideoAd rewardedAd;

  private ShopAdapter adapter;

  /**
   * The header is added to toolbarContainer before its children are looked up. The settings button
   * is optional and gets a listener only if it is present.
   */
  public DialogShop(final BillingActivity context, View header) {
    super(context);

    toolbarContainer.addView(header);
    hintsCountView = header.findViewById(R.id.hintsCount);
    gemsCountView = header.findViewById(R.id.gemsCount);
    View settings = header.findViewById(R.id.settingsBtn);
    if (settings != null) {
      settings.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          settingsDialog = new DialogSettings(getContext());
          settingsDialog.show();
          Analytics.logEvent("Dialogs", "Settings click from Shop Dialog.");
        }
      });
    }

    setupRecycler(context);

    updateCounters();

    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        if (settingsDialog != null && settingsDialog.isShowing()) {
          settingsDialog.dismiss();
        }
      }
    });
    // The ad instance is taken from the application object, and its listener is set before the
    // loadRewardedVideo() call at the end, so that first load reports to this listener.
    rewardedAd = MobileAds.getRewardedVideoAdInstance(App.getInstance());
    rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
      @Override
      public void onRewardedVideoAdLoaded() {
        // The user is waiting for this video, show it as soon as it is loaded
        if (loadingContainer.getVisibility() == View.VISIBLE) {
          loadingContainer.setVisibility(View.GONE);
          rewardedAd.show();
        }
      }

      @Override
      public void onRewardedVideoAdOpened() {
        // Music stays stopped while the video is open, and onRewardedVideoAdClosed() starts it
        // again.
        SoundManager.stopMusic();
      }

      @Override
      public void onRewardedVideoStarted() {
        Analytics.logEvent("Ads", "Rewarded video show");
      }

      // When a video is closed, the next one is loaded right away, and the music stopped in
      // onRewardedVideoAdOpened() is started again.
      @Override
      public void onRewardedVideoAdClosed() {
        loadRewardedVideo();
        SoundManager.playMusic(App.getInstance());
      }

      @Override
      public void onRewardedVideoAdLeftApplication() {

      }

      @Override
      public void onRewardedVideoCompleted() {

      }

      @Override
      public void onRewarded(RewardItem reward) {
        // Each reward adds 25 gems before the count is updated. For example, with video_ads_shown
        // at 2 the count becomes 3, so the current time is stored and 0 is written back, and
        // canShowVideo() then blocks videos.
        GameManager.getInstance().addGems(25);
        context.requestRefresh();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        int count = sp.getInt("video_ads_shown", 0);
        count++;
        // Every third watched video starts the cooldown checked in canShowVideo()
        if (count >= 3) {
          sp.edit().putLong("video_ads_last_shown", System.currentTimeMillis()).apply();
          count = 0;
        }
        sp.edit().putInt("video_ads_shown", count).apply();
        Analytics.logEvent("Ads", "Rewarded video completed");
      }

      @Override
      public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The toast appears only while the user waits on the overlay. A failed background preload
        // is only logged.
        if (loadingContainer.getVisibility() == View.VISIBLE) {
          Toast.makeText(context, R.string.no_video_ads, Toast.LENGTH_SHORT).show();
          loadingContainer.setVisibility(View.GONE);
        }
        Analytics.logEvent("Ads", "Rewarded video failed to load");
      }
    });
    // Preloads the first video so a later tap can show it without waiting if it has loaded.
    loadRewardedVideo();
  }

  private void setupRecycler(final BillingActivity context) {
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new ShopAdapter(createShopItems(context), new ShopAdapter.ShopClickListener() {
      @Override
      public void onSkuClick(String sku) {
        // The REWARDED_VIDEO key is handled here. Every other key is a purchase passed to the
        // billing activity.
        if (sku.equals("REWARDED_VIDEO")) {
          if (canShowVideo()) {
            showRewardedVideo();
          } else {
            Toast.makeText(getContext(), R.string.video_ads_limit_message, Toast.LENGTH_SHORT).show();
          }
        } else {
          context.startPurchase(sku);
        }
      }
    });
    recyclerView.setAdapter(adapter);
  }

  // Videos are blocked for two hours once a batch of three has been watched
  private boolean canShowVideo() {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    int count = sp.getInt("video_ads_shown", 0);
    long lastTime = sp.getLong("video_ads_last_shown", 0);
    long currentTime = System.currentTimeMillis();
    // 2 * 60 * 60 * 1000 is 7,200,000 ms. A nonzero count means the current batch of three is
    // unfinished, so videos are allowed. With count 0, they are allowed only once that time has
    // passed since video_ads_last_shown. With no stored time, lastTime is 0 and the check passes.
    return currentTime - lastTime > 2 * 60 * 60 * 1000 || count != 0;
  }

  /**
   * The listener registered for this overlay makes it take taps, so items beneath it cannot be
   * clicked while a video loads.
   */
  @OnClick(R.id.videoLoadingContainer)
  void onProgressClick() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_shop;
  }

  /**
   * Reads hints and gems from GameManager's current user. It is public so callers can run it again
   * after the counts change.
   */
  public void updateCounters() {
    User user = GameManager.getInstance().getUser();
    if (hintsCountView != null) {
      hintsCountView.setText(String.valueOf(user.getHints()));
    }
    if (gemsCountView != null) {
      gemsCountView.setText(String.valueOf(user.getGems()));
    }
  }

  /**
   * Each SKU string serves as both the item's key and the lookup key for getSkuDetails(), so the
   * two must stay identical.
   */
  private List<ShopItem> createShopItems(final BillingActivity context) {
    ShopItem item0 = new ShopItem("1dollar", R.drawable.tips_purple, context.getSkuDetails("1dollar"), 3, 0, 0);
    ShopItem item1 = new ShopItem("2dollar", R.drawable.tips_green, context.getSkuDetails("2dollar"), 10, R.drawable.sticker, R.string.shop_sticker_text);
    ShopItem item2 = new ShopItem("3dollar", R.drawable.tips_green_blue, context.getSkuDetails("3dollar"), 20, 0, 0);
    ShopItem item3 = new ShopItem("5dollar", R.drawable.tips_dark_pink, context.getSkuDetails("5dollar"), 50, 0, 0);
    ShopItem item4 = new ShopItem("10dollar", R.drawable.tips_purple, context.getSkuDetails("10dollar"), 150, R.drawable.sticker2, R.string.sticker_2_text);

    List<ShopItem> items = new ArrayList<>();
    items.add(item0);
    items.add(item1);
    items.add(item2);
    items.add(item3);
    items.add(item4);
    return items;
  }

  /**
   * If a video is ready, it plays now. Otherwise the overlay is shown and a load is started, and
   * onRewardedVideoAdLoaded() plays the video if the overlay is still visible.
   */
  private void showRewardedVideo() {
    if (rewardedAd.isLoaded()) {
      rewardedAd.show();
    } else {
      loadingContainer.setVisibility(View.VISIBLE);
      loadRewardedVideo();
    }
  }

  private void loadRewardedVideo() {
    rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
  }
}

/*
 * Runs the game's main menu. On creation it picks either a static background or a four-layer
 * parallax background moved by gyroscope readings, shows the star total, and, once more than 20
 * saved games exist, starts a gift countdown. That countdown switches between a ticking timer and
 * a pulsing gift that can be claimed. Button taps open purchase, shop, settings, rating and gift
 * dialogs, or leave for the level list. The dialogs, the timer runnable and the gift animator are
 * kept in fields so onDestroy can tear them down, and the gyroscope listener is registered in
 * onStart and removed in onStop.
 */
package com.jalsario.pipepuzzle.activity;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.pipepuzzle.App;
import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.adapter.LevelsAdapter;
import com.jalsario.pipepuzzle.data.entity.User;
import com.jalsario.pipepuzzle.dialog.DialogBuyPro;
import com.jalsario.pipepuzzle.dialog.DialogGifts;
import com.jalsario.pipepuzzle.dialog.DialogRateUs;
import com.jalsario.pipepuzzle.dialog.DialogSettings;
import com.jalsario.pipepuzzle.dialog.DialogShop;
import com.jalsario.pipepuzzle.local.DataManager;
import com.jalsario.pipepuzzle.local.GiftsManager;
import com.jalsario.pipepuzzle.ui.MenuParallaxView;
import com.jalsario.pipepuzzle.utils.Analytics;
import com.jalsario.pipepuzzle.utils.Helper;
import com.jalsario.pipepuzzle.utils.SensorUtils;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * getPrice, purchase, the mIsStopMusic flag and the updateUi hook used below come from
 * PurchaseActivity.
 */
public class MenuActivity extends PurchaseActivity {

    @BindView(R.id.menu_parallax_view)
    MenuParallaxView mParallaxView;
    @BindView(R.id.menu_image_view)
    ImageView menuImageView;
    @BindView(R.id.menu_score)
    TextView mScore;
    @BindView(R.id.menu_gift_image)
    ImageView mGiftImage;
    @BindView(R.id.menu_gift_timer)
    TextView mGiftTime;
    @BindView(R.id.menu_remove_ads)
    ImageView mRemoveAdsBtn;
    @BindView(R.id.menu_pro_btn)
    ImageView mBuyProBtn;
    @BindView(R.id.menu_gift_container)
    FrameLayout mGiftContainer;
    @BindView(R.id.menu_gift_timer_container)
    LinearLayout mTimerContainer;
    @BindView(R.id.menu_gift_animation)
    ImageView mGiftAnimation;

    private DialogBuyPro mBuyProDialog;
    private DialogSettings mSettingsDialog;
    private DialogShop mShopDialog;
    private DialogGifts mGiftDialog;

    /**
     * Created during construction on the main thread, so every countdown tick runs on the UI
     * thread; mGiftRunnable holds the current tick so onDestroy can remove it.
     */
    private Handler mGiftHandler = new Handler();
    private Runnable mGiftRunnable;
    private ViewAnimator mGiftAnimator;
    /**
     * Stays null in low-res mode, and onStart and onStop check for that before touching
     * SensorUtils.
     */
    private SensorUtils.GyroscopeListener mGyroscopeListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full display size in pixels sizes both background modes and is handed to the decode
        // task below.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (App.getInstance().isLowRes()) {
            initStatic(metrics);
        } else {
            initParallax(metrics);
        }
        mScore.setText(String.valueOf(DataManager.getInstance().getTotalStars()));

        // The gift UI appears only from the 21st saved game on; with 20 or fewer saved games no
        // timer starts and these views keep their layout visibility.
        if (DataManager.getInstance().getSavedGamesCount() > 20) {
            mGiftAnimation.setVisibility(View.VISIBLE);
            mGiftContainer.setVisibility(View.VISIBLE);
            mTimerContainer.setVisibility(View.VISIBLE);
            startGiftsTimer();
        }
        updateUi();
        // Started on every creation with the screen width; onPlayClick ignores taps while
        // LevelsAdapter.mPackImages is still empty.
        new LevelsAdapter.BitmapDecodeTask(metrics.widthPixels, null).execute();
    }

    private void initStatic(DisplayMetrics metrics) {
        mParallaxView.setVisibility(View.GONE);
        menuImageView.setVisibility(View.VISIBLE);
        // Picasso resizes the static picture to exactly the display width and height before
        // showing it.
        Picasso.with(this)
                .load(R.drawable.main_screen_static)
                .resize(metrics.widthPixels, metrics.heightPixels)
                .into(menuImageView);
    }

    private void initParallax(DisplayMetrics metrics) {
        menuImageView.setVisibility(View.GONE);
        mParallaxView.setVisibility(View.VISIBLE);
        // Each layer is decoded from resources and passed to Helper.directScaleBitmap with the
        // display size and a factor that rises from 1 for the first layer to 1.4 for the fourth.
        Bitmap mLevelOne = Helper.directScaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.test_1),
                metrics.widthPixels, metrics.heightPixels, 1);
        Bitmap mLevelTwo = Helper.directScaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_screen_2),
                metrics.widthPixels, metrics.heightPixels, 1.15f);
        Bitmap mLevelThree = Helper.directScaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_screen_3),
                metrics.widthPixels, metrics.heightPixels, 1.3f);
        Bitmap mLevelFour = Helper.directScaleBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_screen_4),
                metrics.widthPixels, metrics.heightPixels, 1.4f);
        mParallaxView.setImages(mLevelOne, mLevelTwo, mLevelThree, mLevelFour);

        // Assigned only here, so a listener exists only in parallax mode; each sensor reading is
        // forwarded to updateCoords on the parallax view.
        mGyroscopeListener = new SensorUtils.GyroscopeListener() {

            @Override
            public void onSensorChanged(float x, float y) {
                mParallaxView.updateCoords(x, y);
            }
        };
    }

    private void startGiftsTimer() {
        // A wall-clock deadline in milliseconds; every remaining-time check below subtracts
        // System.currentTimeMillis() from it.
        final long millis = GiftsManager.getInstance().getNextGiftTime();

        // Formatting the remaining milliseconds as a date in UTC turns the duration into H:mm:ss
        // with no time-zone offset: 3,725,000 ms left shows as 1:02:05.
        final DateFormat df = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        // While still waiting, the gift pulse is stopped and hidden and the gift image is
        // disabled, so onGiftClick ignores taps. The countdown is shown instead.
        if (millis - System.currentTimeMillis() > 0) {
            if (mGiftAnimator != null) {
                mGiftAnimator.cancel();
            }
            mGiftAnimation.clearAnimation();
            mGiftAnimation.setVisibility(View.GONE);
            mGiftImage.setEnabled(false);
            mGiftImage.setVisibility(View.GONE);
            mTimerContainer.setVisibility(View.VISIBLE);
            mGiftRunnable = new Runnable() {
                @Override
                public void run() {
                    // The tick reposts itself every 1000 ms while the deadline has not passed. The
                    // first tick after it has passed stops posting, re-enables the gift and starts
                    // the pulse.
                    mGiftTime.setText(df.format(new Date(millis - System.currentTimeMillis())));
                    if (millis - System.currentTimeMillis() >= 0) {
                        mGiftHandler.postDelayed(this, 1000);
                    } else {
                        mGiftHandler.removeCallbacks(this);
                        mGiftImage.setEnabled(true);
                        mGiftImage.setVisibility(View.VISIBLE);
                        mTimerContainer.setVisibility(View.GONE);
                        animateGift();
                    }
                }
            };
            // The first tick is posted without delay, so the timer text fills in right away
            // instead of a second later.
            mGiftHandler.post(mGiftRunnable);
        } else {
            // When the deadline is now or already past, the gift can be claimed straight away and
            // no runnable is created.
            mGiftImage.setEnabled(true);
            mTimerContainer.setVisibility(View.GONE);
            animateGift();
        }
    }

    private void animateGift() {
        // The view is made visible first because the waiting branch of startGiftsTimer set it to
        // GONE.
        mGiftAnimation.setVisibility(View.VISIBLE);
        // An INFINITE repeat count loops the grow-and-fade pulse forever. Cancelling it in
        // startGiftsTimer and in onDestroy is what ends it.
        mGiftAnimator = ViewAnimator.animate(mGiftAnimation)
                .duration(1000)
                .interpolator(new DecelerateInterpolator())
                .repeatCount(ValueAnimator.INFINITE)
                .repeatMode(ValueAnimator.RESTART)
                .scale(0, 1.4f)
                .fadeOut()
                .start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with onStop, so gyroscope readings are received only while the activity is visible
        // and only in parallax mode.
        if (mGyroscopeListener != null) {
            SensorUtils.getInstance().registerListener(mGyroscopeListener);
        }
    }

    @Override
    protected void onStop() {
        if (mGyroscopeListener != null) {
            SensorUtils.getInstance().unregisterListener(mGyroscopeListener);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed first so the runnable cannot update views after the activity
        // is destroyed.
        if (mGiftRunnable != null) {
            mGiftHandler.removeCallbacks(mGiftRunnable);
            mGiftRunnable = null;
        }
        // Each dialog field holds only the most recently created dialog of its kind. Any dialog
        // still showing is dismissed so its window is not left attached to a destroyed activity.
        if (mSettingsDialog != null && mSettingsDialog.isShowing()) {
            mSettingsDialog.dismiss();
        }
        if (mShopDialog != null && mShopDialog.isShowing()) {
            mShopDialog.dismiss();
        }
        if (mGiftDialog != null && mGiftDialog.isShowing()) {
            mGiftDialog.dismiss();
        }
        if (mBuyProDialog != null && mBuyProDialog.isShowing()) {
            mBuyProDialog.dismiss();
        }
        if (mGiftAnimator != null) {
            mGiftAnimator.cancel();
        }
        mGiftAnimation.clearAnimation();
        super.onDestroy();
    }

    @Override
    protected void updateUi() {
        User localUser = DataManager.getInstance().getUser();
        // Removed ads or VIP hides the remove-ads button, but only VIP hides the pro button, so a
        // non-VIP user who removed ads still sees Buy Pro.
        mRemoveAdsBtn.setVisibility(localUser.isAdsRemoved() || localUser.isVip() ? View.GONE : View.VISIBLE);
        mBuyProBtn.setVisibility(localUser.isVip() ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.menu_play_btn)
    void onPlayClick() {
        // The flag is false on this path and true on back press. Navigation happens only when
        // LevelsAdapter.mPackImages has entries; otherwise the tap does nothing.
        mIsStopMusic = false;
        if (LevelsAdapter.mPackImages.size() > 0) {
            Intent intent = new Intent(this, LevelsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_start_in, R.anim.push_start_out);
            // The menu finishes after launching the level list, so it is not left on the back
            // stack.
            finish();
        }
    }

    @OnClick(R.id.menu_pro_btn)
    void onBuyProClick() {
        Analytics.logEvent("MainScreen", "Buy Pro Clicked From Main Menu");
        String price = getPrice("proversion");
        // When getPrice returns null the tap does nothing and no dialog is created.
        if (price != null) {
            mBuyProDialog = new DialogBuyPro(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A confirm tap starts the purchase and then closes the dialog.
                    purchase("proversion");
                    mBuyProDialog.dismiss();
                }
            }, price);
            mBuyProDialog.show();
        }
    }

    @OnClick(R.id.menu_login_fb_btn)
    void onFbClick() {

    }

    @OnClick(R.id.menu_rate)
    void onRateClick() {
        showRateUsDialog();
    }

    private void showRateUsDialog() {
        final DialogRateUs likeUsDialog = new DialogRateUs(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.logEvent("RateUs", "Dialog RateUs YES Click");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.logEvent("RateUs", "Dialog RateUs NO Click");
            }
        });
        likeUsDialog.show();
    }

    @OnClick(R.id.menu_leaderboard)
    void onLeaderboardClick() {

    }

    @OnClick(R.id.menu_remove_ads)
    void onRemoveAdsClick() {
        Analytics.logEvent("MainScreen", "Remove Ads Clicked From Main Menu");
        String price = getPrice("removeads");
        // Unlike Buy Pro there is no confirmation dialog: a known price starts the purchase at
        // once.
        if (price != null) {
            purchase("removeads");
        }
    }

    @OnClick(R.id.menu_settings)
    void onSettingsClick() {
        Analytics.logEvent("MainScreen", "Settings Opened");
        mSettingsDialog = new DialogSettings(this);
        mSettingsDialog.show();
    }

    @OnClick(R.id.menu_shop)
    void showShopClick() {
        mShopDialog = new DialogShop(this, new DialogShop.ShopClickListener() {
            @Override
            public void onBuyClick(String sku) {
                // Each SKU picked in the shop goes straight to the inherited purchase flow.
                purchase(sku);
            }

            @Override
            public void onAdWatched() {

            }
        });
        mShopDialog.show();
        Analytics.logEvent("Dialogs", "\"Shop dialog\" Showed from Main menu");
    }

    @OnClick(R.id.menu_gift_image)
    void onGiftClick() {
        // The gift image is disabled while the countdown runs, so taps during the wait are ignored
        // even though the click listener stays attached.
        if (mGiftImage.isEnabled()) {
            Analytics.logEvent("Dialogs", "Gift click from Main menu");
            mGiftDialog = new DialogGifts(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming asks GiftsManager for a new next-gift time, and startGiftsTimer
                    // then reads it. When that time lies in the future, this hides the gift and
                    // shows the countdown again.
                    GiftsManager.getInstance().setNextGiftTime();
                    startGiftsTimer();
                }
            });
            mGiftDialog.show();
        }
    }

    @OnClick(R.id.menu_cross_promo_btn)
    void onCrossPromoClick() {
        // The promoted app's package id goes into either a market or a web store link below.
        String promoPackageName = "com.jalsario.plumber.puzzle";
        Analytics.logEvent("Promo", "Cross promo click from Main menu");
        try {
            // Same market-then-web fallback as the rate dialog, pointed at the promoted package
            // instead of this app.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + promoPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + promoPackageName)));
        }
    }

    @Override
    public void onBackPressed() {
        // Set before the superclass handles back, the opposite of the value set on the Play path.
        mIsStopMusic = true;
        super.onBackPressed();
    }
}

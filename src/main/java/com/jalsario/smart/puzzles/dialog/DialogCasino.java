/*
 * Shows a roulette dialog that gives a random gift. The constructor builds a six-entry gift list
 * and shows the gem and hint counters. One second after the dialog starts, the wheel spins idly. A
 * tap, or a 15-second timer, then starts a slowing spin whose final angle picks a gift. showGift
 * credits gems or hints through GameManager, swaps the wheel for the prize view and refreshes the
 * counters. spinState coordinates the delayed runnables, the click handler and the animation
 * callbacks. On dismiss the animation is cancelled and the activity reference is dropped, so the
 * delayed auto-spin does nothing.
 */
package com.jalsario.smart.puzzles.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.App;
import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.database.model.User;
import com.jalsario.smart.puzzles.model.CasinoGift;
import com.jalsario.smart.puzzles.utils.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DialogCasino extends DialogBase {

    @BindView(R.id.settingsBtn)
    ImageView settingsBtn;
    @BindView(R.id.hintBtn)
    ImageView shopBtn;
    @BindView(R.id.hintsCount)
    TextView hintCount;
    @BindView(R.id.bulb)
    ImageView bulb;
    @BindView(R.id.gemsCount)
    TextView gemsCount;
    @BindView(R.id.gemsBackground)
    ImageView gemsBackground;

    @BindView(R.id.casinoGiftDescription)
    TextView giftDescription;
    @BindView(R.id.casinoGiftImage)
    ImageView giftImage;
    @BindView(R.id.casinoGiftCount)
    TextView giftCount;
    @BindView(R.id.casinoRoot)
    ViewGroup root;
    @BindView(R.id.casinoBtn)
    TextView casinoBtn;

    @BindView(R.id.casinoSpinner)
    ImageView spinner;
    @BindView(R.id.casinoSpinnerBoard)
    ImageView spinnerBoard;
    @BindView(R.id.spinPointer)
    ImageView spinnerPointer;
    @BindView(R.id.premiumPrice)
    TextView premiumPrice;
    @BindView(R.id.buyPremiumBtn)
    ViewGroup buyPremiumBtn;

    /**
     * Holds the current wheel animation. spin replaces the idle one, and the dismiss listener
     * cancels whichever is running.
     */
    private ViewAnimator spinAnimator;
    /**
     * The states go 0 to 1 when the idle spin starts, 1 to 3 when the real spin starts, 3 to 2
     * when it stops, and back to 3 in showGift.
     */
    private int spinState = 0; //0 - nothing, 1 - idle spin, 2 - spinning finished, 3 - spin started or gift shown
    /**
     * The list order is the order of the slots on the wheel, and showGift picks its index from the
     * final angle, so the order must match the wheel images.
     */
    private List<CasinoGift> gifts;
    private Activity activity;

    public DialogCasino(Activity activity) {
        super(activity);
        this.activity = activity;
        settingsBtn.setVisibility(View.INVISIBLE);
        shopBtn.setVisibility(View.INVISIBLE);
        User user = GameManager.getInstance().getUser();
        updateCounters(user, false, null);

        boolean isInstalledRecently = false;
        try {
            long installTime = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).firstInstallTime;
            // 1000 * 60 * 60 * 48 is 172,800,000 ms, which is 48 hours. If the package lookup
            // fails, the flag stays false and the user gets the gem variant.
            isInstalledRecently = System.currentTimeMillis() - installTime <= 1000L * 60 * 60 * 48;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        gifts = new ArrayList<>();
        gifts.add(new CasinoGift(CasinoGift.CasinoGiftType.GEMS, 40));
        gifts.add(new CasinoGift(CasinoGift.CasinoGiftType.HINTS, 4));
        gifts.add(new CasinoGift(CasinoGift.CasinoGiftType.GEMS, 20));
        // Only the fourth slot varies. VIP users and users past 48 hours get 15 gems with the
        // spin_set2 image, and recent non-VIP installs get the pro discount with spin_set1, so the
        // image must match the list.
        if (user.isVip()) {
            gifts.add(new CasinoGift(CasinoGift.CasinoGiftType.GEMS, 15));
            spinner.setImageResource(R.drawable.spin_set2);
        } else if (isInstalledRecently) {
            gifts.add(new CasinoGift(CasinoGift.CasinoGiftType.PRO_DISCOUNT, 1));
            spinner.setImageResource(R.drawable.spin_set1);
        } else {
            gifts.add(new CasinoGift(CasinoGift.CasinoGiftType.GEMS, 15));
            spinner.setImageResource(R.drawable.spin_set2);
        }
        gifts.add(new CasinoGift(CasinoGift.CasinoGiftType.HINTS, 2));
        gifts.add(new CasinoGift(CasinoGift.CasinoGiftType.GEMS, 60));

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (spinAnimator != null) {
                    spinAnimator.cancel();
                }
                // Clearing activity makes the 15-second auto-spin runnable skip its spin after
                // dismissal.
                DialogCasino.this.activity = null;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Timers are scheduled only while nothing has happened yet, so an onStart after the wheel
        // has begun moving does not schedule them again.
        if (spinState == 0) {
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    spinState = 1;
                    startIdleSpin();
                }
            }, 1000);
            // The auto-spin fires only if the user has not tapped by then (state still 1) and the
            // activity is still alive.
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing() && spinState == 1) {
                        spinState = 3;
                        spin();
                    }
                }
            }, 15000);
        }
    }

    /**
     * With animate false, both counters are set. With animate true, gift must be non-null and only
     * the counter for the gift's type is updated, so a PRO_DISCOUNT gift updates neither.
     */
    private void updateCounters(User user, boolean animate, CasinoGift gift) {
        if (animate) {
            if (gift.getType() == CasinoGift.CasinoGiftType.HINTS) {
                ViewAnimator.animate(bulb, hintCount).duration(100L).scale(1f, 1.5f, 1f).start();
                hintCount.setText(String.valueOf(user.getHints()));
            } else if (gift.getType() == CasinoGift.CasinoGiftType.GEMS) {
                ViewAnimator.animate(gemsBackground, gemsCount).duration(100L).scale(1f, 1.5f, 1f).start();
                gemsCount.setText(String.valueOf(user.getGems()));
            }
        } else {
            gemsCount.setText(String.valueOf(user.getGems()));
            hintCount.setText(String.valueOf(user.getHints()));
        }
    }

    private void startIdleSpin() {
        // Turns once every 500 ms at constant speed and repeats until spin cancels it.
        spinAnimator = ViewAnimator.animate(spinner)
                .duration(500L)
                .interpolator(new LinearInterpolator())
                .repeatMode(ValueAnimator.RESTART)
                .repeatCount(ValueAnimator.INFINITE)
                .rotation(0, 360)
                .start();
        // The tap button grows in 2 s after the idle spin starts, which is 3 s after the dialog
        // starts.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimator.animate(casinoBtn)
                        .duration(500L)
                        .scale(0f, 1f)
                        .start();
            }
        }, 2000);
    }

    private void spin() {
        // Does nothing if the idle spin has not started. Otherwise it turns 360 to 719 degrees
        // past the current angle. For example, from 100 degrees it ends between 460 and 819, so
        // the rotation keeps growing beyond 360 and showGift reduces it modulo 360.
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = ViewAnimator.animate(spinner)
                    .duration(2000L)
                    .interpolator(new DecelerateInterpolator())
                    .rotation(spinner.getRotation(), spinner.getRotation() + new Random().nextInt(360) + 360)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            // State 2 lasts only until showGift runs 500 ms later and sets 3.
                            spinState = 2;
                            root.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showGift();
                                }
                            }, 500);
                        }
                    }).start();
        }
    }

    @OnClick({R.id.casinoSpinnerBoard, R.id.casinoBtn})
    void onCasinoBtnClick() {
        if (spinState == 1) {
            spinState = 3;
            spin();
        } else if (spinState == 3) {
            dismiss();
        }
    }

    private void showGift() {
        casinoBtn.setText(R.string.done);
        //shift by half a sector so that each 60 degree sector maps to one gift
        int sector = (int) ((spinner.getRotation() + 30) % 360);
        // Examples: a rotation of 440 gives (470 % 360) = 110, so 110 / 60 = 1 and the index is 6
        // - 1 = 5 (60 gems). A rotation of 330 gives 0, which is index 0. Sectors 60 to 359 give
        // indices 5 down to 1.
        CasinoGift gift = gifts.get(sector < 60 ? 0 : gifts.size() - sector / 60);

        // Only GEMS and HINTS are credited here. PRO_DISCOUNT grants nothing; it shows -50% and
        // relabels the button no_thanks.
        switch (gift.getType()) {
            case PRO_DISCOUNT:
                giftImage.setImageResource(R.drawable.crown_big_icon);
                giftCount.setText("-50%");
                giftDescription.setText(R.string.casino_gift_pro_version);
                casinoBtn.setText(R.string.no_thanks);
                Analytics.logEvent("Dialogs", "Roulette. Pro version discount win.");
                break;
            case GEMS:
                GameManager.getInstance().addGems(gift.getItemsCount());
                giftImage.setImageResource(R.drawable.diamonds_big_icon);
                giftCount.setText(String.format(Locale.getDefault(), "+%d", gift.getItemsCount()));
                giftDescription.setText(R.string.casino_gift_gems);
                Analytics.logEvent("Dialogs", "Roulette. gems win.");
                break;
            case HINTS:
                GameManager.getInstance().addHints(gift.getItemsCount());
                giftImage.setImageResource(R.drawable.tips_big_icon);
                giftCount.setText(String.format(Locale.getDefault(), "+%d", gift.getItemsCount()));
                giftDescription.setText(R.string.casino_gift_hints);
                Analytics.logEvent("Dialogs", "Roulette. Hints win.");
                break;
        }

        // Giving these views the board's pivot Y makes them shrink and grow about the same
        // horizontal line as the board.
        spinnerPointer.setPivotY(spinnerBoard.getPivotY());
        giftCount.setPivotY(spinnerBoard.getPivotY());
        giftImage.setPivotY(spinnerBoard.getPivotY());
        giftDescription.setPivotY(spinnerBoard.getPivotY());
        // The reveal has two stages: the wheel parts shrink over 300 ms, then the spinner is
        // hidden, the board image is swapped and the prize views grow over 300 ms. The counters
        // animate only after the second stage.
        ViewAnimator.animate(spinner, spinnerBoard, spinnerPointer)
                .duration(300L)
                .scale(1f, 0f)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        spinner.setVisibility(View.GONE);
                        spinnerBoard.setImageResource(R.drawable.gift_spin);
                        ViewAnimator.animate(spinnerBoard, spinnerPointer, giftImage, giftCount, giftDescription)
                                .duration(300L)
                                .scale(0f, 1f)
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        if (gift.getType() == CasinoGift.CasinoGiftType.PRO_DISCOUNT) {
                                            buyPremiumBtn.setVisibility(View.VISIBLE);
                                            TransitionManager.beginDelayedTransition(root);
                                            ViewAnimator.animate(buyPremiumBtn)
                                                    .duration(500L)
                                                    .scale(0f, 1f)
                                                    .start();
                                        }
                                        updateCounters(GameManager.getInstance().getUser(), true, gift);
                                    }
                                }).start();
                    }
                }).start();
        // Set at once, before the reveal finishes, so a tap during the reveal already closes the
        // dialog.
        spinState = 3;
    }

    @OnClick(R.id.buyPremiumBtn)
    void onBuyProClick() {
        Analytics.logEvent("Dialogs", "Roulette. Buy Pro version with discount click.");
    }

    @OnClick(R.id.close)
    void onCloseClick() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_casino;
    }

}

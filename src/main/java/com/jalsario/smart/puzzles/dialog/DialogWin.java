/*
 * Win screen for a finished game: it picks a random message, shows the gems earned, animates the
 * user-level bar from the pre-game total to the current one, and then asks PackUnlocker to check
 * the pack. Below that it loads either a banner ad or, on every fifth win with gems, a
 * rewarded-video gift; the casino image opens a DialogCasino either directly or after a rewarded
 * video. All video requests share one RewardedVideoAd, whose listener reads rewardSource and
 * rewardPending, set by the click handlers, to decide when to show and what to pay. Dismissal
 * destroys both ads and closes any open casino dialog.
 */
package com.jalsario.smart.puzzles.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.constraint.Group;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.App;
import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.model.GameResult;
import com.jalsario.smart.puzzles.model.UserLevel;
import com.jalsario.smart.puzzles.utils.Analytics;
import com.jalsario.smart.puzzles.utils.PackUnlocker;
import com.jalsario.smart.puzzles.utils.SoundManager;
import com.jalsario.smart.puzzles.utils.SoundManager.SoundEffect;

import java.util.Locale;
import java.util.Random;

public class DialogWin extends DialogBase {

	@BindView(R.id.messageText) TextView message;
	@BindView(R.id.levelProgress) ProgressBar progress;

	@BindView(R.id.levelNumberText) TextView levelNumber;

	@BindView(R.id.gemsCount) TextView gemsCount;

	@BindView(R.id.diamond) ImageView diamond;
	@BindView(R.id.play) ImageView play;

	@BindView(R.id.levelFrame) ImageView frame;

	@BindView(R.id.giftDiamondsCount) TextView giftDiamondsCount;

	@BindView(R.id.giftElements) Group giftElements;
	@BindView(R.id.levelElements) Group levelElements;
	@BindView(R.id.premiumElements) Group premiumElements;
	@BindView(R.id.casinoElements) Group casinoElements;

	@BindView(R.id.loadingRoot) ViewGroup loadingRoot;

	@BindView(R.id.adContainer) ViewGroup adContainer;

	@BindView(R.id.winRoot) ViewGroup winRoot;

	@BindView(R.id.premiumPrice) TextView premiumPrice;

	private Activity activity;

	private View.OnClickListener playListener;
	private View.OnClickListener backListener;
	private final GameResult gameResult;
	private final UserLevel userLevel;
	/**
	 * User's point total, read at construction; the progress math treats it as already including
	 * this game's gems.
	 */
	private final int points;
	private final int gameId;
	private final int packNumber;

	private RewardedVideoAd rewardedAd;
	/**
	 * Set when a video was asked for before it finished loading, so the load callback shows it
	 * once it is ready.
	 */
	private boolean rewardPending;
	/**
	 * Which offer asked for the video: 1 for the casino, 2 for the gift; onRewarded pays out
	 * according to it.
	 */
	private int rewardSource;
	/**
	 * Kept so the dismiss listener can close it along with this dialog.
	 */
	private DialogCasino casinoDialog;
	/**
	 * Stays null when the banner is skipped, and the dismiss listener checks for that.
	 */
	private AdView adView;

	public DialogWin(final Activity activity, final int gameId, final int packNumber,
	                 final GameResult gameResult,
	                 View.OnClickListener playListener, View.OnClickListener backListener) {
		super(activity);

		// Back never cancels the dialog; onBackPressed sends it to backListener instead.
		setCancelable(false);

		this.activity = activity;
		this.gameResult = gameResult;
		this.playListener = playListener;
		this.backListener = backListener;

		// Both are read once here, so the progress animation reflects the state at the moment the
		// dialog was built.
		userLevel = GameManager.getInstance().getCurrentUserLevel();
		points = GameManager.getInstance().getUser().getPoints();

		this.gameId = gameId;
		this.packNumber = packNumber;

		rewardedAd = MobileAds.getRewardedVideoAdInstance(App.getInstance());
		// One listener serves every video request; the click handlers set rewardSource and
		// rewardPending before loading or showing.
		rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				loadingRoot.setVisibility(View.GONE);
				// Shows the video only if a tap asked for it while it was still loading.
				if (rewardPending) {
					rewardedAd.show();
				}
			}

			@Override
			public void onRewardedVideoAdOpened() {

			}

			@Override
			public void onRewardedVideoStarted() {
				loadingRoot.setVisibility(View.GONE);
				Analytics.logEvent("Ads", "Rewarded video show");
			}

			@Override
			public void onRewardedVideoAdClosed() {

			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				Analytics.logEvent("Ads", "Rewarded video completed");
				// The gift pays the game's gems plus 25 (10 gems gives 35), replaces the earned
				// label with that amount and hides the gift row.
				if (rewardSource == 2) {
					giftElements.setVisibility(View.GONE);
					GameManager.getInstance().addGems(gameResult.getGems() + 25);
					gemsCount.setText(String.format(Locale.getDefault(), "+%d", gameResult.getGems() + 25));
					Analytics.logEvent("Ads", "Gift Rewarded video completed");
				}

				// The casino hides its row and opens the casino dialog, the same outcome as the
				// free path in onCasinoClick.
				if (rewardSource == 1) {
					casinoElements.setVisibility(View.GONE);
					casinoDialog = new DialogCasino(activity);
					casinoDialog.show();

					Analytics.logEvent("Ads", "Roulette Rewarded video completed");
				}
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {

			}

			@Override
			public void onRewardedVideoCompleted() {

			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				// Clears the pending request and the spinner, then tells the user no video is
				// available.
				rewardPending = false;
				loadingRoot.setVisibility(View.GONE);
				Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
				Analytics.logEvent("Ads", "Rewarded video failed to load");
			}
		});

		String[] messages = activity.getResources().getStringArray(R.array.string_array_win_messages);
		// The index runs from 0 to length minus 1; an empty array would make nextInt throw.
		message.setText(messages[new Random().nextInt(messages.length)]);

		// The gift label shows what the gift pays: the game's gems plus 25.
		giftDiamondsCount.setText(String.format(Locale.getDefault(), "+%d", gameResult.getGems() + 25));

		// With no gems, the count and the diamond icon are hidden entirely.
		if (gameResult.getGems() > 0) {
			gemsCount.setText("+" + gameResult.getGems());
			gemsCount.setVisibility(View.VISIBLE);
			diamond.setVisibility(View.VISIBLE);
		} else {
			gemsCount.setVisibility(View.GONE);
			diamond.setVisibility(View.GONE);
		}

		animateLevelProgress(activity, gameId, packNumber, gameResult);

		// After a one-second delay the play button pops in, scaling from 0 to 1.2 and back to 1.0
		// over 500 ms.
		play.postDelayed(new Runnable() {
			@Override
			public void run() {
				ViewAnimator.animate(play)
						.duration(500)
						.onStart(new AnimationListener.Start() {
							@Override
							public void onStart() {
								play.setVisibility(View.VISIBLE);
							}
						})
						.scale(0, 1.2f, 1.0f)
						.start();

			}
		}, 1000);

		SoundManager.playSound(activity, SoundEffect.WIN);

		// every fifth win with gems offers the video gift instead of the banner
		if (gameResult.getGems() > 0) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
			// The stored count plus one: a stored 4 becomes 5 and shows the gift, while a stored 5
			// becomes 6 and loads the banner. Only wins with gems advance it.
			int winCounter = preferences.getInt("win_dialog_gift_counter", 0) + 1;
			if (winCounter % 5 == 0) {
				giftElements.setVisibility(View.VISIBLE);
			} else {
				loadBannerAd();
			}

			preferences.edit().putInt("win_dialog_gift_counter", winCounter).apply();

		} else {
			loadBannerAd();
		}

		// Releases both ad objects and any open casino dialog, whichever path dismissed this
		// dialog.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (adView != null) {
					adView.destroy();
					adView = null;
				}
				if (rewardedAd != null) {
					rewardedAd.destroy(App.getInstance());
					rewardedAd = null;
				}

				if (casinoDialog != null && casinoDialog.isShowing()) {
					casinoDialog.dismiss();
				}
			}
		});
	}

	/**
	 * The result arrives through the listener set in the constructor, as either loaded or failed
	 * to load.
	 */
	private void loadRewardedAd() {
		rewardedAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
	}

	private void loadBannerAd() {
		// VIP users and users who removed ads get no banner, and adView stays null.
		if (GameManager.getInstance().getUser().isVip() || GameManager.getInstance().getUser().isAdsRemoved()) {
			return;
		}
		adView = adContainer.findViewById(R.id.adView);
		adView.setVisibility(View.VISIBLE);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Analytics.logEvent("Ads", "Admob banner loaded");
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
				Analytics.logEvent("Ads", "Admob banner clicked");
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Fills the level bar from the total before this game (points minus gems) to the current
	 * total, then calls PackUnlocker. With no current level it returns at once, and no unlock
	 * check runs.
	 */
	private void animateLevelProgress(final Activity activity, final int gameId, final int packNumber, final GameResult gameResult) {
		if (userLevel == null) {
			return;
		}

		// Level-up case: the pre-game total lies below the current level's start, so the gems
		// crossed a boundary. Levels that start at 0 never take this path.
		if (userLevel.getStart() > 0 && points - gameResult.getGems() < userLevel.getStart()) {
			levelNumber.setText(String.valueOf(userLevel.getLevelNumber() - 1));

			// For example, with a previous level of 100 to 200, a current level of 200 to 300, 230
			// points and 50 gems, the pre-game total of 180 gives 1 percent per point and a start
			// of 80, which fills to 100. The second stage then fills from 0 to 30. If no level is
			// found for the pre-game total, nothing animates and no unlock check runs.
			UserLevel level = GameManager.getInstance().getUserLevel(points - gameResult.getGems());

			if (level != null) {
				final float pointToPerc = 100f / (level.getEnd() - level.getStart());
				final int startPerc = (int) (pointToPerc * (points - gameResult.getGems() - level.getStart()));
				progress.setProgress(startPerc);
				ValueAnimator animator = ValueAnimator.ofInt(startPerc, 100).setDuration(1000);
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						progress.setProgress((Integer) animation.getAnimatedValue());
					}
				});
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Once the bar is full it plays the level-up sound, pulses the frame and
						// number, switches to the new level number and restarts the bar from
						// empty.
						SoundManager.playSound(activity, SoundEffect.LEVEL_UP);
						ViewAnimator.animate(frame, levelNumber)
								.duration(500)
								.scale(1, 1.3f, 1.0f)
								.start();

						levelNumber.setText(String.valueOf(userLevel.getLevelNumber()));
						progress.setProgress(0);

						final float pointToPerc = 100f / (userLevel.getEnd() - userLevel.getStart());
						final int startPerc = (int) (pointToPerc * (points - userLevel.getStart()));

						ValueAnimator animator = ValueAnimator.ofInt(0, startPerc).setDuration(500);
						animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(ValueAnimator animation) {
								progress.setProgress((Integer) animation.getAnimatedValue());
							}
						});
						animator.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								// The unlock check waits until the second fill finishes.
								PackUnlocker.unlockFreePackIfComplete(activity, gameId, packNumber);
							}
						});
						animator.start();
					}
				});
				animator.setStartDelay(500);
				animator.start();
			}

		} else {
			// Same-level case: a level of 200 to 300 with 260 points and 20 gems fills from 40 to
			// 60 percent after a 500 ms delay.
			levelNumber.setText(String.valueOf(userLevel.getLevelNumber()));

			final float pointToPerc = 100f / (userLevel.getEnd() - userLevel.getStart());
			final int startPerc = (int) (pointToPerc * (points - gameResult.getGems() - userLevel.getStart()));
			final int endPerc = (int) (pointToPerc * (points - userLevel.getStart()));

			progress.setProgress(startPerc);
			ValueAnimator animator = ValueAnimator.ofInt(startPerc, endPerc).setDuration(500);
			animator.setStartDelay(500);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					progress.setProgress((Integer) animation.getAnimatedValue());
				}
			});
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					PackUnlocker.unlockFreePackIfComplete(activity, gameId, packNumber);
				}
			});
			animator.start();
		}
	}

	/**
	 * Runs the play listener at most once; clearing it makes later taps do nothing, and the
	 * activity reference is released.
	 */
	@OnClick(R.id.play)
	void onPlayClick() {
		if (playListener != null) {
			playListener.onClick(null);
			playListener = null;
			activity = null;
		}
	}

	/**
	 * Back runs backListener once, and later presses do nothing.
	 */
	@Override
	public void onBackPressed() {
		if (backListener != null) {
			backListener.onClick(null);
			backListener = null;
			activity = null;
		}
	}

	/**
	 * If the video is ready it is shown; otherwise the loading overlay appears, the request is
	 * marked pending and loading starts.
	 */
	@OnClick(R.id.gift_get_btn)
	void onGetGiftClick() {
		rewardSource = 2;
		if (rewardedAd.isLoaded()) {
			loadingRoot.setVisibility(View.GONE);
			rewardedAd.show();
		} else {
			rewardPending = true;
			loadingRoot.setVisibility(View.VISIBLE);
			loadRewardedAd();
		}
	}

	/**
	 * nextInt(100) < 30 holds for 30 of 100 values, so the casino opens without a video about 30%
	 * of the time. Otherwise it follows the gift's video path, with rewardSource 1.
	 */
	@OnClick(R.id.casinoImage)
	void onCasinoClick() {
		rewardSource = 1;
		if (new Random().nextInt(100) < 30) {
			casinoElements.setVisibility(View.GONE);
			casinoDialog = new DialogCasino(activity);
			casinoDialog.show();
		} else {
			if (rewardedAd.isLoaded()) {
				loadingRoot.setVisibility(View.GONE);
				rewardedAd.show();
			} else {
				rewardPending = true;
				loadingRoot.setVisibility(View.VISIBLE);
				loadRewardedAd();
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_win;
	}

	/**
	 * The empty handler makes the loading overlay clickable, so taps on it are consumed and do not
	 * reach the views behind it.
	 */
	@OnClick(R.id.loadingRoot)
	void onLoadingRootClick() {

	}
}

/*
 * Base screen for playing one level. onCreate reads the game, pack and level from intent extras,
 * shows a "pack-level" title and the hint count, and, for users who are neither VIP nor ad-free,
 * creates one interstitial ad holder. When a level ends, onGameFinished stores the result through
 * GameManager and shows a win or failed dialog after the rate-us prompt. The dialog buttons go
 * through runWithAd, which counts actions down in default SharedPreferences. When the count runs
 * out and an ad is loaded, runWithAd stores the chosen action in pendingAction so the ad-closed
 * callback can run it later. Subclasses supply applyHint.
 */
package com.jalsario.smart.puzzles.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.App;
import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.GameNavigator;
import com.jalsario.smart.puzzles.ads.AdController;
import com.jalsario.smart.puzzles.ads.InterstitialAdHolder;
import com.jalsario.smart.puzzles.ads.OnAdClosedListener;
import com.jalsario.smart.puzzles.database.model.User;
import com.jalsario.smart.puzzles.dialog.DialogBuyPremium;
import com.jalsario.smart.puzzles.dialog.DialogFailed;
import com.jalsario.smart.puzzles.dialog.DialogSettings;
import com.jalsario.smart.puzzles.dialog.DialogShop;
import com.jalsario.smart.puzzles.dialog.DialogWin;
import com.jalsario.smart.puzzles.model.GameResult;
import com.jalsario.smart.puzzles.utils.Analytics;
import com.jalsario.smart.puzzles.utils.RateUsPrompt;
import com.jalsario.smart.puzzles.utils.SoundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseGameActivity extends BillingActivity {

	@BindView(R.id.bulb)
	ImageView bulb;
	@BindView(R.id.hintsCount)
	TextView hintsText;
	@BindView(R.id.gameTitle)
	TextView gameTitle;
	/**
	 * Read from intent extras in onCreate; each is -1 when its extra is missing.
	 */
	protected int gameId;
	protected int packNumber;
	protected int levelNumber;
	/**
	 * Passed as they are to GameManager.completeLevel in onGameFinished; nothing in this class
	 * changes them.
	 */
	protected float elapsedTime;
	protected float moves;
	private DialogWin winDialog;
	private DialogSettings settingsDialog;
	private DialogFailed failedDialog;
	private DialogShop shopDialog;
	private List<AdController> adControllers;
	@BindView(R.id.hintBtn)
	ImageView shopBtn;
	private DialogBuyPremium buyPremiumDialog;


	// Action to run after the interstitial ad is closed: 1 restart, 2 next level, 3 back.
	private int pendingAction = 0;

	/**
	 * Also run as the "back" pending action (code 3), so closing an ad can lead to the levels
	 * screen.
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			onBackPressed();
		}
	};

	/**
	 * Opens levelNumber + 1 in the same pack when GameManager reports it available (after level 5,
	 * level 6), and otherwise returns to the pack list. This activity is finished in both cases,
	 * so the finished level is not left on the back stack.
	 */
	private View.OnClickListener nextLevelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (GameManager.getInstance().isLevelAvailable(gameId, packNumber, levelNumber + 1)) {
				GameNavigator.openGame(BaseGameActivity.this, gameId, packNumber, levelNumber + 1);
			} else {
				GameNavigator.openPacks(BaseGameActivity.this, gameId);
			}
			finish();
		}
	};

	/**
	 * A restart starts a fresh activity for the same level and finishes this one, rather than
	 * resetting the board in place.
	 */
	private View.OnClickListener restartListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Analytics.logEvent("Game", "Game Restart.");
			Analytics.logEvent("Game", "Game " + Analytics.getGameName(gameId) + ". Pack " + Analytics.getDifficultyName(packNumber) +
					". Level " + levelNumber + ". Restart.");
			GameNavigator.openGame(BaseGameActivity.this, gameId, packNumber, levelNumber);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gameId = getIntent().getIntExtra("game_id_extra", -1);
		packNumber = getIntent().getIntExtra("pack_number_extra", -1);
		levelNumber = getIntent().getIntExtra("level_number_extra", -1);

		updateTitle();

		updateHud();

		loadAds();

		Analytics.logEvent("Game", "Game started.");
	}

	/**
	 * Returns before adControllers is created for VIP or ad-free users, so the list stays null;
	 * runWithAd and onDestroy both check for that. The listener runs the stored action only after
	 * the ad is dismissed.
	 */
	private void loadAds() {
		User user = GameManager.getInstance().getUser();
		if (user.isVip() || user.isAdsRemoved()) {
			return;
		}

		OnAdClosedListener listener = new OnAdClosedListener() {

			@Override
			public void onAdClosed() {
				runPendingAction();
			}
		};

		adControllers = new ArrayList<>();

		adControllers.add(new InterstitialAdHolder("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "Scenario realtime Admob", listener));
	}

	/**
	 * Music is restarted here because InterstitialAdHolder stops it when the ad opens.
	 * pendingAction is reset to 0 before the listener runs, so a second close callback finds
	 * nothing to do.
	 */
	private void runPendingAction() {
		SoundManager.playMusic(App.getInstance());

		View.OnClickListener listener = null;

		switch (pendingAction) {
			case 1:
				listener = restartListener;
				break;

			case 2:
				listener = nextLevelListener;
				break;

			case 3:
				listener = backListener;
				break;
		}

		pendingAction = 0;

		if (listener != null) {
			listener.onClick(null);
		}
	}

	/**
	 * The parameter shadows the field: the field is cleared at once and set again only if an ad is
	 * actually shown. Codes other than 1 to 3 return without doing anything.
	 */
	private void runWithAd(int pendingAction) {
		this.pendingAction = 0;
		View.OnClickListener listener = null;

		switch (pendingAction) {
			case 1:
				listener = restartListener;
				break;

			case 2:
				listener = nextLevelListener;
				break;

			case 3:
				listener = backListener;
				break;

			default:
				return;
		}

		boolean showAd = false;

		User user = GameManager.getInstance().getUser();
		// Users who are VIP or ad-free run the action at once and never change the countdown.
		if (user.isVip() || user.isAdsRemoved()) {
			listener.onClick(null);
			return;
		}

		final String PREF_NAME = "count_before_ads";
		final String LAST_COUNT_PREF_NAME = "last_ads_number";
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
		// Worked count: starting from the default of 5, the first four actions store 4, 3, 2 and
		// 1, and the fifth brings the count to 0 and tries to show an ad.
		int countBeforeAds = preferences.getInt(PREF_NAME, 5);
		countBeforeAds--;

		// With no ad possible (count still positive, no network, or no controllers) the action
		// runs now. The decremented count is still saved, so a count of 0 or below makes the next
		// action try again.
		if (countBeforeAds > 0 || !App.getInstance().isNetworkConnected() || adControllers == null) {
			listener.onClick(null);
		} else {
			// Only the first loaded controller is shown. The action waits in pendingAction until
			// the ad closes, and the count goes back to 5.
			for (AdController controller : adControllers) {
				if (controller.isLoaded()) {
					this.pendingAction = pendingAction;
					preferences.edit().putInt(LAST_COUNT_PREF_NAME, 5).apply();
					controller.show();
					showAd = true;
					countBeforeAds = 5;
					break;
				}
			}

			// Nothing was loaded, so the action runs at once and the count stays at or below 0,
			// which makes the next action retry.
			if (!showAd) {
				Analytics.logEvent("Ads", "No Ads Available");
				listener.onClick(null);
			}
		}
		preferences.edit().putInt(PREF_NAME, countBeforeAds).apply();
	}

	private void updateTitle() {
		// The pack is shown 1-based and the level as stored; pack 0, level 3 reads "1-3".
		gameTitle.setText(String.format(Locale.getDefault(), "%d-%d", packNumber + 1, levelNumber));
	}


	@Override
	protected void refreshViews() {
		// Refreshes hint count and bulb icon whenever the purchase state changes.
		updateHud();
	}

	/**
	 * The bulb uses the inactive icon when the count is zero or negative.
	 */
	protected void updateHud() {
		int hints = GameManager.getInstance().getUser().getHints();
		hintsText.setText(String.valueOf(hints));

		if (hints <= 0) {
			bulb.setImageResource(R.drawable.bulb_icon_nonactive);
		} else {
			bulb.setImageResource(R.drawable.bulb_icon);
		}
	}

	public void onGameFinished() {
		Analytics.logEvent("Game", "Game Ended.");

		// A result with more than zero stars counts as a win; zero stars shows the failed dialog.
		GameResult result = GameManager.getInstance().completeLevel(gameId, packNumber, levelNumber, elapsedTime, moves);

		if (result.getStars() > 0) {
			Analytics.logEvent("Game", "Game Completed.");

			winDialog = new DialogWin(this, gameId, packNumber, result, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					runWithAd(2);
					winDialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					runWithAd(3);
					winDialog.dismiss();
				}
			});

			// After 500 ms the rate-us prompt is offered first and the win dialog is shown from
			// its callback. isFinishing stops the dialog from opening on an activity that is
			// already closing.
			gameTitle.postDelayed(new Runnable() {
				public void run() {
					RateUsPrompt.showRateUsIfDue(BaseGameActivity.this, levelNumber, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!isFinishing()) {
								winDialog.show();
							}
						}
					});
				}
			}, 500);

		} else {
			Analytics.logEvent("Game", "Game failed.");

			failedDialog = new DialogFailed(this, levelNumber, new DialogFailed.FailedListener() {
				@Override
				public void onHome() {
					runWithAd(3);
				}

				@Override
				public void onReplay() {
					runWithAd(1);
				}
			});
			RateUsPrompt.showRateUsIfDue(this, levelNumber, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!isFinishing()) {
						failedDialog.show();
					}
				}
			});
		}
	}

	/**
	 * Back always returns to the levels grid of the current game and pack and finishes this
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		Bundle bundle = new Bundle();
		bundle.putInt("game_id_extra", gameId);
		bundle.putInt("pack_number_extra", packNumber);

		GameNavigator.openLevels(BaseGameActivity.this, bundle);
		finish();
	}

	@OnClick(R.id.pauseBtn)
	protected void onPauseClick() {
		Analytics.logEvent("Game", "Pause Click");
		settingsDialog = new DialogSettings(this);
		settingsDialog.show();
	}


	@OnClick({R.id.hintsCount, R.id.bulb})
	void onHintClick() {
		// The hint is applied before one hint is taken from the user's count, and then the HUD is
		// redrawn with the new total.
		if (hasHints()) {
			Analytics.logEvent("Game", "Hint used in game " + Analytics.getGameName(gameId));
			applyHint();
			GameManager.getInstance().addHints(-1);
			updateHud();
		}
	}

	protected abstract void applyHint();

	@OnClick(R.id.hintBtn)
	protected void onShopClick() {
		Analytics.logEvent("Dialogs", "Shop click from game.");
		shopDialog = new DialogShop(this, LayoutInflater.from(this).inflate(R.layout.game_top_panel, null));
		shopDialog.show();
	}

	private boolean hasHints() {
		return GameManager.getInstance().getUser().getHints() > 0;
	}

	/**
	 * Open dialogs are dismissed so their windows do not outlive the activity. Ad listeners are
	 * cleared so an ad closed later cannot run a pending action on this destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		if (winDialog != null && winDialog.isShowing()) {
			winDialog.dismiss();
		}

		if (failedDialog != null && failedDialog.isShowing()) {
			failedDialog.dismiss();
		}

		if (settingsDialog != null && settingsDialog.isShowing()) {
			settingsDialog.dismiss();
		}

		if (shopDialog != null && shopDialog.isShowing()) {
			shopDialog.dismiss();
		}

		if (buyPremiumDialog != null && buyPremiumDialog.isShowing()) {
			buyPremiumDialog.dismiss();
		}

		if (adControllers != null && adControllers.size() > 0) {
			for (AdController adController : adControllers) {
				adController.clearListener();
			}
		}

		super.onDestroy();

	}

}

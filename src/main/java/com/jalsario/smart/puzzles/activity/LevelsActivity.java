/*
 * Shows the level grid for one game and pack. It reads the ids from intent extras, styles the
 * background for the pipes game, and loads level items from GameManager into a five-column grid
 * through LevelsAdapter. If there is no level data, it goes back to the packs screen. Tapping a
 * level opens the game and finishes this screen. The HUD shows gems and hints, and tapping the
 * hint count, the bulb or the hint button all open the shop.
 */
package com.jalsario.smart.puzzles.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.GameNavigator;
import com.jalsario.smart.puzzles.adapter.LevelsAdapter;
import com.jalsario.smart.puzzles.database.model.User;
import com.jalsario.smart.puzzles.dialog.DialogSettings;
import com.jalsario.smart.puzzles.dialog.DialogShop;
import com.jalsario.smart.puzzles.model.LevelItem;
import com.jalsario.smart.puzzles.utils.Analytics;
import com.jalsario.smart.puzzles.utils.SoundManager;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class LevelsActivity extends BillingActivity {

	@BindView(R.id.levelsRoot)
	ConstraintLayout root;
	@BindView(R.id.levelsRecyclerView)
	RecyclerView recyclerView;
	private LevelsAdapter adapter;
	private int gameId;
	private int packNumber;
	/**
	 * Set on the first tap, so a quick second tap does not start a second game activity before
	 * finish takes effect.
	 */
	private boolean levelSelected;
	@BindView(R.id.topBackgroundPart)
	ImageView topImage;
	@BindView(R.id.bottomBackgroundPart)
	ImageView bottomImage;
	@BindView(R.id.bulb)
	ImageView bulb;
	@BindView(R.id.hintsCount)
	TextView hintCount;
	@BindView(R.id.gemsCount)
	TextView gemsCount;
	private DialogSettings settingsDialog;
	private DialogShop shopDialog;
	@BindView(R.id.hintBtn)
	ImageView shopBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameId = getIntent().getIntExtra("game_id_extra", -1);
		packNumber = getIntent().getIntExtra("pack_number_extra", -1);

		applyBackground(gameId);

		Map<Integer, LevelItem> levelItems = GameManager.getInstance().getLevelItems(gameId, packNumber);

		// No level data for this game and pack sends the user back to packs and closes this
		// screen, as Back does.
		if (levelItems == null) {
			GameNavigator.openPacks(this, gameId);
			finish();
			return;
		}

		recyclerView.setHasFixedSize(true);
		// Five levels per grid row.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 5));

		adapter = new LevelsAdapter(levelItems, createLevelColors(gameId), new LevelsAdapter.LevelClickListener() {
			@Override
			public void onLevelClick(LevelItem item) {
				if (!levelSelected) {
					Analytics.logEvent("LevelsScreen", "Game " + Analytics.getGameName(gameId) + ". Pack " + Analytics.getDifficultyName(packNumber) +
							". Level Selected " + item.getLevelNumber());

					levelSelected = true;
					GameNavigator.openGame(LevelsActivity.this, gameId, packNumber, item.getLevelNumber());
					finish();
				}
			}
		}, new OnLevelScrollListener() {
			@Override
			public void scrollTo(int position) {
				if (position > 15) {
					recyclerView.scrollToPosition(position - 10);
				}
			}
		});

		recyclerView.setAdapter(adapter);

		// The slide sound plays 300 ms after the adapter is attached, instead of during setup.
		recyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				SoundManager.playSound(LevelsActivity.this, SoundManager.SoundEffect.LEVELS_SLIDE);
			}
		}, 300);

		updateHud();
	}

	// Slots 0-2 hold level drawables, slots 3-5 the matching number colors.
	private int[] createLevelColors(int gameId) {
		// For any game other than pipes, all six slots stay 0.
		int[] colors = new int[6];

		if (gameId == GameManager.PIPES_GAME_ID) {
			colors[0] = R.drawable.default_symmetry_level_selector;
			colors[1] = R.drawable.passed_symmetry_level_selector;
			colors[2] = R.drawable.current_level_selector;

			colors[3] = ContextCompat.getColor(this, R.color.pipes_default_level_number_color);
			colors[4] = ContextCompat.getColor(this, R.color.pipes_passed_level_number_color);
			colors[5] = ContextCompat.getColor(this, R.color.pipes_current_level_number_color);
		}

		return colors;
	}

	/**
	 * Back goes up one step, to the pack list for the same game.
	 */
	@Override
	public void onBackPressed() {
		GameNavigator.openPacks(this, gameId);
		finish();
	}


	private void applyBackground(int gameId) {

		// Only the pipes game has its own background; others keep the layout default.
		if (gameId == GameManager.PIPES_GAME_ID) {
			root.setBackgroundResource(R.drawable.pipes_levels_background);
			Picasso.with(this).load(R.drawable.top_light_background).into(topImage);
			Picasso.with(this).load(R.drawable.bottom_light_background).into(bottomImage);
		}
	}

	/**
	 * Shows the user's gems and hints, and uses the inactive bulb when hints are zero or below.
	 */
	private void updateHud() {
		User user = GameManager.getInstance().getUser();
		gemsCount.setText(String.valueOf(user.getGems()));
		hintCount.setText(String.valueOf(user.getHints()));


		if (user.getHints() <= 0) {
			bulb.setImageResource(R.drawable.bulb_icon_nonactive);
		} else {
			bulb.setImageResource(R.drawable.bulb_icon);
		}
	}

	/**
	 * On this screen the hint count and the bulb open the shop rather than using a hint, as there
	 * is no board here to apply one to.
	 */
	@OnClick({R.id.hintsCount, R.id.bulb, R.id.hintBtn})
	void onShopClick() {
		Analytics.logEvent("Dialogs", "Shop click from Levels menu.");
		shopDialog = new DialogShop(this, LayoutInflater.from(this).inflate(R.layout.menu_top_panel, null));
		shopDialog.show();

	}


	/**
	 * Updates the gem and hint counts whenever the base class asks for the views to be refreshed.
	 */
	@Override
	protected void refreshViews() {
		updateHud();
	}

	@OnClick(R.id.settingsBtn)
	void onSettingsClick() {
		settingsDialog = new DialogSettings(this);
		settingsDialog.show();
	}

	/**
	 * Dismisses dialogs that are still showing so their windows do not outlive the activity.
	 */
	@Override
	protected void onDestroy() {
		if (settingsDialog != null && settingsDialog.isShowing()) {
			settingsDialog.dismiss();
		}

		if (shopDialog != null && shopDialog.isShowing()) {
			shopDialog.dismiss();
		}

		super.onDestroy();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.activity_levels;
	}

	/**
	 * Implemented in onCreate and passed to LevelsAdapter to scroll the grid to a given position.
	 */
	public interface OnLevelScrollListener {
		void scrollTo(int position);
	}
}

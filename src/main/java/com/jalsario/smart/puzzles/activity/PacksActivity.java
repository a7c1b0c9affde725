/*
 * Screen listing the puzzle packs of one game, chosen by the game id in the intent. It binds the
 * pack list, shows a loading overlay, and starts a progress task whose first callback reloads the
 * packs and hides the overlay. Tapping an unlocked pack opens the levels screen and finishes this
 * one. Tapping a locked pack opens an unlock dialog that refreshes the HUD and the list on
 * success. The HUD shows the user's gems and hints and is redrawn through refreshViews after
 * billing changes.
 */
package com.jalsario.smart.puzzles.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.GameNavigator;
import com.jalsario.smart.puzzles.adapter.PacksAdapter;
import com.jalsario.smart.puzzles.database.model.User;
import com.jalsario.smart.puzzles.dialog.DialogBuyPremium;
import com.jalsario.smart.puzzles.dialog.DialogSettings;
import com.jalsario.smart.puzzles.dialog.DialogShop;
import com.jalsario.smart.puzzles.dialog.DialogUnlockPack;
import com.jalsario.smart.puzzles.model.Pack;
import com.jalsario.smart.puzzles.utils.Analytics;
import com.jalsario.smart.puzzles.utils.SoundManager;

import java.util.Map;

public class PacksActivity extends BillingActivity {
    @BindView(R.id.packsRoot)
    ViewGroup root;
    @BindView(R.id.packsRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hintBtn)
    ImageView shopBtn;
    @BindView(R.id.hintsCount)
    TextView hintCount;
    @BindView(R.id.bulb)
    ImageView bulb;
    @BindView(R.id.gemsCount)
    TextView gemsCount;
    @BindView(R.id.loadingRoot)
    ViewGroup loadingRoot;

    private DialogSettings settingsDialog;
    private DialogShop shopDialog;
    private DialogUnlockPack unlockDialog;
    private DialogBuyPremium premiumDialog;

    private PacksAdapter packsAdapter;

    /**
     * Game whose packs are listed; -1 when the intent carries no "game_id_extra".
     */
    private int gameId;

    /**
     * Set on the first pack tap, so repeated taps before finish() takes effect cannot open the
     * levels screen twice.
     */
    private boolean packOpened;
    private boolean fromSplash;

    /**
     * Becomes true on the first progress callback; later callbacks leave the list alone.
     */
    private boolean packsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so the slide sound plays unless the caller sets this extra;
        // SplashActivity passes it on as "is_from_splash".
        fromSplash = getIntent().getBooleanExtra("is_from_splash", false);

        gameId = getIntent().getIntExtra("game_id_extra", -1);

        // Runs after super.onCreate, which has already bound the views, so recyclerView and the
        // HUD fields are set.
        setupPacks();
        updateHud();
        // The overlay appears only if the progress callback has not already marked the packs
        // loaded.
        if (!packsLoaded) {
            showLoading();
        }
    }

    private void setupPacks() {
        packsAdapter = new PacksAdapter(gameId, GameManager.getInstance().getPacks(gameId), new PacksAdapter.PackClickListener() {
            @Override
            public void onPackClick(final Pack pack) {
                // Taps are ignored until GameManager reports it is ready.
                if (!GameManager.getInstance().isReady()) {
                    return;
                }

                if (!packOpened) {
                    Analytics.logEvent("PackScreen", "Pack Selected " + Analytics.getDifficultyName(pack.getId()));
                    packOpened = true;
                    Bundle args = new Bundle();
                    args.putInt("game_id_extra", gameId);
                    args.putInt("pack_number_extra", pack.getId());
                    GameNavigator.openLevels(PacksActivity.this, args);
                    // Finishing here means this screen is not left beneath the levels screen.
                    finish();
                }
            }

            @Override
            public void onPackLockClick(final Pack pack) {
                if (!GameManager.getInstance().isReady()) {
                    return;
                }
                Analytics.logEvent("PackScreen", "Locked Pack Click " + Analytics.getDifficultyName(pack.getId()));
                unlockDialog = new DialogUnlockPack(PacksActivity.this, GameManager.getInstance().getGameById(gameId), pack, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Redraws the HUD and has the adapter reload the game's packs, so the list
                        // reflects the unlock.
                        updateHud();
                        packsAdapter.setGroup(gameId);
                        Analytics.logEvent("PackScreen", "Pack unlocked " + Analytics.getDifficultyName(pack.getId()));
                    }
                });
                unlockDialog.show();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(packsAdapter);
        if (!fromSplash) {
            // Plays the slide sound 400 ms after setup, posted on the list view so it runs on the
            // UI thread.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SoundManager.playSound(PacksActivity.this, SoundManager.SoundEffect.PACK_SLIDE);
                }
            }, 400);
        }

        // Starts the progress task. Only its first callback matters: it swaps in freshly loaded
        // packs and hides the overlay.
        new GameManager.ProgressTask(new GameManager.ProgressTask.ProgressListener() {
                @Override
                public void onProgress(Map<Integer, Integer> passedLevels) {
                    // The callback can arrive after the activity has begun finishing, so it
                    // returns without touching the list.
                    if (isFinishing() || packsAdapter == null) {
                        return;
                    }

                    if (!packsLoaded) {
                        packsAdapter.setPacks(GameManager.getInstance().getPacks(gameId));
                        packsLoaded = true;
                        hideLoading();
                    }
                }
            }
        ).execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_packs;
    }

    private void updateHud() {
        User user = GameManager.getInstance().getUser();
        gemsCount.setText(String.valueOf(user.getGems()));
        hintCount.setText(String.valueOf(user.getHints()));
        // Zero or negative hint counts show the inactive bulb.
        if (user.getHints() <= 0) {
            bulb.setImageResource(R.drawable.bulb_icon_nonactive);
        } else {
            bulb.setImageResource(R.drawable.bulb_icon);
        }
    }

    @OnClick({R.id.hintsCount, R.id.bulb, R.id.hintBtn})
    void onShopClick() {
        Analytics.logEvent("Dialogs", "Shop click from Packs menu.");
        // The shop dialog gets a freshly inflated top panel with no parent.
        shopDialog = new DialogShop(this, LayoutInflater.from(this).inflate(R.layout.menu_top_panel, null));
        shopDialog.show();
    }

    @OnClick(R.id.settingsBtn)
    void onSettingsClick() {
        settingsDialog = new DialogSettings(this);
        settingsDialog.show();
        Analytics.logEvent("PackScreen", "Settings click from Pack menu.");
    }

    /**
     * Open dialogs are dismissed before destruction so that none outlives its window.
     */
    @Override
    protected void onDestroy() {
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }
        if (shopDialog != null && shopDialog.isShowing()) {
            shopDialog.dismiss();
        }
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }
        if (premiumDialog != null && premiumDialog.isShowing()) {
            premiumDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void refreshViews() {
        updateHud();
    }

    // Swallows clicks so the list underneath stays inactive while loading.
    @OnClick(R.id.loadingRoot)
    void onLoadingClick() {
    }

    public void showLoading() {
        loadingRoot.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingRoot.setVisibility(View.GONE);
    }
}

/*
 * Checks when an interstitial plays before a dialog action on a finished game screen: restart,
 * next level, home or Back. Each round builds a level-3 game with Screens.game, ends it with
 * Screens.finish, clicks a button or presses Back, and then reads the next started activity and
 * the Robolectric log. The "count_before_ads" value in the default shared preferences is seeded
 * and read back around these actions. The tests expect each action to lower it by one and an
 * interstitial to play once it reaches zero or less while a network is up, after which it is set
 * to 5. Screens.setUp runs before every test.
 */
package com.jalsario.smart.puzzles;

import static com.jalsario.smart.puzzles.Screens.click;
import static com.jalsario.smart.puzzles.Screens.finish;
import static com.jalsario.smart.puzzles.Screens.game;
import static com.jalsario.smart.puzzles.Screens.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.activity.LevelsActivity;
import com.jalsario.smart.puzzles.game.pipes.PipesPackOneGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Interstitials before restart, next level and back (BaseGameActivity); the failed banner. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialsTest {

    private static final int RESTART = R.id.failedReplayBtn;
    private static final int HOME = R.id.failedHomeBtn;
    private static final int NEXT = R.id.play;
    /**
     * BACK is not a view id: act treats 0 as a Back press on the dialog instead of a click.
     */
    private static final int BACK = 0;

    /**
     * Holds "count_before_ads", the countdown the tests seed and read back.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @Test
    public void theFifthRestartShowsAnInterstitialAndRestartsWhenItCloses() {
        // Five restarts in a row; the tests expect only the fifth to play an interstitial and the
        // count to end at 5.
        for (int action = 1; action <= 5; action++) {
            PipesPackOneGameActivity game = game(3).get();
            // A lost level gives the failed dialog, which carries the banner and the restart
            // button.
            Dialog failed = finish(game, false);
            assertEquals("Level 3 failed", Screens.text(failed, R.id.failedLevel));
            assertEquals(View.VISIBLE, Screens.visibility(failed, R.id.adView));
            // logged returns a message's position in the log, negative when it is absent, so the
            // same call serves as a presence check and as an order check.
            assertTrue(logged("Admob banner loaded") >= 0);
            // Clearing here keeps the banner's messages and earlier rounds out of this round's
            // "Admob closed" check.
            ShadowLog.clear();

            click(failed, RESTART);
            // The restart must start the same game class again for level 3 and finish the old
            // screen.
            Intent restart = shadowOf(game).getNextStartedActivity();
            assertEquals(PipesPackOneGameActivity.class.getName(), restart.getComponent().getClassName());
            assertEquals(3, restart.getIntExtra("level_number_extra", 0));
            assertTrue(game.isFinishing());
            int closed = logged("Admob closed");
            // Exactly one round of the five sees the interstitial close.
            assertEquals(action == 5, closed >= 0);
            if (action == 5) {
                // The close comes before "Game Restart.", so the restart waits until the
                // interstitial is dismissed.
                assertTrue(closed < logged("Game Restart."));
            }
        }
        assertEquals(5, preferences.getInt("count_before_ads", 0));
    }

    @Test
    public void theCountdownRunsOverEveryActionWaitsForTheNetworkAndSparesPayingUsers() {
        // Trace from 3: the next-level win lowers it to 2, home to 1, and Back to 0, which shows
        // the interstitial and resets the count to 5.
        preferences.edit().putInt("count_before_ads", 3).commit();
        assertEquals(false, act(true, NEXT, PipesPackOneGameActivity.class));
        assertEquals(false, act(false, HOME, LevelsActivity.class));
        assertEquals(true, act(true, BACK, LevelsActivity.class));
        assertEquals(5, preferences.getInt("count_before_ads", 0));

        // Offline, the action runs and the count falls below zero; the next action online shows one.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline steps.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        preferences.edit().putInt("count_before_ads", 1).commit();
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(false, act(false, RESTART, PipesPackOneGameActivity.class));
        assertEquals(false, act(false, RESTART, PipesPackOneGameActivity.class));
        // From 1, two offline restarts give 0 and then -1, and no interstitial plays at either.
        assertEquals(-1, preferences.getInt("count_before_ads", 0));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, a count of -1 is already due, so the first action online shows
        // the interstitial and resets the count to 5.
        assertEquals(true, act(false, RESTART, PipesPackOneGameActivity.class));
        assertEquals(5, preferences.getInt("count_before_ads", 0));

        // VIP or ads-removed users: the action runs, the count stays.
        preferences.edit().putInt("count_before_ads", 1).commit();
        // Each flag is set apart from the other, so each one alone must stop the interstitial.
        GameManager.getInstance().setVip(true);
        assertEquals(false, act(true, NEXT, PipesPackOneGameActivity.class));
        GameManager.getInstance().setVip(false);
        GameManager.getInstance().setAdsRemoved(true);
        assertEquals(false, act(false, RESTART, PipesPackOneGameActivity.class));
        // Neither action lowered the count from 1.
        assertEquals(1, preferences.getInt("count_before_ads", 0));
    }

    /**
     * Finishes a game screen, takes an action from the dialog and returns whether an interstitial
     * showed; the action must have opened the given screen. Paying users keep their flags.
     */
    private static boolean act(boolean won, int button, Class<?> opened) {
        // Read before the screen is built so the flags can be put back once it exists.
        boolean vip = GameManager.getInstance().getUser().isVip();
        boolean adsRemoved = GameManager.getInstance().getUser().isAdsRemoved();
        PipesPackOneGameActivity game = game(3).get();
        // With no billing service the screen's inventory clears both flags: they are set again.
        GameManager.getInstance().setVip(vip);
        GameManager.getInstance().setAdsRemoved(adsRemoved);
        Dialog dialog = finish(game, won);
        // Only log lines written by this action may count toward the returned result.
        ShadowLog.clear();
        if (button == BACK) {
            dialog.onBackPressed();
            // Back is followed by 100 ms of looper time before the started screen is read.
            Screens.idle(100);
        } else {
            click(dialog, button);
        }
        // Whatever the interstitial did, the action itself must have run and started the expected
        // screen.
        assertEquals(opened.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // True only when an interstitial was shown and then closed during this action.
        return logged("Admob closed") >= 0;
    }
}

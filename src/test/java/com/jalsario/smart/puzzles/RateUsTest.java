/*
 * Checks when the rate-us prompt appears and what a rating does, using the "app_rater"
 * preferences. In them "game_counter" sets how many games have been played and "dontshowagain"
 * ends prompting. The first test goes through Screens.finish, where the prompt comes before the
 * win or failed dialog. The second calls RateUsPrompt.showRateUsIfDue directly 100 times and
 * records on which calls a DialogRateUs was showing. Screens.setUp runs before each test.
 */
package com.jalsario.smart.puzzles;

import static com.jalsario.smart.puzzles.Screens.finish;
import static com.jalsario.smart.puzzles.Screens.game;
import static com.jalsario.smart.puzzles.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RatingBar;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.dialog.DialogFailed;
import com.jalsario.smart.puzzles.dialog.DialogRateUs;
import com.jalsario.smart.puzzles.dialog.DialogWin;
import com.jalsario.smart.puzzles.game.pipes.PipesPackOneGameActivity;
import com.jalsario.smart.puzzles.utils.RateUsPrompt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rate-us prompt (RateUsPrompt, DialogRateUs) before the win or failed dialog. */
@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private final SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("app_rater", 0);

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @Test
    public void theTwentiethGameAsksAndAHighRatingOpensTheStoreForGood() {
        // At 19 the coming finish is the twentieth game, the first one due for a prompt.
        rater.edit().putInt("game_counter", 19).commit();
        PipesPackOneGameActivity game = game(3).get();
        Dialog rate = finish(game, true);
        assertTrue(rate instanceof DialogRateUs);
        ((RatingBar) rate.findViewById(R.id.rateBar)).setRating(5);
        // 400 ms after a rating of 5, the store page is opened, the prompt closes and the win
        // dialog follows.
        idle(400);
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalsario.pipepuzzle", store.getDataString());
        assertFalse(rate.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogWin);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // 44 makes the next game the 45th, which would be due, but the high rating has turned
        // prompting off, so the failed dialog comes at once.
        rater.edit().putInt("game_counter", 44).commit();
        assertTrue(finish(game(3).get(), false) instanceof DialogFailed);
    }

    @Test
    public void thePromptComesOnThe20thGameAndEvery25thUntilRatedAboveThree() {
        PipesPackOneGameActivity game = game(3).get();
        List<Integer> prompts = new ArrayList<>();
        // A one-element array lets the lambda count calls.
        int[] goneOn = new int[1];
        for (int played = 1; played <= 100; played++) {
            // The callback must run on every call, whether or not a prompt shows, as checked after
            // each call below.
            RateUsPrompt.showRateUsIfDue(game, 3, view -> goneOn[0]++);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof DialogRateUs && dialog.isShowing()) {
                prompts.add(played);
                if (played == 20) {
                    // Five stars, then close before the rating is reported: the close counts.
                    ((RatingBar) dialog.findViewById(R.id.rateBar)).setRating(5);
                    // Closing within the 400 ms hides the prompt before the rating takes effect,
                    // so no store page opens and prompting goes on.
                    Screens.click(dialog, R.id.close);
                    idle(400);
                } else {
                    ((RatingBar) dialog.findViewById(R.id.rateBar)).setRating(played == 45 ? 3 : 4);
                    idle(400);
                }
                assertFalse(dialog.isShowing());
                // Only a rating above 3 opens the store page.
                assertEquals(played == 70, shadowOf(game).getNextStartedActivity() != null);
            }
            assertEquals(played, goneOn[0]);
        }
        // 20, then every 25 games: 45 and 70; after the rating of 4 at 70, game 95 asks nothing.
        assertEquals(Arrays.asList(20, 45, 70), prompts);
        assertTrue(rater.getBoolean("dontshowagain", false));
    }
}

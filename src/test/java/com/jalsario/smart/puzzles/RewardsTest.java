/*
 * Ends games through Screens and reads what DialogWin shows: the gem reward, the player-level band
 * and its progress, and either the gift offer or the banner. It then drives DialogCasino: the spin
 * button is clicked, the wheel's rotation is set where it should stop, and the prize is read from
 * the dialog and from the User. The User is taken from GameManager after Screens.setUp, so its gem
 * and hint totals carry through each test. The win-gift schedule uses "win_dialog_gift_counter" in
 * the default shared preferences.
 */
package com.jalsario.smart.puzzles;

import static com.jalsario.smart.puzzles.Screens.click;
import static com.jalsario.smart.puzzles.Screens.finish;
import static com.jalsario.smart.puzzles.Screens.game;
import static com.jalsario.smart.puzzles.Screens.idle;
import static com.jalsario.smart.puzzles.Screens.text;
import static com.jalsario.smart.puzzles.Screens.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.database.model.User;
import com.jalsario.smart.puzzles.dialog.DialogCasino;
import com.jalsario.smart.puzzles.dialog.DialogWin;
import com.jalsario.smart.puzzles.game.pipes.PipesPackOneGameActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Win rewards (DialogWin) and the casino (DialogCasino). */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read in setUp, after Screens.setUp, so it is the user the screens update.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
        user = GameManager.getInstance().getUser();
    }

    @Test
    public void aWinShowsMessageGemsAndPlayerLevelAndPlayGoesOn() throws Exception {
        PipesPackOneGameActivity game = game(3).get();
        Dialog win = finish(game, true);
        assertTrue(win instanceof DialogWin);
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.string_array_win_messages))
                .contains(text(win, R.id.messageText)));
        // A three-star win of level 3 pays 3 gems.
        assertEquals("+3", text(win, R.id.gemsCount));
        // 3 points of the first band, 0 to 30.
        assertEquals("1", text(win, R.id.levelNumberText));
        // 3 of the band's 30 points gives progress 10.
        assertEquals(10, ((ProgressBar) win.findViewById(R.id.levelProgress)).getProgress());
        assertEquals(View.GONE, visibility(win, R.id.giftElements));
        assertEquals(View.VISIBLE, visibility(win, R.id.adView));
        assertTrue(Screens.logged("Admob banner loaded") >= 0);
        assertTrue(Screens.played(R.raw.windialog));
        // A win that stays inside the band plays the win sound without the level-up sound.
        assertFalse(Screens.played(R.raw.level_up));

        click(win, R.id.play);
        // Play opens level 4 and finishes the won screen.
        assertEquals(4, shadowOf(game).getNextStartedActivity().getIntExtra("level_number_extra", 0));
        assertTrue(game.isFinishing());
        assertFalse(win.isShowing());
    }

    @Test
    public void aWinCrossingABandShowsTheLevelUp() throws Exception {
        for (int pack = 1; pack <= 3; pack++) {
            for (int level = 1; level <= 3; level++) {
                GameManager.getInstance().completeLevel(GameManager.PIPES_GAME_ID, pack, level, 0, 20);
            }
        }
        Dialog win = finish(game(3).get(), true);
        // 27 points before the win, 30 after: level 2, which starts at 30.
        assertEquals("2", text(win, R.id.levelNumberText));
        // 30 points is the start of the second band, so progress starts again at 0 and the
        // level-up sound plays.
        assertEquals(0, ((ProgressBar) win.findViewById(R.id.levelProgress)).getProgress());
        assertTrue(Screens.played(R.raw.level_up));
    }

    @Test
    public void everyFifthWinWithGemsOffersTheGiftOthersTheBanner() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // From 3, the next counted win makes 4 with no gift, and the one after makes 5 with the
        // gift.
        preferences.edit().putInt("win_dialog_gift_counter", 3).commit();
        Dialog fourth = finish(game(1).get(), true);
        assertEquals(View.GONE, visibility(fourth, R.id.giftElements));
        assertEquals(View.VISIBLE, visibility(fourth, R.id.adView));

        Dialog fifth = finish(game(2).get(), true);
        assertEquals(View.VISIBLE, visibility(fifth, R.id.giftElements));
        assertEquals(View.GONE, visibility(fifth, R.id.adView));
        // Two three-gem wins: 30 + 3 + 3 = 36.
        assertEquals(36, user.getGems());
        assertEquals("+28", text(fifth, R.id.giftDiamondsCount));
        click(fifth, R.id.gift_get_btn);
        // The gift shows +28 and claiming it adds 28, 3 + 25: 36 becomes 64.
        assertEquals(36 + 3 + 25, user.getGems());
        assertEquals("+28", text(fifth, R.id.gemsCount));
        assertEquals(View.GONE, visibility(fifth, R.id.giftElements));

        // A replay that wins no gems is not counted; ads-removed users get no banner.
        Dialog replay = finish(game(2).get(), true);
        // Replaying level 2 pays no gems, so no diamond shows and the gift counter stays at 5.
        assertEquals(View.GONE, visibility(replay, R.id.diamond));
        assertEquals(View.VISIBLE, visibility(replay, R.id.adView));
        assertEquals(5, preferences.getInt("win_dialog_gift_counter", 0));
        // Set once the screen is up: with no billing service its inventory clears the flag.
        PipesPackOneGameActivity sixthGame = game(3).get();
        GameManager.getInstance().setAdsRemoved(true);
        Dialog sixth = finish(sixthGame, true);
        assertEquals(View.GONE, visibility(sixth, R.id.giftElements));
        assertEquals(View.GONE, visibility(sixth, R.id.adView));
        // The sixth counted win makes the counter 6, which offers no gift, and the ads-removed
        // flag hides the banner.
        assertEquals(6, preferences.getInt("win_dialog_gift_counter", 0));
    }

    @Test
    public void theCasinoSpinsAndPaysTheSectorUnderThePointer() {
        PipesPackOneGameActivity game = game(3).get();
        // At once or after a rewarded video, as the win dialog decides.
        click(finish(game, true), R.id.casinoImage);
        Dialog casino = ShadowDialog.getLatestDialog();
        assertTrue(casino instanceof DialogCasino);
        // Sectors of 60 degrees from the pointer: 40 gems, 4 hints, 20 gems, 15 gems or the
        // discount, 2 hints, 60 gems.
        spin(casino, 0f);
        assertEquals("+40", text(casino, R.id.casinoGiftCount));
        // Winning level 3 left 33 gems, and the 40-gem prize makes 73.
        assertEquals("73", text(casino, R.id.gemsCount));
        assertEquals(73, user.getGems());
        click(casino, R.id.casinoBtn);
        assertFalse(casino.isShowing());

        // A stop at 120 degrees pays 2 hints: the user's 3 become 5.
        spin(casino = new DialogCasino(game), 120f);
        assertEquals("+2", text(casino, R.id.casinoGiftCount));
        assertEquals("5", text(casino, R.id.hintsCount));

        // A recent install wins the discount: the buy button shows and only logs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        spin(casino = new DialogCasino(game), 180f);
        assertEquals("-50%", text(casino, R.id.casinoGiftCount));
        assertEquals(View.VISIBLE, visibility(casino, R.id.buyPremiumBtn));
        click(casino, R.id.buyPremiumBtn);
        assertNotEquals(-1, Screens.logged("Buy Pro version with discount click"));
        // The discount pays nothing: gems and hints are unchanged.
        assertEquals(73, user.getGems());
        assertEquals(5, user.getHints());

        // VIP users have 15 gems there.
        GameManager.getInstance().setVip(true);
        // For a VIP the same stop pays 15 gems: 73 + 15 = 88.
        spin(casino = new DialogCasino(game), 180f);
        assertEquals("+15", text(casino, R.id.casinoGiftCount));
        assertEquals(88, user.getGems());
    }

    /** Shows the casino and spins it; the wheel turns a round or more and is set to stop there. */
    private static void spin(Dialog casino, float stopAt) {
        // The dialog is shown and given 1100 ms before the spin.
        casino.show();
        idle(1100);
        View spinner = casino.findViewById(R.id.casinoSpinner);
        float start = spinner.getRotation();
        // Idling runs animations to their end: the wheel has stopped, the prize is 500 ms away.
        click(casino, R.id.casinoBtn);
        // After the click the wheel has turned at least one full round from where it started.
        assertTrue(spinner.getRotation() >= start + 360);
        // The button does not read "done" yet, so the prize is not paid at this point.
        assertNotEquals(RuntimeEnvironment.getApplication().getString(R.string.done), text(casino, R.id.casinoBtn));
        // The stopped wheel is set to the wanted angle, and the next 1000 ms let the prize be read
        // from it.
        spinner.setRotation(stopAt);
        idle(1000);
    }
}

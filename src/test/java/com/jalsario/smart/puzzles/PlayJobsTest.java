/*
 * Drives the app end to end from the launcher intent: pack list, level grid, playing, failing,
 * hints, the tutorial overlay and Back. No screen is built by hand: next() pops the latest intent
 * started through the application, checks its class and builds that activity with setup(). The
 * calls must therefore follow the order in which the app starts screens, and each call uses up one
 * intent. Taps go through the activity's dispatchTouchEvent at a view's centre in window
 * coordinates, and then the main looper is idled so click handlers and delayed work run. Play
 * state is read from each cell FrameLayout's GameCell tag and its PipeCellView child, and from
 * GameManager; Singletons.reset runs before each test.
 */
package com.jalsario.smart.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.activity.LevelsActivity;
import com.jalsario.smart.puzzles.activity.PacksActivity;
import com.jalsario.smart.puzzles.dialog.DialogFailed;
import com.jalsario.smart.puzzles.dialog.DialogShop;
import com.jalsario.smart.puzzles.dialog.DialogWin;
import com.jalsario.smart.puzzles.game.pipes.PipesPackOneGameActivity;
import com.jalsario.smart.puzzles.game.pipes.view.PipeCellView;
import com.jalsario.smart.puzzles.game.pipes.view.TutorialOverlayView;
import com.jalsario.smart.puzzles.model.pipes.GameCell;
import com.jalsario.smart.puzzles.model.pipes.PipesJsonLevel;
import com.jalsario.smart.puzzles.model.pipes.TutorialCircle;
import com.jalsario.smart.puzzles.utils.SoundManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs of the app, each run from the launcher: screens are built from the intents the app
 * starts, views are tapped through the window, and the views and GameManager are read back.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    /**
     * The game id passed to completeLevel and getLevelItems and expected in the "game_id_extra" of
     * the packs screen.
     */
    private static final int PIPES = GameManager.PIPES_GAME_ID;

    @Before
    public void setUp() throws Exception {
        // Without this, GameManager progress and user totals would carry over between tests.
        Singletons.reset();
    }

    @Test
    public void startOpensThePacksOfThePipesGame() throws Exception {
        Activity packs = launch();
        assertTrue(packs instanceof PacksActivity);
        assertEquals(PIPES, packs.getIntent().getIntExtra("game_id_extra", -1));
        // A fresh user starts with 3 hints and 30 gems.
        assertEquals("3", text(packs, R.id.hintsCount));
        assertEquals("30", text(packs, R.id.gemsCount));
        assertEquals(View.GONE, packs.findViewById(R.id.loadingRoot).getVisibility());
        RecyclerView list = packs.findViewById(R.id.packsRecyclerView);
        // Five packs of four levels each; with three stars a level, each pack shows 0/12, and only
        // the first pack is unlocked.
        assertEquals(5, list.getAdapter().getItemCount());
        String[] names = {"Simple", "Normal", "Extra", "Hard", "Very Hard"};
        for (int i = 0; i < 5; i++) {
            list.scrollToPosition(i);
            // findViewHolderForAdapterPosition is null for a row that is not laid out, so the list
            // must settle after scrolling.
            StartApp.settle();
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], text(item, R.id.packName));
            assertEquals("4 levels", text(item, R.id.packTotalLevels));
            assertEquals("0/12", text(item, R.id.packcurrentStars));
            assertEquals(0, ((ProgressBar) item.findViewById(R.id.packProgress)).getProgress());
            assertEquals(i == 0 ? View.INVISIBLE : View.VISIBLE, item.findViewById(R.id.lockedForeground).getVisibility());
        }
        // Coming from the splash screen the slide sound is left out; coming back from levels it plays.
        assertTrue(soundPool() == null || !shadowOf(soundPool()).wasResourcePlayed(R.raw.slide_games));
        Activity levels = openPack(packs, 0);
        levels.onBackPressed();
        // Back on the levels screen starts the packs screen again, and building it is what plays
        // the slide sound.
        next(PacksActivity.class);
        assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.slide_games));
    }

    @Test
    public void levelsShowStarsAndOpenTheCurrentLevel() throws Exception {
        // Level 1 of pack 0 is completed before launch, which makes level 2 the current one.
        GameManager.getInstance().completeLevel(PIPES, 0, 1, 2, 8);
        Activity packs = launch();
        Activity levels = openPack(packs, 0);
        // Opening a pack finishes the packs screen rather than stacking on it.
        assertTrue(packs.isFinishing());
        RecyclerView grid = levels.findViewById(R.id.levelsRecyclerView);
        assertEquals(4, grid.getChildCount());
        // All four levels sit in one row: the first and the fourth have the same top.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(3).getTop());
        // Level 1 has stars, level 2 is current (play icon, no number), level 3 is still closed.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.levelNumber).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.playLevelBtn).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.levelNumber).getVisibility());
        // The current level takes taps, and the closed one after it does not.
        assertTrue(grid.getChildAt(1).isEnabled());
        assertFalse(grid.getChildAt(2).isEnabled());
        tap(levels, grid.getChildAt(1));
        Activity game = next(PipesPackOneGameActivity.class);
        assertEquals(2, game.getIntent().getIntExtra("level_number_extra", -1));
        // The title is the pack counted from one, then the level: pack index 0 and level 2 give
        // "1-2".
        assertEquals("1-2", text(game, R.id.gameTitle));
        assertTrue(levels.isFinishing());
    }

    @Test
    public void everyLevelStaysOpenOnceAllHaveStars() throws Exception {
        for (int i = 1; i <= 4; i++) {
            GameManager.getInstance().completeLevel(PIPES, 0, i, 2, 8);
        }
        Activity levels = openPack(launch(), 0);
        RecyclerView grid = levels.findViewById(R.id.levelsRecyclerView);
        for (int i = 0; i < 4; i++) {
            assertTrue(grid.getChildAt(i).isEnabled());
            assertEquals(View.VISIBLE, grid.getChildAt(i).findViewById(R.id.levelNumber).getVisibility());
        }
        // Once all four levels have stars, any child opens its level: child index 2 opens level 3.
        tap(levels, grid.getChildAt(2));
        assertEquals(3, next(PipesPackOneGameActivity.class).getIntent().getIntExtra("level_number_extra", -1));
    }

    @Test
    public void playTurnsCellsRunsTheWaterAndOpensTheNextLevel() throws Exception {
        // The tutorial is marked as seen, so cell taps are not limited to the tutorial circle.
        Activity game = openLevel(1, true);
        PipesJsonLevel level = GameManager.getInstance().getLevel(0, 1);
        // Each start cell must match both in the model (its type from the tag) and on screen (the
        // drawn angle).
        for (GameCell start : level.getStartList()) {
            assertEquals(start.getCellType(), state(game, start.getX(), start.getY()).getCellType());
            assertEquals(start.getAngle(), shown(game, start.getX(), start.getY()), 0);
        }
        assertEquals("8", text(game, R.id.movesCount));
        // Four taps on one cell cost four moves, 8 to 4, and leave its angle at 90.
        for (int i = 0; i < 4; i++) {
            tap(game, cell(game, 2, 1));
        }
        assertEquals(90, state(game, 2, 1).getAngle());
        assertEquals("4", text(game, R.id.movesCount));
        // These two taps solve level 1, the same cells the tutorial points to in the same order.
        tap(game, cell(game, 2, 6));
        tap(game, cell(game, 2, 3));
        // The last tapped cell carries water once the path is closed.
        assertTrue(((PipeCellView) cell(game, 2, 3).getChildAt(0)).isFlooded());
        DialogWin win = dialog(DialogWin.class);
        assertEquals("+3", text(win.getWindow().getDecorView(), R.id.gemsCount));
        assertEquals(3, (int) GameManager.getInstance().getLevelItems(PIPES, 0).get(1).getStars());
        // The three-star win pays 3 gems: 30 + 3 = 33.
        assertEquals(33, GameManager.getInstance().getUser().getGems());
        assertEquals(View.VISIBLE, win.findViewById(R.id.play).getVisibility());
        win.findViewById(R.id.play).performClick();
        // The next button opens level 2 of the same pack and finishes the won screen.
        assertEquals(2, next(PipesPackOneGameActivity.class).getIntent().getIntExtra("level_number_extra", -1));
        assertTrue(game.isFinishing());
    }

    /** A flooded cell that has water but no border still draws. */
    @Test
    public void aFloodedCellWithoutABorderDraws() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        PipeCellView cell = new PipeCellView(RuntimeEnvironment.getApplication());
        // The middle bitmap is null; the test passes as long as draw does not throw.
        cell.setBitmaps(bitmap, null, bitmap);
        cell.setFlooded(true);
        cell.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theLastLevelsNextButtonOpensThePacks() throws Exception {
        // Level 4 is the last of the pack's four levels.
        Activity game = openLevel(4, false);
        for (GameCell correct : GameManager.getInstance().getLevel(0, 4).getCorrectList()) {
            // Each cell is tapped until the model angle equals the correct one; the loop relies on
            // repeated taps reaching every correct angle.
            while (state(game, correct.getX(), correct.getY()).getAngle() != correct.getAngle()) {
                tap(game, cell(game, correct.getX(), correct.getY()));
            }
        }
        dialog(DialogWin.class).findViewById(R.id.play).performClick();
        next(PacksActivity.class);
    }

    @Test
    public void runningOutOfMovesFailsWithReplayAndHome() throws Exception {
        Activity game = openLevel(1, true);
        // Eight taps spend all 8 moves without solving the level, which fails it.
        for (int i = 0; i < 8; i++) {
            tap(game, cell(game, 2, 1));
        }
        Dialog failed = dialog(DialogFailed.class);
        assertEquals("Level 1 failed", text(failed.getWindow().getDecorView(), R.id.failedLevel));
        // A failed level records no stars.
        assertEquals(0, (int) GameManager.getInstance().getLevelItems(PIPES, 0).get(1).getStars());
        failed.findViewById(R.id.failedReplayBtn).performClick();
        Activity replay = next(PipesPackOneGameActivity.class);
        assertEquals(1, replay.getIntent().getIntExtra("level_number_extra", -1));
        // The replay starts over with the full 8 moves.
        assertEquals("8", text(replay, R.id.movesCount));
        for (int i = 0; i < 8; i++) {
            tap(replay, cell(replay, 2, 1));
        }
        dialog(DialogFailed.class).findViewById(R.id.failedHomeBtn).performClick();
        // Home goes back to the levels of the same pack, index 0.
        assertEquals(0, next(LevelsActivity.class).getIntent().getIntExtra("pack_number_extra", -1));
    }

    @Test
    public void hintsShowTheCorrectCellsForThreeSeconds() throws Exception {
        Activity game = openLevel(1, true);
        // The bulb spends one hint: 3 to 2.
        tap(game, game.findViewById(R.id.bulb));
        assertEquals(2, GameManager.getInstance().getUser().getHints());
        assertEquals("2", text(game, R.id.hintsCount));
        // The correct angle shows while the cell keeps its own; after 3 seconds it turns back.
        assertEquals(90, shown(game, 2, 6), 0);
        assertEquals(0, state(game, 2, 6).getAngle());
        // After 3 seconds the drawn angle returns to the model's angle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, shown(game, 2, 6), 0);

        // With no hints left, a tap on the count neither spends nor shows one.
        GameManager.getInstance().addHints(-2);
        tap(game, game.findViewById(R.id.hintsCount));
        assertEquals(0, GameManager.getInstance().getUser().getHints());
        assertEquals(0, shown(game, 2, 6), 0);

        // The hint button with no hints opens the shop dialog.
        tap(game, game.findViewById(R.id.hintBtn));
        dialog(DialogShop.class);
    }

    @Test
    public void tutorialLeadsThroughTwoCellsOfTheFirstTwoLevels() throws Exception {
        // The tutorial is not marked as seen, so the overlay and hand are added to the play
        // container.
        Activity game = openLevel(1, false);
        ViewGroup container = game.findViewById(R.id.play_container);
        assertNotNull(container.findViewWithTag("tutorial_hand_tag"));
        // Only the cell in the circle takes a tap: first (2,6), then (2,3).
        tap(game, cell(game, 2, 1));
        assertEquals(90, state(game, 2, 1).getAngle());
        assertEquals("8", text(game, R.id.movesCount));
        tap(game, cell(game, 2, 3));
        assertEquals(0, state(game, 2, 3).getAngle());
        tap(game, cell(game, 2, 6));
        assertEquals(90, state(game, 2, 6).getAngle());
        // After the first step the overlay stays up for the second cell.
        assertNotNull(container.findViewWithTag("tutorial_view_tag"));
        tap(game, cell(game, 2, 3));
        assertEquals(90, state(game, 2, 3).getAngle());
        // After the second step both the overlay and the hand are removed, and the level is
        // solved.
        assertNull(container.findViewWithTag("tutorial_view_tag"));
        assertNull(container.findViewWithTag("tutorial_hand_tag"));

        dialog(DialogWin.class).findViewById(R.id.play).performClick();
        Activity second = next(PipesPackOneGameActivity.class);
        container = second.findViewById(R.id.play_container);
        // Level 2 has its own two-step tutorial, (1,5) then (1,4).
        tap(second, cell(second, 1, 5));
        assertNotNull(container.findViewWithTag("tutorial_view_tag"));
        tap(second, cell(second, 1, 4));
        assertNull(container.findViewWithTag("tutorial_view_tag"));
        assertEquals(270, state(second, 1, 4).getAngle());

        // Done once, the tutorial does not come back.
        second.onBackPressed();
        Activity levels = next(LevelsActivity.class);
        // Child 0 reopens level 1, whose tutorial was completed above.
        tap(levels, ((RecyclerView) levels.findViewById(R.id.levelsRecyclerView)).getChildAt(0));
        Activity again = next(PipesPackOneGameActivity.class);
        assertNull(((ViewGroup) again.findViewById(R.id.play_container)).findViewWithTag("tutorial_view_tag"));
    }

    /** The tutorial's dim stays as translucent however often the overlay is drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTutorialOverlayKeepsItsDimOverRedraws() {
        // A 10×10 view with one circle centred at (5,5), radius 2.
        TutorialOverlayView overlay = new TutorialOverlayView(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new TutorialCircle(5, 5, 2)));
        // An exact 10×10 measure and layout give the overlay a size to draw into.
        int size = View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY);
        overlay.measure(size, size);
        overlay.layout(0, 0, 10, 10);
        // Drawing twice shows the dim does not build up: the corner stays at alpha 0x99 and the
        // circle centre stays clear.
        for (int i = 0; i < 2; i++) {
            Bitmap screen = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            overlay.draw(new Canvas(screen));
            assertEquals(0x99, Color.alpha(screen.getPixel(0, 0)));
            assertEquals(0, Color.alpha(screen.getPixel(5, 5)));
        }
    }

    @Test
    public void backGoesFromAGameToItsLevelsAndFromLevelsToThePacks() throws Exception {
        Activity game = openLevel(1, false);
        // The first Back closes the tutorial overlay only.
        game.onBackPressed();
        assertNull(((ViewGroup) game.findViewById(R.id.play_container)).findViewWithTag("tutorial_view_tag"));
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
        Activity levels = next(LevelsActivity.class);
        assertEquals(0, levels.getIntent().getIntExtra("pack_number_extra", -1));
        levels.onBackPressed();
        assertTrue(levels.isFinishing());
        // Back from levels returns to the packs of the pipes game.
        assertEquals(PIPES, next(PacksActivity.class).getIntent().getIntExtra("game_id_extra", -1));
    }

    /** The launcher's activity, then each screen it starts, until the packs screen rests. */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is resolved from the package manager, so the test starts where a
        // user would.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup takes the launcher activity through create, start and resume.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        StartApp.settle();
        return next(PacksActivity.class);
    }

    /** Builds the screen the app started last, which must be of the given class. */
    private static Activity next(Class<? extends Activity> screen) throws Exception {
        // The application shadow keeps started intents in order, and each call pops the next one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The intent is passed on so the new screen reads the same extras the app put in.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        StartApp.settle();
        return activity;
    }

    private static Activity openPack(Activity packs, int pack) throws Exception {
        RecyclerView list = packs.findViewById(R.id.packsRecyclerView);
        list.scrollToPosition(pack);
        // Idling lays out the scrolled row so its view holder exists before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(packs, list.findViewHolderForAdapterPosition(pack).itemView.findViewById(R.id.packBackground));
        return next(LevelsActivity.class);
    }

    /** Pack 0's level from the start; levels before it are won first, the tutorial maybe seen. */
    private static Activity openLevel(int number, boolean tutorialSeen) throws Exception {
        // Levels before the chosen one are completed so that it is open in the grid.
        for (int i = 1; i < number; i++) {
            GameManager.getInstance().completeLevel(PIPES, 0, i, 2, 8);
        }
        // The key is per level number; true means the tutorial will show for that level.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_interactive_tutorial_key" + number, !tutorialSeen).commit();
        Activity levels = openPack(launch(), 0);
        // Grid child index is the level number minus one.
        tap(levels, ((RecyclerView) levels.findViewById(R.id.levelsRecyclerView)).getChildAt(number - 1));
        return next(PipesPackOneGameActivity.class);
    }

    /** A finger down and up at the middle of the view, through the activity's window. */
    private static void tap(Activity activity, View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives window coordinates, which is what the activity's
        // dispatchTouchEvent expects.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time; the up comes 50 ms later, which reads as a tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets click handlers and cell rotations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The last dialog shown, after the water and the dialogs' delays; it must be of the given class and showing. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        // Five seconds covers the water flow and the delays before a dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog last = null;
        // ShadowDialog keeps every shown dialog; the last one of the asked type is kept, and
        // dialogs of other types are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            last = type.isInstance(dialog) ? dialog : last;
        }
        assertTrue(last != null && last.isShowing());
        return type.cast(last);
    }

    private static FrameLayout cell(Activity game, int x, int y) {
        ViewGroup field = game.findViewById(R.id.game_field_container);
        // The field's children are rows indexed by y, and each row's children are cells indexed by
        // x.
        return (FrameLayout) ((ViewGroup) field.getChildAt(y)).getChildAt(x);
    }

    private static GameCell state(Activity game, int x, int y) {
        // The cell's tag is its model GameCell, whose angle is the play state.
        return (GameCell) cell(game, x, y).getTag();
    }

    private static float shown(Activity game, int x, int y) {
        // The drawn angle can differ from the model, as it does while a hint shows.
        return ((PipeCellView) cell(game, x, y).getChildAt(0)).getAngle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static android.media.SoundPool soundPool() throws Exception {
        // The private static field is read by reflection and is null until the pool is created.
        Field field = SoundManager.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return (android.media.SoundPool) field.get(null);
    }
}

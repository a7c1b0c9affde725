/*
 * Robolectric tests of GameManager against its database and the asset level files. setUp calls
 * Singletons.reset before each test, and the tests expect each to begin with a newly created user;
 * calls to it inside a test rebuild the manager so that what the database kept can be checked.
 * Async tasks run through execute().get(), then the main looper is idled so onPostExecute is
 * delivered. The tests cover the first user, the star and gem rules, unlocking, progress, player
 * levels, the old-database copy and whether the shipped levels can be solved.
 */
package com.jalsario.smart.puzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.db.SupportSQLiteDatabase;

import com.jalsario.smart.puzzles.checker.AnswerChecker;
import com.jalsario.smart.puzzles.checker.CheckResult;
import com.jalsario.smart.puzzles.database.model.User;
import com.jalsario.smart.puzzles.model.GameResult;
import com.jalsario.smart.puzzles.model.LevelItem;
import com.jalsario.smart.puzzles.model.Pack;
import com.jalsario.smart.puzzles.model.UserLevel;
import com.jalsario.smart.puzzles.model.pipes.PipesJsonLevel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {
    private static final int PIPES = GameManager.PIPES_GAME_ID;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    @Test
    public void levelLoadTaskMakesTheManagerReadyWithFivePacks() throws Exception {
        // get waits for doInBackground; idleMainLooper then runs the queued onPostExecute.
        new GameManager.LevelLoadTask().execute().get();
        ShadowLooper.idleMainLooper();
        GameManager manager = GameManager.getInstance();
        assertTrue(manager.isReady());
        assertEquals(5, manager.getPacks(PIPES).size());
        for (Pack pack : manager.getPacks(PIPES)) {
            // At least three levels a pack shows every pack file was found and parsed.
            assertTrue(pack.getTotalLevels() >= 3);
        }
    }

    @Test
    public void firstUserHasTheFirstPackOfPipesOpen() {
        User user = GameManager.getInstance().getUser();
        // The defaults from DEFAULT_HINTS_COUNT and DEFAULT_GEMS_COUNT, so no old database was
        // copied.
        assertEquals(3, user.getHints());
        assertEquals(30, user.getGems());
        assertEquals(Arrays.asList(PIPES), user.getUnlockedGameIds());
        assertEquals(Arrays.asList(0), user.getUnlockedPacks().get(PIPES));
    }

    @Test
    public void completingALevelKeepsTheBestResultAndPaysOnlyNewStars() throws Exception {
        GameManager manager = GameManager.getInstance();
        // Pack 1: 95% of the moves used gives one star, then a better play gives three.
        GameResult first = manager.completeLevel(PIPES, 1, 1, 19, 20);
        assertEquals(1, first.getStars());
        assertEquals(1, first.getGems());
        // 5 of 20 is below 15, giving three stars; the stored best was 1, so 2 gems are paid.
        GameResult better = manager.completeLevel(PIPES, 1, 1, 5, 20);
        assertEquals(3, better.getStars());
        assertEquals(2, better.getGems());
        // 16 is not below 15 but is below 18, giving two stars; that is under the best of 3, so 0
        // gems and the row keeps 3.
        GameResult worse = manager.completeLevel(PIPES, 1, 1, 16, 20);
        assertEquals(2, worse.getStars());
        assertEquals(0, worse.getGems());

        // 30 starting gems plus 1 + 2 + 0 gives 33; points started at 0 and gained the same 3.
        assertEquals(33, manager.getUser().getGems());
        assertEquals(3, manager.getUser().getPoints());
        assertEquals(3, (int) manager.getLevelItems(PIPES, 1).get(1).getStars());
        assertEquals(1, manager.getCompletedCount(PIPES, 1));

        // Saved: a new manager over the same database sees the same user and stars.
        Singletons.reset();
        assertEquals(33, GameManager.getInstance().getUser().getGems());
        assertEquals(3, (int) GameManager.getInstance().getLevelItems(PIPES, 1).get(1).getStars());
    }

    @Test
    public void theFirstPackAlwaysGivesThreeStarsAndALostLevelNone() {
        GameManager manager = GameManager.getInstance();
        // 8 of 8 moves would give one star elsewhere, but pack 0 always gives three.
        assertEquals(3, manager.completeLevel(PIPES, 0, 1, 8, 8).getStars());
        GameResult lost = manager.completeLevel(PIPES, 0, 2, -1, 8);
        assertEquals(0, lost.getStars());
        assertEquals(0, lost.getGems());
        // The lost level saved nothing, so level 2 shows 0 stars and only level 1 is counted.
        assertEquals(0, (int) manager.getLevelItems(PIPES, 0).get(2).getStars());
        assertEquals(1, manager.getCompletedCount(PIPES, 0));
    }

    @Test
    public void unlockingWithGemsSpendsThePrice() {
        GameManager manager = GameManager.getInstance();
        manager.addGems(40);
        Pack normal = manager.getPacks(PIPES).get(1);
        manager.unlockPack(manager.getGameById(PIPES), normal, true);
        // 30 + 40 = 70 gems before the normal pack's price of 50 is taken, leaving 20.
        assertEquals(70 - normal.getUnlockPrice(), manager.getUser().getGems());
        assertTrue(manager.getUser().getUnlockedPacks().get(PIPES).contains(1));
        manager.addUnlockedPack(manager.getGameById(PIPES), 2);
        // addUnlockedPack opens pack 2 without touching gems; the list keeps insertion order.
        assertEquals(70 - normal.getUnlockPrice(), manager.getUser().getGems());
        assertEquals(Arrays.asList(0, 1, 2), manager.getUser().getUnlockedPacks().get(PIPES));
    }

    @Test
    public void progressTaskReportsStarredLevelsPerPack() throws Exception {
        GameManager manager = GameManager.getInstance();
        // 2 of 8 moves is well below 75%, and pack 0 gives three stars anyway, so each level pays
        // 3 gems, 6 in all.
        manager.completeLevel(PIPES, 0, 1, 2, 8);
        manager.completeLevel(PIPES, 0, 2, 2, 8);
        final Map<?, ?>[] reported = new Map<?, ?>[1];
        new GameManager.ProgressTask(passedLevels -> reported[0] = passedLevels).execute().get();
        ShadowLooper.idleMainLooper();
        assertEquals(2, reported[0].get(0));
        assertEquals(0, reported[0].get(1));
        Pack simple = manager.getPacks(PIPES).get(0);
        assertEquals(6, simple.getCurrentGems());
        // Two starred levels give 2 * 100 / total, the same integer division as 200 / total.
        assertEquals(200 / simple.getTotalLevels(), simple.getLevelsProgress());
    }

    @Test
    public void missingPacksAndLevelsAreReportedAsAbsent() {
        GameManager manager = GameManager.getInstance();
        // Pack 9 has no level file, so its entry is missing; game 3 is not Pipes, so no levels are
        // looked up.
        assertNull(manager.getLevelItems(PIPES, 9));
        assertNull(manager.getLevelItems(3, 0));
        int count = manager.getLevelItems(PIPES, 0).size();
        // Relies on pack 0's levels being numbered 1 to count with no gaps.
        assertTrue(manager.isLevelAvailable(PIPES, 0, count));
        assertFalse(manager.isLevelAvailable(PIPES, 0, count + 1));
    }

    @Test
    public void playerLevelsAreContiguousBands() {
        GameManager manager = GameManager.getInstance();
        UserLevel first = manager.getUserLevel(0);
        assertEquals(1, first.getLevelNumber());
        assertEquals(0, first.getStart());
        // 0 points gives level 1 from 0 to 30, and 30 points starts level 2 at 30, so the bands
        // meet with no gap.
        UserLevel second = manager.getUserLevel(first.getEnd());
        assertEquals(2, second.getLevelNumber());
        assertEquals(first.getEnd(), second.getStart());
        assertEquals(1, manager.getUserLevel(first.getEnd() - 1).getLevelNumber());
        assertTrue(second.getEnd() > second.getStart());
    }

    @Test
    public void theEarlierVersionsProgressIsCarriedOverOnce() throws Exception {
        SupportSQLiteDatabase old = com.jalsario.smart.puzzles.database.old.database.AppDatabase.getInstance()
                .getOpenHelper().getWritableDatabase();
        // Rows go straight into the old database's User and Game tables, so the reset below leaves
        // a manager whose createUser finds them.
        old.execSQL("INSERT INTO User (uid, vip, ads_removed, hint_count, gems) VALUES (?, ?, ?, ?, ?)",
                new Object[]{1, 1, 0, 11, 77});
        old.execSQL("INSERT INTO Game (level_number, stars, pack) VALUES (?, ?, ?)", new Object[]{2, 3, 1});
        Singletons.reset();

        User user = GameManager.getInstance().getUser();
        assertEquals(11, user.getHints());
        assertEquals(77, user.getGems());
        assertTrue(user.isVip());
        assertFalse(user.isAdsRemoved());
        // The old game row for level 2 of pack 1 with 3 stars is now a Pipes saved game with 3
        // stars.
        assertEquals(3, (int) GameManager.getInstance().getLevelItems(PIPES, 1).get(2).getStars());

        GameManager.getInstance().addGems(1);
        Singletons.reset();
        // 78 after the rebuild shows the stored user was kept rather than copied again from the
        // old database's 77.
        assertEquals(78, GameManager.getInstance().getUser().getGems());
    }

    @Test
    public void everyShippedLevelIsSolvedByItsCorrectStateOnly() {
        GameManager manager = GameManager.getInstance();
        for (Pack pack : manager.getPacks(PIPES)) {
            Map<Integer, LevelItem> items = manager.getLevelItems(PIPES, pack.getId());
            assertNotNull(items);
            for (int number : items.keySet()) {
                PipesJsonLevel level = manager.getLevel(pack.getId(), number);
                String name = "pack " + pack.getId() + " level " + number;
                // Each level's correct list must check as RESULT_OK and its start list must not,
                // so no level ships already solved or unsolvable.
                assertEquals(name, CheckResult.RESULT_OK, new AnswerChecker(level.getCorrectList()).check());
                assertNotEquals(name, CheckResult.RESULT_OK, new AnswerChecker(level.getStartList()).check());
                assertTrue(name, level.getTurns() > 0);
            }
        }
    }
}

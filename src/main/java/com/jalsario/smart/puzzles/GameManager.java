/*
 * Holds the single Pipes game, its five level packs and the one player row, and ties them to the
 * database and to the level JSON files in the assets. getInstance builds the manager once; the
 * constructor creates the player on first run, copying hints, gems, flags and saved levels from
 * the old-format database when its file exists. Level files are read lazily by loadLevels, which
 * LevelLoadTask and ProgressTask run in the background and every level look-up also calls first.
 * completeLevel turns a played level into a saved game plus gems and points. The user object is
 * shared mutable state: callers get it from getUser, setters change it in place, and each change
 * is written back whole with updateUser.
 */
package com.jalsario.smart.puzzles;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.database.AppDatabase;
import com.jalsario.smart.puzzles.database.dao.SavedGameDao;
import com.jalsario.smart.puzzles.database.model.SavedGame;
import com.jalsario.smart.puzzles.database.model.User;
import com.jalsario.smart.puzzles.database.old.entity.OldGame;
import com.jalsario.smart.puzzles.database.old.entity.OldUser;
import com.jalsario.smart.puzzles.model.Game;
import com.jalsario.smart.puzzles.model.GameResult;
import com.jalsario.smart.puzzles.model.LevelItem;
import com.jalsario.smart.puzzles.model.Pack;
import com.jalsario.smart.puzzles.model.UserLevel;
import com.jalsario.smart.puzzles.model.pipes.PipesJsonLevel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The levels of the Pipes game (JSON in assets), the database and the current user.
 */
public class GameManager {
    /**
     * The only game id the look-ups answer for; any other id gives an empty pack list, a null game
     * or null levels.
     */
    public static final int PIPES_GAME_ID = 7;

    private static final String TAG = "GameManager";
    /**
     * Filled with the pack id, so pack 2 is read from levels/pack_2.json in the assets.
     */
    private static final String LEVELS_PATH = "levels/pack_%d.json";
    private static final String OLD_DATABASE_NAME = "pipe_puzzle_logic_game_db";
    /**
     * Starting hints and gems of a new user; a copied old user's values replace them.
     */
    private static final int DEFAULT_HINTS_COUNT = 3;
    private static final int DEFAULT_GEMS_COUNT = 30;
    // Points needed for each player level grow by this much per level.
    private static final int LEVEL_POINTS_STEP = 30;

    /**
     * These three arrays are parallel by pack index and must stay the same length, since the
     * constructor loops over PACK_NAMES and indexes the others; for example index 1 is pack_normal
     * with background 1 and a price of 50 gems.
     */
    private static final int[] PACK_NAMES = {R.string.pack_simple, R.string.pack_normal, R.string.pack_extra,
            R.string.pack_hard, R.string.pack_very_hard};
    private static final int[] PACK_BACKGROUNDS = {R.drawable.pack_background_0, R.drawable.pack_background_1,
            R.drawable.pack_background_2, R.drawable.pack_background_3, R.drawable.pack_background_4};
    private static final int[] PACK_PRICES = {0, 50, 100, 150, 200};

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * manager.
     */
    private static volatile GameManager instance;

    private final AppDatabase database;
    private final Game pipesGame;
    private final List<Pack> packs = new ArrayList<>();
    /**
     * Pack id to its parsed levels, filled once by loadLevels; a pack whose file failed to read
     * has no entry, so get gives null.
     */
    private final Map<Integer, List<PipesJsonLevel>> levels = new HashMap<>();
    private final User user;
    /**
     * Set only after every pack file has been tried; volatile so isReady on the UI thread sees the
     * write made by the background task.
     */
    private volatile boolean ready;

    private GameManager() {
        database = AppDatabase.getInstance();
        pipesGame = new Game(PIPES_GAME_ID, R.string.game_pipes, R.drawable.pipes_levels_background, R.drawable.pipes_preview,
                R.drawable.pipes_preview, R.drawable.pipes_progress, 0, 0, 0, false);
        for (int i = 0; i < PACK_NAMES.length; i++) {
            packs.add(new Pack(i, PACK_NAMES[i], PACK_BACKGROUNDS[i], R.drawable.pipes_progress, PACK_PRICES[i]));
        }
        // A user row is created only when none exists, so the defaults and the old-database copy
        // apply on the very first start alone.
        if (database.userDao().getUser() == null) {
            createUser();
        }
        // Read back after createUser so the held user is the stored row, with the uid the database
        // gave it.
        user = database.userDao().getUser();
        // Null columns read back as immutable empty collections; the code adds to them.
        user.setUnlockedGameIds(new ArrayList<>(user.getUnlockedGameIds()));
        // Each pack list is copied as well, because addUnlockedPack adds to these lists in place.
        Map<Integer, List<Integer>> unlockedPacks = new HashMap<>();
        for (Map.Entry<Integer, List<Integer>> entry : user.getUnlockedPacks().entrySet()) {
            unlockedPacks.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        user.setUnlockedPacks(unlockedPacks);
    }

    public static GameManager getInstance() {
        if (instance == null) {
            // The second check under the lock stops two threads that both saw null from each
            // building a manager.
            synchronized (GameManager.class) {
                if (instance == null) {
                    instance = new GameManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first user has the Pipes game with its first pack open. Where the earlier version's
     * database is on the device, its user and its saved levels are carried over, once.
     */
    private void createUser() {
        User newUser = new User();
        newUser.setHints(DEFAULT_HINTS_COUNT);
        newUser.setGems(DEFAULT_GEMS_COUNT);
        newUser.setUnlockedGameIds(new ArrayList<>(Collections.singletonList(PIPES_GAME_ID)));
        Map<Integer, List<Integer>> unlockedPacks = new HashMap<>();
        unlockedPacks.put(PIPES_GAME_ID, new ArrayList<>(Collections.singletonList(0)));
        newUser.setUnlockedPacks(unlockedPacks);

        // Only hints, gems, VIP and ads flags come from the old user; unlocked games and packs
        // keep the defaults set above.
        if (App.getInstance().getDatabasePath(OLD_DATABASE_NAME).exists()) {
            com.jalsario.smart.puzzles.database.old.database.AppDatabase oldDatabase =
                    com.jalsario.smart.puzzles.database.old.database.AppDatabase.getInstance();
            OldUser oldUser = oldDatabase.getUserDao().getUser();
            if (oldUser != null) {
                newUser.setHints(oldUser.getHintCount());
                newUser.setGems(oldUser.getGems());
                newUser.setVip(oldUser.isVip());
                newUser.setAdsRemoved(oldUser.isAdsRemoved());
            }
            // Each old game row becomes a Pipes saved game whose gems equal its stars, matching
            // how completeLevel stores a first result.
            for (OldGame oldGame : oldDatabase.getGameDao().getAllGames()) {
                database.savedGameDao().insertSavedGames(new SavedGame(PIPES_GAME_ID, oldGame.getPack(),
                        oldGame.getLevelNumber(), oldGame.getStars(), oldGame.getStars()));
            }
            oldDatabase.close();
        }
        // Inserted after the copy so the constructor's read finds the migrated values; runs
        // whether or not an old database was found.
        database.userDao().insertUser(newUser);
    }

    /**
     * Reads every pack's levels once; later calls return at once.
     */
    private synchronized void loadLevels() {
        // The method is synchronized, so a caller arriving while another loads waits and then
        // returns here instead of parsing twice.
        if (ready) {
            return;
        }
        for (Pack pack : packs) {
            String path = String.format(LEVELS_PATH, pack.getId());
            try (Reader reader = new InputStreamReader(App.getInstance().getAssets().open(path), "UTF-8")) {
                // Only fields marked @Expose in PipesJsonLevel are filled from the JSON.
                List<PipesJsonLevel> packLevels = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                        .fromJson(reader, new TypeToken<List<PipesJsonLevel>>() {}.getType());
                levels.put(pack.getId(), packLevels);
                // totalLevels stays 0 for a pack whose file failed, which ProgressTask checks
                // before dividing.
                pack.setTotalLevels(packLevels.size());
            } catch (IOException e) {
                Log.e(TAG, "No levels at " + path, e);
            }
        }
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public User getUser() {
        return user;
    }

    /**
     * The sum is stored as given, so a negative count takes hints away; the whole user row is then
     * rewritten.
     */
    public void addHints(int count) {
        user.setHints(user.getHints() + count);
        database.userDao().updateUser(user);
    }

    public void addGems(int count) {
        user.setGems(user.getGems() + count);
        database.userDao().updateUser(user);
    }

    public void setAdsRemoved(boolean adsRemoved) {
        user.setAdsRemoved(adsRemoved);
        database.userDao().updateUser(user);
    }

    public void setVip(boolean vip) {
        user.setVip(vip);
        database.userDao().updateUser(user);
    }

    public List<Pack> getPacks(int gameId) {
        // Returns the manager's own list, so progress that ProgressTask writes into the packs is
        // seen by every holder of it.
        return gameId == PIPES_GAME_ID ? packs : Collections.<Pack>emptyList();
    }

    public Game getGameById(int gameId) {
        return gameId == PIPES_GAME_ID ? pipesGame : null;
    }

    /**
     * Opens the pack; with spendGems its price is taken from the user's gems.
     */
    public void unlockPack(Game game, Pack pack, boolean spendGems) {
        if (spendGems) {
            // Gems change only in memory here; the updateUser inside addUnlockedPack stores them
            // together with the new pack.
            user.setGems(user.getGems() - pack.getUnlockPrice());
        }
        addUnlockedPack(game, pack.getId());
    }

    public void addUnlockedPack(Game game, int packNumber) {
        // Keyed by game id; the list is created the first time a game gets a pack, and contains
        // keeps a pack id from being added twice.
        List<Integer> unlocked = user.getUnlockedPacks().get(game.getId());
        if (unlocked == null) {
            unlocked = new ArrayList<>();
            user.getUnlockedPacks().put(game.getId(), unlocked);
        }
        if (!unlocked.contains(packNumber)) {
            unlocked.add(packNumber);
        }
        // The row is written even when the pack was already open.
        database.userDao().updateUser(user);
    }

    private List<PipesJsonLevel> getPackLevels(int gameId, int packNumber) {
        // Loads first so a call made before LevelLoadTask has finished still finds the levels.
        loadLevels();
        return gameId == PIPES_GAME_ID ? levels.get(packNumber) : null;
    }

    /**
     * The pack's levels by number with their stars, or null where the pack has no levels.
     */
    public Map<Integer, LevelItem> getLevelItems(int gameId, int packNumber) {
        List<PipesJsonLevel> packLevels = getPackLevels(gameId, packNumber);
        if (packLevels == null || packLevels.isEmpty()) {
            return null;
        }
        // Best stars by level number from the saved games of this pack; levels never finished have
        // no entry and get 0 stars below.
        Map<Integer, Integer> stars = new HashMap<>();
        for (SavedGame savedGame : database.savedGameDao().getSavedGames(gameId, packNumber)) {
            stars.put(savedGame.getLevelNumber(), savedGame.getStars());
        }
        // A TreeMap keeps the items in ascending level number whatever order the JSON lists them
        // in.
        Map<Integer, LevelItem> items = new TreeMap<>();
        for (PipesJsonLevel level : packLevels) {
            Integer levelStars = stars.get(level.getLevelNumber());
            items.put(level.getLevelNumber(), new LevelItem(gameId, packNumber, level.getLevelNumber(),
                    levelStars == null ? 0 : levelStars, level.getStarsToUnlock()));
        }
        return items;
    }

    public int getCompletedCount(int gameId, int packNumber) {
        return database.savedGameDao().countStarredInPack(gameId, packNumber);
    }

    public PipesJsonLevel getLevel(int packNumber, int levelNumber) {
        List<PipesJsonLevel> packLevels = getPackLevels(PIPES_GAME_ID, packNumber);
        if (packLevels != null) {
            // A linear search by level number; a missing pack or number gives null.
            for (PipesJsonLevel level : packLevels) {
                if (level.getLevelNumber() == levelNumber) {
                    return level;
                }
            }
        }
        return null;
    }

    public boolean isLevelAvailable(int gameId, int packNumber, int levelNumber) {
        return gameId == PIPES_GAME_ID && getLevel(packNumber, levelNumber) != null;
    }

    /**
     * Stars for a finished level: elapsedTime is the number of moves used, -1 for a lost level,
     * which gives 0 stars and saves nothing. Using 90% of the moves gives one star, 75% two, less
     * three; the first pack always gives three. The best result is kept, and the stars gained
     * over it are the gems won, added to the user's gems and points.
     */
    public GameResult completeLevel(int gameId, int packNumber, int levelNumber, float elapsedTime, float moves) {
        // A lost level leaves early with 0 stars and 0 gems and writes neither a saved game nor
        // the user.
        if (elapsedTime == -1) {
            return new GameResult(0, 0);
        }
        int stars;
        // The bounds are strict; with moves 20, 14 used is below 15 and gives three stars, 15 or
        // 16 is below 18 and gives two, 18 or 19 gives one. Pack 0 gives three whatever was used.
        if (packNumber == 0 || elapsedTime < moves * 0.75f) {
            stars = 3;
        } else if (elapsedTime < moves * 0.9f) {
            stars = 2;
        } else {
            stars = 1;
        }

        SavedGameDao savedGameDao = database.savedGameDao();
        SavedGame savedGame = savedGameDao.getSavedGame(gameId, packNumber, levelNumber);
        int gems;
        if (savedGame == null) {
            // A first finish pays one gem a star, so three stars give three gems.
            gems = stars;
            savedGameDao.insertSavedGames(new SavedGame(gameId, packNumber, levelNumber, stars, stars));
        } else {
            // A replay pays only the stars above the stored best: stored 1 and now 3 gives 2 gems;
            // an equal or worse result gives 0 and leaves the row untouched.
            gems = Math.max(0, stars - savedGame.getStars());
            if (gems > 0) {
                savedGame.setStars(stars);
                savedGame.setGems(stars);
                // The existing object, uid kept, is passed back to insertSavedGames with both
                // stars and gems raised to the new result.
                savedGameDao.insertSavedGames(savedGame);
            }
        }
        user.setGems(user.getGems() + gems);
        // Points rise by the same amount as gems, so they count only the stars gained through this
        // method, not gems from elsewhere.
        user.setPoints(user.getPoints() + gems);
        database.userDao().updateUser(user);
        return new GameResult(stars, gems);
    }

    public UserLevel getCurrentUserLevel() {
        return getUserLevel(user.getPoints());
    }

    /**
     * Level n runs from 30 * n * (n - 1) / 2 points up to 30 * n * (n + 1) / 2.
     */
    public UserLevel getUserLevel(int points) {
        int levelNumber = 1;
        int start = 0;
        // With 45 points: 0 + 30 <= 45 moves start to 30 and the level to 2; 30 + 60 = 90 > 45
        // stops, giving level 2 from 30 to 90. Zero or negative points give level 1 from 0 to 30.
        while (start + levelNumber * LEVEL_POINTS_STEP <= points) {
            start += levelNumber * LEVEL_POINTS_STEP;
            levelNumber++;
        }
        return new UserLevel(levelNumber, start, start + levelNumber * LEVEL_POINTS_STEP);
    }

    /**
     * Reads the level files and marks the manager ready. SplashActivity starts it.
     */
    public static class LevelLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // getInstance runs on the background thread too, so the first construction, and its
            // database reads, may happen there.
            getInstance().loadLevels();
            return null;
        }
    }

    /**
     * Works out each pack's gems and progress, then tells the listener on the UI thread how many
     * levels of each pack have stars.
     */
    public static class ProgressTask extends AsyncTask<Void, Void, Map<Integer, Integer>> {

        public interface ProgressListener {
            void onProgress(Map<Integer, Integer> passedLevels);
        }

        private final ProgressListener listener;

        public ProgressTask(ProgressListener listener) {
            this.listener = listener;
        }

        @Override
        protected Map<Integer, Integer> doInBackground(Void... params) {
            GameManager manager = getInstance();
            // Levels are loaded first so each pack's totalLevels is set before the percentage is
            // taken.
            manager.loadLevels();
            SavedGameDao savedGameDao = manager.database.savedGameDao();
            Map<Integer, Integer> passedLevels = new HashMap<>();
            for (Pack pack : manager.packs) {
                int passed = savedGameDao.countStarredInPack(PIPES_GAME_ID, pack.getId());
                pack.setCurrentGems(savedGameDao.getTotalGems(PIPES_GAME_ID, pack.getId()));
                // Integer percent rounded down, so 2 of 15 levels gives 13; a pack with 0 levels
                // gives 0 instead of dividing by zero.
                pack.setLevelsProgress(pack.getTotalLevels() == 0 ? 0 : passed * 100 / pack.getTotalLevels());
                // Keyed by pack id, the same id the level files and saved games use.
                passedLevels.put(pack.getId(), passed);
            }
            return passedLevels;
        }

        @Override
        protected void onPostExecute(Map<Integer, Integer> passedLevels) {
            // Runs on the UI thread after doInBackground, so the listener may touch views.
            listener.onProgress(passedLevels);
        }
    }
}

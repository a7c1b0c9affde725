/*
 * Keeps level definitions and player progress for the whole app as one shared instance. Levels are
 * parsed with Gson from a JSON asset, while per-level stars and the single user's gems, hints and
 * flags are read from and written to AppDatabase. Building the instance first inserts a default
 * user if none exists, then loads the levels. getGameLevelsMap merges saved stars into the loaded
 * levels on every call. updateProgress and the user setters each read the current row, change it
 * and write it back.
 */
package com.jalsario.pipepuzzle.local;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalsario.pipepuzzle.App;
import com.jalsario.pipepuzzle.data.database.AppDatabase;
import com.jalsario.pipepuzzle.data.entity.Game;
import com.jalsario.pipepuzzle.data.entity.User;
import com.jalsario.pipepuzzle.model.GameLevel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataManager {
    public static final int PACK_NUMBER_ONE = 0;
    public static final int PACK_NUMBER_TWO = 1;
    public static final int PACK_NUMBER_THREE = 2;
    public static final int PACK_NUMBER_FOUR = 3;
    public static final int DEFAULT_HINTS_COUNT = 3;
    private static final int DEFAULT_GEMS_COUNT = 30;

    private static final int NO_STAR = 0;
    private static final int ONE_STAR = 1;
    private static final int TWO_STARS = 2;
    private static final int THREE_STARS = 3;
    private static final String PACK_ONE_PATH = "levels/pack_1.json";

    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static DataManager sInstance;

    private final AppDatabase database;

    /**
     * Rebuilt on every getGameLevelsMap call, keyed by the level number as a string.
     */
    private Map<String, GameLevel> mGameLevelsMap;
    private List<GameLevel> mLevels;
    private int mTotalStars;

    /**
     * The default user is inserted before levels load, so the user-changing methods find a row
     * even on first launch.
     */
    private DataManager() {
        database = AppDatabase.getInstance();
        generateDefaultUser();
        initLevels(App.getInstance());
    }

    public static DataManager getInstance() {
        if (sInstance == null) {
            synchronized (DataManager.class) {
                if (sInstance == null) {
                    sInstance = new DataManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The whole asset is read into one buffer sized by available(). If opening it fails, json
     * stays null, Gson returns null for it, and updateLevelsMap later retries the load.
     */
    private void initLevels(Context context) {
        mLevels = new ArrayList<>();
        String json = null;
        try {
            InputStream is = context.getAssets().open(PACK_ONE_PATH);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Only GameLevel fields marked with @Expose are filled from the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        mLevels = gson.fromJson(json, new TypeToken<List<GameLevel>>() {
        }.getType());
    }

    public Map<String, GameLevel> getGameLevelsMap() {
        updateLevelsMap();

        return mGameLevelsMap;
    }

    /**
     * A movesCount of -1 gives zero stars and writes nothing. Otherwise the result is saved only
     * when it beats the stored stars, but the newly computed count is returned either way. For
     * example, with 3 saved and a new result of 2, the method returns 2 and the database keeps 3.
     */
    public int updateProgress(int levelNumber, int movesCount, int totalMoves, int pack, boolean ignore) {
        int stars;

        if (movesCount == -1) {
            stars = NO_STAR;
        } else {
            stars = calculateStars(movesCount, totalMoves);

            // The ignore flag is checked first, so it forces one star even in pack one, where
            // every other result is set to three stars.
            if (ignore) {
                stars = ONE_STAR;
            } else if (pack == PACK_NUMBER_ONE) {
                stars = THREE_STARS;
            }

            Game localGame = database.gameDao().findByLevelNumber(levelNumber);

            if (localGame == null) {
                Game newGame = new Game();
                newGame.setLevelNumber(levelNumber);
                newGame.setStars(stars);
                newGame.setPack(pack);

                database.gameDao().addGame(newGame);
            } else if (localGame.getStars() < stars) {
                localGame.setStars(stars);
                database.gameDao().updateGame(localGame);

            }
        }

        return stars;
    }

    /**
     * The thresholds scale with complexity. With complexity 20, 18 or more moves give one star, 15
     * to 17 give two, and fewer than 15 give three.
     */
    private int calculateStars(int movesCount, int complexity) {
        //90% - 1 star
        //75% - 2 stars
        //0% - 3 stars
        int result;
        if (movesCount >= complexity * 0.9) {
            result = ONE_STAR;
        } else if (movesCount >= complexity * 0.75) {
            result = TWO_STARS;
        } else {
            result = THREE_STARS;
        }

        return result;
    }

    private void updateLevelsMap() {
        mTotalStars = 0;
        // Saved games are indexed by level number; if two rows share a number, the later one wins.
        List<Game> savedGames = database.gameDao().findAll();
        SparseArray<Game> savedGamesMap = new SparseArray<>();
        for (Game localGame : savedGames) {
            savedGamesMap.put(localGame.getLevelNumber(), localGame);
        }

        mGameLevelsMap = new HashMap<>();
        if (mLevels == null) {
            initLevels(App.getInstance());
        }
        // Stars are set on the shared GameLevel objects. A level with no saved game keeps whatever
        // stars its object already held.
        for (GameLevel level : mLevels) {
            if (savedGamesMap.get(level.getLevelNumber()) != null) {
                level.setStars(savedGamesMap.get(level.getLevelNumber()).getStars());
                mTotalStars += savedGamesMap.get(level.getLevelNumber()).getStars();
            }
            mGameLevelsMap.put(String.valueOf(level.getLevelNumber()), level);
        }
    }

    private User getLocalUser() {
        return database.userDao().getUser();
    }

    /**
     * A negative count subtracts gems; no lower bound is enforced here.
     */
    public void addGems(int gemsCount) {
        User localUser = getLocalUser();
        localUser.setGems(localUser.getGems() + gemsCount);
        database.userDao().updateUser(localUser);
    }

    public void addHints(int hintCount) {
        User localUser = getLocalUser();
        localUser.setHintCount(localUser.getHintCount() + hintCount);
        database.userDao().updateUser(localUser);
    }

    public void setVip(boolean isVip) {
        User localUser = getLocalUser();
        localUser.setVip(isVip);

        database.userDao().updateUser(localUser);
    }

    public void setAdsRemoved(boolean adsRemoved) {
        User localUser = getLocalUser();
        localUser.setAdsRemoved(adsRemoved);

        database.userDao().updateUser(localUser);
    }

    /**
     * The total comes from a database query rather than from the merged level map.
     */
    public int getTotalStars() {
        return database.gameDao().getTotalsStars();
    }

    public User getUser() {
        return database.userDao().getUser();
    }

    private void generateDefaultUser() {
        // Only runs when no user row exists, creating one with 3 hints and 30 gems inside a
        // transaction.
        if (database.userDao().getUser() == null) {
            database.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    User user = new User();
                    user.setHintCount(DEFAULT_HINTS_COUNT);
                    user.setGems(DEFAULT_GEMS_COUNT);
                    database.userDao().insert(user);
                }
            });
        }
    }

    public int getSavedGamesCount() {
        return database.gameDao().countAll();
    }
}

/*
 * Implements the saved-game store over a Room database with hand-written SQL against the SavedGame
 * table. The constructor builds an insertion adapter and a deletion adapter that hold the
 * statement text and bind each object's fields, and the two write methods run them inside a
 * transaction. Each read acquires a pooled query, binds its key values in placeholder order and
 * walks the cursor. It then closes the cursor and releases the statement in a finally block.
 * Deletes match on uid, while reads select by gameId, packNumber and levelNumber.
 */
package com.jalsario.smart.puzzles.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalsario.smart.puzzles.database.model.SavedGame;

import java.util.ArrayList;
import java.util.List;

public class SavedGameDaoImpl implements SavedGameDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfSavedGame;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSavedGame;

    public SavedGameDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSavedGame = new EntityInsertionAdapter<SavedGame>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound uid of 0 into NULL, so an object whose uid was never set is
                // stored without an explicit key value. OR REPLACE means a row that breaks a
                // unique constraint is deleted and the new one written in its place, instead of
                // the insert failing.
                return "INSERT OR REPLACE INTO `SavedGame`(`uid`,`gameId`,`packNumber`,`levelNumber`,`stars`,`gems`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SavedGame value) {
                // Bind positions 1 to 6 must follow the column order in the statement above;
                // changing one without the other writes values into the wrong columns.
                stmt.bindLong(1, value.getUid());
                stmt.bindLong(2, value.getGameId());
                stmt.bindLong(3, value.getPackNumber());
                stmt.bindLong(4, value.getLevelNumber());
                stmt.bindLong(5, value.getStars());
                stmt.bindLong(6, value.getGems());
            }
        };
        this.__deletionAdapterOfSavedGame = new EntityDeletionOrUpdateAdapter<SavedGame>(__db) {
            @Override
            public String createQuery() {
                // Only uid is matched, so the object must carry the uid of a stored row, as
                // objects returned by the read methods do; its other fields are ignored.
                return "DELETE FROM `SavedGame` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SavedGame value) {
                stmt.bindLong(1, value.getUid());
            }
        };
    }

    @Override
    public void insertSavedGames(SavedGame... savedGames) {
        // Opening the transaction first makes all passed objects commit together; if one insert
        // throws, setTransactionSuccessful is skipped and endTransaction in finally rolls the
        // whole batch back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSavedGame.insert(savedGames);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteSavedGames(SavedGame... savedGames) {
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the delete once per object; a uid with no matching row changes
            // nothing while the others still go through.
            this.__deletionAdapterOfSavedGame.handleMultiple(savedGames);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<SavedGame> getSavedGames(int gameId, int packNumber) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SavedGame WHERE gameId = ? AND packNumber = ?", 2);
        _statement.bindLong(1, gameId);
        _statement.bindLong(2, packNumber);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop, and
            // getColumnIndexOrThrow throws if a column is missing rather than reading a wrong
            // index.
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
            int _cursorIndexOfPackNumber = _cursor.getColumnIndexOrThrow("packNumber");
            int _cursorIndexOfLevelNumber = _cursor.getColumnIndexOrThrow("levelNumber");
            int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
            int _cursorIndexOfGems = _cursor.getColumnIndexOrThrow("gems");
            // Presized to the row count; no matching rows gives an empty list, never null.
            List<SavedGame> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                SavedGame _item = new SavedGame(_cursor.getInt(_cursorIndexOfGameId), _cursor.getInt(_cursorIndexOfPackNumber), _cursor.getInt(_cursorIndexOfLevelNumber), _cursor.getInt(_cursorIndexOfStars), _cursor.getInt(_cursorIndexOfGems));
                // The constructor takes no uid, so it is copied separately; without this the
                // object would hold 0 and not point at its row for a later delete.
                _item.setUid(_cursor.getInt(_cursorIndexOfUid));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getTotalGems(int gameId, int packNumber) {
        // Adds gems over every level saved for the pack, e.g. rows with 3 and 5 gems give 8.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT sum(gems) FROM SavedGame WHERE gameId = ? AND packNumber = ?", 2);
        _statement.bindLong(1, gameId);
        _statement.bindLong(2, packNumber);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // An aggregate query returns one row even when nothing matches, so the fallback 0
            // covers only a cursor with no row; with no matching levels sum yields NULL, which
            // getInt is then asked to read.
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0);
            }
            return 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countStarredInPack(int gameId, int packNumber) {
        // Counts levels in the pack with at least one star: rows with stars 0, 2 and 3 give 2,
        // since a saved level with zero stars is left out.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM SavedGame WHERE gameId = ? AND packNumber = ? AND stars > 0", 2);
        _statement.bindLong(1, gameId);
        _statement.bindLong(2, packNumber);
        Cursor _cursor = this.__db.query(_statement);
        try {
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0);
            }
            return 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countStarredByGame(int gameId) {
        // Same count as countStarredInPack but across every pack of the game, so it equals the sum
        // of the per-pack counts.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM SavedGame WHERE gameId = ? AND stars > 0", 1);
        _statement.bindLong(1, gameId);
        Cursor _cursor = this.__db.query(_statement);
        try {
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0);
            }
            return 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SavedGame getSavedGame(int gameId, int packNumber, int levelNumber) {
        // LIMIT 1 keeps a single row if several share this game, pack and level; with no ORDER BY,
        // which one is not fixed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SavedGame WHERE gameId = ? AND packNumber = ? AND levelNumber = ? LIMIT 1", 3);
        _statement.bindLong(1, gameId);
        _statement.bindLong(2, packNumber);
        _statement.bindLong(3, levelNumber);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("gameId");
            int _cursorIndexOfPackNumber = _cursor.getColumnIndexOrThrow("packNumber");
            int _cursorIndexOfLevelNumber = _cursor.getColumnIndexOrThrow("levelNumber");
            int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
            int _cursorIndexOfGems = _cursor.getColumnIndexOrThrow("gems");
            // Stays null when no row matches, so callers get null for a level with no saved
            // progress.
            SavedGame _result = null;
            if (_cursor.moveToFirst()) {
                _result = new SavedGame(_cursor.getInt(_cursorIndexOfGameId), _cursor.getInt(_cursorIndexOfPackNumber), _cursor.getInt(_cursorIndexOfLevelNumber), _cursor.getInt(_cursorIndexOfStars), _cursor.getInt(_cursorIndexOfGems));
                _result.setUid(_cursor.getInt(_cursorIndexOfUid));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Implements the user store over a Room database, writing one User row of flags, counters and
 * unlocked content. Insert and update share the same field binding. Booleans become 1 or 0, and
 * the unlocked game list and per-game pack map become JSON text through Converters, or SQL NULL
 * when the conversion yields null. Both writes run in a transaction, and getUser reverses the
 * mapping for the first row of the table.
 */
package com.jalsario.smart.puzzles.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalsario.smart.puzzles.database.Converters;
import com.jalsario.smart.puzzles.database.model.User;

public class UserDaoImpl implements UserDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfUser;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

    public UserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // nullif stores a uid of 0 as NULL, so a fresh object is inserted without an
                // explicit key value; OR ABORT makes a constraint clash throw and undo this
                // statement, so inserting over an existing user fails instead of overwriting it.
                return "INSERT OR ABORT INTO `User`(`uid`,`vip`,`ads_removed`,`hints`,`gems`,`points`,`unlockedGames`,`unlockedPacks`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                stmt.bindLong(1, value.getUid());
                // Booleans are stored as integers, 1 for true and 0 for false; getUser maps any
                // nonzero value back to true.
                stmt.bindLong(2, value.isVip() ? 1 : 0);
                stmt.bindLong(3, value.isAdsRemoved() ? 1 : 0);
                stmt.bindLong(4, value.getHints());
                stmt.bindLong(5, value.getGems());
                stmt.bindLong(6, value.getPoints());
                // Column 7 holds the unlocked game ids as JSON text; a null from the converter is
                // written through bindNull rather than passed to bindString.
                String _tmp = Converters.toIntListJson(value.getUnlockedGameIds());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
                String _tmp2 = Converters.toIntListMapJson(value.getUnlockedPacks());
                if (_tmp2 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp2);
                }
            }
        };
        this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // uid appears in both SET and WHERE, so an update rewrites every column of the row
                // whose uid matches and changes nothing if none does.
                return "UPDATE OR ABORT `User` SET `uid` = ?,`vip` = ?,`ads_removed` = ?,`hints` = ?,`gems` = ?,`points` = ?,`unlockedGames` = ?,`unlockedPacks` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                stmt.bindLong(1, value.getUid());
                stmt.bindLong(2, value.isVip() ? 1 : 0);
                stmt.bindLong(3, value.isAdsRemoved() ? 1 : 0);
                stmt.bindLong(4, value.getHints());
                stmt.bindLong(5, value.getGems());
                stmt.bindLong(6, value.getPoints());
                String _tmp = Converters.toIntListJson(value.getUnlockedGameIds());
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
                String _tmp2 = Converters.toIntListMapJson(value.getUnlockedPacks());
                if (_tmp2 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp2);
                }
                // Position 9 fills the WHERE clause with the same uid bound at position 1, so the
                // update never moves a row to another uid.
                stmt.bindLong(9, value.getUid());
            }
        };
    }

    @Override
    public void insertUser(User user) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfUser.insert(user);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateUser(User user) {
        this.__db.beginTransaction();
        try {
            // handle runs the update for this one object; if it throws, the transaction is not
            // marked successful and the stored user is left as it was.
            this.__updateAdapterOfUser.handle(user);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public User getUser() {
        User _result = null;
        // SQLite matches table names regardless of case, so user reads the same table the adapters
        // write as User; LIMIT 1 returns only the first row.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user LIMIT 1", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("vip");
            int _cursorIndexOfAdsRemoved = _cursor.getColumnIndexOrThrow("ads_removed");
            int _cursorIndexOfHints = _cursor.getColumnIndexOrThrow("hints");
            int _cursorIndexOfGems = _cursor.getColumnIndexOrThrow("gems");
            int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
            int _cursorIndexOfUnlockedGameIds = _cursor.getColumnIndexOrThrow("unlockedGames");
            int _cursorIndexOfUnlockedPacks = _cursor.getColumnIndexOrThrow("unlockedPacks");
            // adsRemoved starts false and is set only when ads_removed is nonzero, so it maps 0 to
            // false and anything else to true.
            boolean adsRemoved = false;
            // With an empty table there is no first row and the method returns null until a user
            // has been inserted.
            if (_cursor.moveToFirst()) {
                _result = new User();
                _result.setUid(_cursor.getInt(_cursorIndexOfUid));
                _result.setVip(_cursor.getInt(_cursorIndexOfVip) != 0);
                if (_cursor.getInt(_cursorIndexOfAdsRemoved) != 0) {
                    adsRemoved = true;
                }
                _result.setAdsRemoved(adsRemoved);
                _result.setHints(_cursor.getInt(_cursorIndexOfHints));
                _result.setGems(_cursor.getInt(_cursorIndexOfGems));
                _result.setPoints(_cursor.getInt(_cursorIndexOfPoints));
                // The stored JSON text goes back through the matching Converters methods,
                // mirroring the write side.
                _result.setUnlockedGameIds(Converters.fromIntListJson(_cursor.getString(_cursorIndexOfUnlockedGameIds)));
                _result.setUnlockedPacks(Converters.fromIntListMapJson(_cursor.getString(_cursorIndexOfUnlockedPacks)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

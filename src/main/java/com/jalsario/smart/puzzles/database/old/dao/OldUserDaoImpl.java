/*
 * Reads the user record from the older User table, which stores uid, last update time, vip and ads
 * flags, hint count and gems. Update times are kept as epoch milliseconds through DateConverters,
 * and booleans as 1 or 0. The constructor builds insert and update adapters with the same column
 * binding, and getUser returns the first row as an OldUser or null.
 */
package com.jalsario.smart.puzzles.database.old.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalsario.smart.puzzles.database.old.converters.DateConverters;
import com.jalsario.smart.puzzles.database.old.entity.OldUser;

public class OldUserDaoImpl implements OldUserDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfUser;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

    public OldUserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<OldUser>(__db) {
            @Override
            public String createQuery() {
                // Unlike the newer user table, uid is bound as given with no nullif, so a uid of 0
                // is stored as 0; OR ABORT makes a clash on a unique constraint throw.
                return "INSERT OR ABORT INTO `User`(`uid`,`updated_at`,`vip`,`ads_removed`,`hint_count`,`gems`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OldUser value) {
                stmt.bindLong(1, value.getUid());
                // A null Date converts to a null Long, which is written as SQL NULL instead of
                // being unboxed.
                Long _tmp = DateConverters.toTimestamp(value.getUpdatedAt());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp.longValue());
                }
                stmt.bindLong(3, value.isVip() ? 1 : 0);
                stmt.bindLong(4, value.isAdsRemoved() ? 1 : 0);
                stmt.bindLong(5, value.getHintCount());
                stmt.bindLong(6, value.getGems());
            }
        };
        this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<OldUser>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `User` SET `uid` = ?,`updated_at` = ?,`vip` = ?,`ads_removed` = ?,`hint_count` = ?,`gems` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OldUser value) {
                stmt.bindLong(1, value.getUid());
                Long _tmp = DateConverters.toTimestamp(value.getUpdatedAt());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp.longValue());
                }
                stmt.bindLong(3, value.isVip() ? 1 : 0);
                stmt.bindLong(4, value.isAdsRemoved() ? 1 : 0);
                stmt.bindLong(5, value.getHintCount());
                stmt.bindLong(6, value.getGems());
                // Position 7 fills the WHERE clause with the same uid, so only the row holding
                // that uid is rewritten.
                stmt.bindLong(7, value.getUid());
            }
        };
    }

    @Override
    public OldUser getUser() {
        OldUser _result = null;
        // Takes the first row of the user table, the same one the adapters name User, since SQLite
        // ignores case in table names.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user LIMIT 1", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            int _cursorIndexOfVip = _cursor.getColumnIndexOrThrow("vip");
            int _cursorIndexOfAdsRemoved = _cursor.getColumnIndexOrThrow("ads_removed");
            int _cursorIndexOfHintCount = _cursor.getColumnIndexOrThrow("hint_count");
            int _cursorIndexOfGems = _cursor.getColumnIndexOrThrow("gems");
            boolean adsRemoved = false;
            if (_cursor.moveToFirst()) {
                _result = new OldUser();
                _result.setUid(_cursor.getInt(_cursorIndexOfUid));
                // isNull is checked before getLong so that a NULL updated_at becomes a null Date
                // rather than a number read from the NULL column.
                _result.setUpdatedAt(DateConverters.toDate(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedAt))));
                _result.setVip(_cursor.getInt(_cursorIndexOfVip) != 0);
                // Any nonzero ads_removed value reads as true, matching the 1 written for true.
                if (_cursor.getInt(_cursorIndexOfAdsRemoved) != 0) {
                    adsRemoved = true;
                }
                _result.setAdsRemoved(adsRemoved);
                _result.setHintCount(_cursor.getInt(_cursorIndexOfHintCount));
                _result.setGems(_cursor.getInt(_cursorIndexOfGems));
            }
            // Null when the table is empty, since the object is created only after moveToFirst
            // succeeds.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

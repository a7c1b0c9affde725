/*
 * Reads level progress from the older Game table, where each row holds a level number, its star
 * count and its pack. The constructor also builds insert and update adapters that identify a row
 * by level number and pack together.
 */
package com.jalsario.smart.puzzles.database.old.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalsario.smart.puzzles.database.old.entity.OldGame;

import java.util.ArrayList;
import java.util.List;

public class OldGameDaoImpl implements OldGameDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfGame;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfGame;

    public OldGameDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGame = new EntityInsertionAdapter<OldGame>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE makes a row that clashes with a unique constraint be skipped silently
                // instead of failing.
                return "INSERT OR IGNORE INTO `Game`(`level_number`,`stars`,`pack`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OldGame value) {
                stmt.bindLong(1, value.getLevelNumber());
                stmt.bindLong(2, value.getStars());
                stmt.bindLong(3, value.getPack());
            }
        };
        this.__updateAdapterOfGame = new EntityDeletionOrUpdateAdapter<OldGame>(__db) {
            @Override
            public String createQuery() {
                // A row is identified by level_number and pack together, bound again at positions
                // 4 and 5 after the new values.
                return "UPDATE OR ABORT `Game` SET `level_number` = ?,`stars` = ?,`pack` = ? WHERE `level_number` = ? AND `pack` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OldGame value) {
                stmt.bindLong(1, value.getLevelNumber());
                stmt.bindLong(2, value.getStars());
                stmt.bindLong(3, value.getPack());
                stmt.bindLong(4, value.getLevelNumber());
                stmt.bindLong(5, value.getPack());
            }
        };
    }

    @Override
    public List<OldGame> getAllGames() {
        // Reads every row with no filter or order; an empty table yields an empty list.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfLevelNumber = _cursor.getColumnIndexOrThrow("level_number");
            int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
            int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
            List<OldGame> _result = new ArrayList<>(_cursor.getCount());
            // Each row becomes a fresh OldGame filled through setters from the three column
            // positions found above.
            while (_cursor.moveToNext()) {
                OldGame _item = new OldGame();
                _item.setLevelNumber(_cursor.getInt(_cursorIndexOfLevelNumber));
                _item.setStars(_cursor.getInt(_cursorIndexOfStars));
                _item.setPack(_cursor.getInt(_cursorIndexOfPack));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

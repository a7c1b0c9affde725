/*
 * Implements GameDao on SQLite through Room. Writes go through a prepared insert or update adapter
 * inside a transaction. Each read acquires a query, walks the cursor, copies the columns into Game
 * objects and, in finally, closes the cursor and releases the query. Updates find their row by
 * level_number together with pack. The RoomDatabase comes from the constructor's caller and backs
 * every call.
 */
package com.jalsario.pipepuzzle.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.jalsario.pipepuzzle.data.entity.Game;

import java.util.ArrayList;
import java.util.List;

public class GameDao_Impl implements GameDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfGame;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfGame;

  public GameDao_Impl(RoomDatabase db) {
    this.db = db;
    // INSERT OR ABORT: a constraint violation, such as a duplicate key, aborts the statement and
    // throws instead of replacing the existing row.
    this.insertionAdapterOfGame = new EntityInsertionAdapter<Game>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Game`(`level_number`,`stars`,`pack`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Game value) {
        // Placeholders are 1-based and follow the column order in createQuery.
        stmt.bindLong(1, value.getLevelNumber());
        stmt.bindLong(2, value.getStars());
        stmt.bindLong(3, value.getPack());
      }
    };
    // The update locates the row by level_number and pack and writes those two back unchanged, so
    // in effect only stars changes.
    this.updateAdapterOfGame = new EntityDeletionOrUpdateAdapter<Game>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Game` SET `level_number` = ?,`stars` = ?,`pack` = ? WHERE `level_number` = ? AND `pack` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Game value) {
        stmt.bindLong(1, value.getLevelNumber());
        stmt.bindLong(2, value.getStars());
        stmt.bindLong(3, value.getPack());
        // Parameters 4 and 5 repeat the key for the WHERE clause. For example, a Game with level
        // 12, pack 2 and 3 stars sets row (12, 2) to 3 stars; if that row doesn't exist, nothing
        // is written and no error is raised.
        stmt.bindLong(4, value.getLevelNumber());
        stmt.bindLong(5, value.getPack());
      }
    };
  }

  @Override
  public void addGame(Game game) {
    // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction rolls the
    // write back before the exception propagates.
    db.beginTransaction();
    try {
      insertionAdapterOfGame.insert(game);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateGame(Game game) {
    db.beginTransaction();
    try {
      updateAdapterOfGame.handle(game);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Game> findAll() {
    final String _sql = "SELECT * FROM game";
    // The query takes zero bind arguments; the release in finally returns it even when reading
    // fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Columns are looked up once by name, so the loop doesn't depend on the column order of
      // SELECT *; a missing column throws.
      final int _cursorIndexOfLevelNumber = _cursor.getColumnIndexOrThrow("level_number");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
      final int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
      // The list is presized from the row count. An empty table yields an empty list, not null.
      final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Game _item;
        _item = new Game();
        final int _tmpLevelNumber;
        _tmpLevelNumber = _cursor.getInt(_cursorIndexOfLevelNumber);
        _item.setLevelNumber(_tmpLevelNumber);
        final int _tmpStars;
        _tmpStars = _cursor.getInt(_cursorIndexOfStars);
        _item.setStars(_tmpStars);
        final int _tmpPack;
        _tmpPack = _cursor.getInt(_cursorIndexOfPack);
        _item.setPack(_tmpPack);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countAll() {
    final String _sql = "SELECT count(*) FROM game";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _result;
      // count(*) always returns one row, holding 0 for an empty table; the fallback covers a
      // cursor that has no row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalsStars() {
    final String _sql = "SELECT SUM(stars) FROM game";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _result;
      // SUM without GROUP BY returns one row, but on an empty table that row holds NULL rather
      // than 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Game findByLevelNumber(int levelNumber) {
    // With several packs sharing a level number, LIMIT 1 returns just one of their rows.
    final String _sql = "SELECT * FROM game WHERE level_number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, levelNumber);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfLevelNumber = _cursor.getColumnIndexOrThrow("level_number");
      final int _cursorIndexOfStars = _cursor.getColumnIndexOrThrow("stars");
      final int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
      final Game _result;
      if(_cursor.moveToFirst()) {
        _result = new Game();
        final int _tmpLevelNumber;
        _tmpLevelNumber = _cursor.getInt(_cursorIndexOfLevelNumber);
        _result.setLevelNumber(_tmpLevelNumber);
        final int _tmpStars;
        _tmpStars = _cursor.getInt(_cursorIndexOfStars);
        _result.setStars(_tmpStars);
        final int _tmpPack;
        _tmpPack = _cursor.getInt(_cursorIndexOfPack);
        _result.setPack(_tmpPack);
      } else {
        // When no row matches, the caller gets null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

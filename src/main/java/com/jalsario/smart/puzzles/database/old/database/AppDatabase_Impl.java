/*
 * Implements AppDatabase for Room. When Room asks for an open helper, it gets one whose delegate
 * creates all three tables at schema version 3 on a fresh file. On an upgraded file, the delegate
 * checks each table against the expected columns, and on every open it records the database and
 * starts invalidation tracking. The volatile DAO fields are filled lazily under a lock on this
 * object, so each database keeps one DAO of each kind. clearAllTables empties the tables in one
 * transaction and then compacts the file.
 */
package com.jalsario.smart.puzzles.database.old.database;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import com.jalsario.smart.puzzles.database.old.dao.OldGameDao;
import com.jalsario.smart.puzzles.database.old.dao.OldUserDao;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked first check in getUserDao never sees a half-built DAO; _gameDao
   * has the same role for getGameDao.
   */
  private volatile OldUserDao _userDao;

  private volatile OldGameDao _gameDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
     // Version 3 matches the end version of MIGRATION_2_3, so files at version 1 or 2 reach this
     // schema through the migrations declared in AppDatabase.
     RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // These table shapes must match what validateMigration expects, so a fresh install and a
        // migrated one end up identical. Game's key is (level_number, pack), so the same level
        // number can appear once in each pack.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`uid` INTEGER NOT NULL, `updated_at` INTEGER, `vip` INTEGER NOT NULL, `ads_removed` INTEGER NOT NULL, `hint_count` INTEGER NOT NULL, `gems` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Game` (`level_number` INTEGER NOT NULL, `stars` INTEGER NOT NULL, `pack` INTEGER NOT NULL, PRIMARY KEY(`level_number`, `pack`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BossGame` (`pack` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `pro_boss_level_pack` INTEGER NOT NULL, `pro_boss_level_counter` INTEGER NOT NULL, PRIMARY KEY(`pack`))");
        // RoomOpenHelper compares the hash stored in this single row with the identity hash passed
        // below when it opens the file, to confirm the file has this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"19b403e6b961a2bdde9e9ca811874611\")");
      }

      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Game`");
        _db.execSQL("DROP TABLE IF EXISTS `BossGame`");
      }

      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callbacks, as in
        // AppDatabase.buildDatabase, so the loop is skipped.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker and the callbacks run, because both
        // work through the open database.
        mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // The expected schema is built column by column. The third Column argument is NOT NULL,
        // and the fourth is the column's position in the primary key, where 0 means the column is
        // not part of the key. updated_at is the only nullable column here.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsUser = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(6);
        _columnsUser.put("uid", new android.arch.persistence.room.util.TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsUser.put("updated_at", new android.arch.persistence.room.util.TableInfo.Column("updated_at", "INTEGER", false, 0));
        _columnsUser.put("vip", new android.arch.persistence.room.util.TableInfo.Column("vip", "INTEGER", true, 0));
        _columnsUser.put("ads_removed", new android.arch.persistence.room.util.TableInfo.Column("ads_removed", "INTEGER", true, 0));
        _columnsUser.put("hint_count", new android.arch.persistence.room.util.TableInfo.Column("hint_count", "INTEGER", true, 0));
        _columnsUser.put("gems", new android.arch.persistence.room.util.TableInfo.Column("gems", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysUser = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesUser = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoUser = new android.arch.persistence.room.util.TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final android.arch.persistence.room.util.TableInfo _existingUser = android.arch.persistence.room.util.TableInfo.read(_db, "User");
        // TableInfo.read reads the real table from the file. Any difference in columns, types,
        // nullability or key positions throws, so a migration that misses a column stops the open
        // instead of running on the wrong schema.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.jalsario.smart.puzzles.database.old.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsGame = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
        // level_number at position 1 and pack at position 2 mirror PRIMARY KEY(`level_number`,
        // `pack`) in createAllTables; swapping them would fail validation.
        _columnsGame.put("level_number", new android.arch.persistence.room.util.TableInfo.Column("level_number", "INTEGER", true, 1));
        _columnsGame.put("stars", new android.arch.persistence.room.util.TableInfo.Column("stars", "INTEGER", true, 0));
        _columnsGame.put("pack", new android.arch.persistence.room.util.TableInfo.Column("pack", "INTEGER", true, 2));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysGame = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesGame = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoGame = new android.arch.persistence.room.util.TableInfo("Game", _columnsGame, _foreignKeysGame, _indicesGame);
        final android.arch.persistence.room.util.TableInfo _existingGame = android.arch.persistence.room.util.TableInfo.read(_db, "Game");
        if (! _infoGame.equals(_existingGame)) {
          throw new IllegalStateException("Migration didn't properly handle Game(com.jalsario.smart.puzzles.database.old.entity.Game).\n"
                  + " Expected:\n" + _infoGame + "\n"
                  + " Found:\n" + _existingGame);
        }
        // A version-2 file only has these four columns after MIGRATION_2_3 has added the two
        // pro_boss ones.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsBossGame = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        _columnsBossGame.put("pack", new android.arch.persistence.room.util.TableInfo.Column("pack", "INTEGER", true, 1));
        _columnsBossGame.put("finished", new android.arch.persistence.room.util.TableInfo.Column("finished", "INTEGER", true, 0));
        _columnsBossGame.put("pro_boss_level_pack", new android.arch.persistence.room.util.TableInfo.Column("pro_boss_level_pack", "INTEGER", true, 0));
        _columnsBossGame.put("pro_boss_level_counter", new android.arch.persistence.room.util.TableInfo.Column("pro_boss_level_counter", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysBossGame = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesBossGame = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoBossGame = new android.arch.persistence.room.util.TableInfo("BossGame", _columnsBossGame, _foreignKeysBossGame, _indicesBossGame);
        final android.arch.persistence.room.util.TableInfo _existingBossGame = android.arch.persistence.room.util.TableInfo.read(_db, "BossGame");
        if (! _infoBossGame.equals(_existingBossGame)) {
          throw new IllegalStateException("Migration didn't properly handle BossGame(com.jalsario.smart.puzzles.database.old.entity.BossGame).\n"
                  + " Expected:\n" + _infoBossGame + "\n"
                  + " Found:\n" + _existingBossGame);
        }
      }
    }, "19b403e6b961a2bdde9e9ca811874611", "358f0f7d2c9e91daea316437e825e378");
    // The framework helper gets the configured file name and the callback above, so the create,
    // upgrade and open events all pass through the delegate.
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openCallback).build();
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    // Changes to these three tables are reported to observers; a new table has to be added here as
    // well as in createAllTables and dropAllTables.
    return new android.arch.persistence.room.InvalidationTracker(this, "User","Game","BossGame");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either all three tables are emptied or, on
      // failure, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Game`");
      _db.execSQL("DELETE FROM `BossGame`");
      super.setTransactionSuccessful();
    } finally {
      // These steps run in finally, so they happen even when a delete throws. SQLite cannot VACUUM
      // inside a transaction, so VACUUM is skipped when an outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OldUserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      // The second null check under the lock keeps two threads that both saw null from creating
      // two OldUserDaoImpl objects.
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new com.jalsario.smart.puzzles.database.old.dao.OldUserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public OldGameDao getGameDao() {
    if (_gameDao != null) {
      return _gameDao;
    } else {
      // Same locked double check as getUserDao, so only one OldGameDaoImpl is created.
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new com.jalsario.smart.puzzles.database.old.dao.OldGameDaoImpl(this);
        }
        return _gameDao;
      }
    }
  }
}

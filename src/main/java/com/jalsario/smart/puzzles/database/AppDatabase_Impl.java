/*
 * Room's concrete implementation of AppDatabase: it supplies the open helper that creates,
 * validates and opens the SQLite file, the invalidation tracker, table clearing and lazily built
 * DAOs. On first creation createAllTables builds the User, SavedGame and JourneyStage tables and
 * records the schema identity hash. After a migration, validateMigration checks the real tables
 * against the expected shape and refuses to open a mismatching file. onOpen stores the open
 * database handle in the base class and starts invalidation tracking. Each DAO receives this
 * instance and works through its connection.
 */
package com.jalsario.smart.puzzles.database;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import com.jalsario.smart.puzzles.database.dao.SavedGameDao;
import com.jalsario.smart.puzzles.database.dao.SavedGameDaoImpl;
import com.jalsario.smart.puzzles.database.dao.UserDao;
import com.jalsario.smart.puzzles.database.dao.UserDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Created on first request and then cached; volatile for the double-checked locking in userDao.
   */
  private volatile UserDao _userDao;

  private volatile SavedGameDao _savedGameDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration config) {
    // Delegate for schema version 2; the two hashes passed after it are checked by RoomOpenHelper
    // against room_master_table, the first matching the value written in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // User keeps its counters as non-null INTEGER columns and unlockedGames and unlockedPacks
        // as nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vip` INTEGER NOT NULL, `ads_removed` INTEGER NOT NULL, `hints` INTEGER NOT NULL, `gems` INTEGER NOT NULL, `points` INTEGER NOT NULL, `unlockedGames` TEXT, `unlockedPacks` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SavedGame` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` INTEGER NOT NULL, `packNumber` INTEGER NOT NULL, `levelNumber` INTEGER NOT NULL, `stars` INTEGER NOT NULL, `gems` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JourneyStage` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stageNumber` INTEGER NOT NULL, `gameId` INTEGER NOT NULL, `completedLevels` INTEGER NOT NULL)");
        // room_master_table keeps a single row under a fixed id holding the identity hash; INSERT
        // OR REPLACE overwrites that row rather than adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4281e5c556c17767e913f9e676c68ea5\")");
      }

      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Removes the three entity tables only; room_master_table stays and is overwritten by the
        // next createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `SavedGame`");
        _db.execSQL("DROP TABLE IF EXISTS `JourneyStage`");
      }

      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // mCallbacks is null when no RoomDatabase.Callback was registered; otherwise each one is
        // told, in registration order, that the file was newly created.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker set up before the callbacks run, so
        // work a callback does through this database uses an open, tracked connection.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // For each table it builds the expected TableInfo from columns, foreign keys and indices,
        // reads the actual one from the file and compares them; any mismatch throws with both
        // descriptions, so a broken migration fails on open instead of during later reads. Column
        // arguments are name, SQL type, NOT NULL flag and primary-key position, so uid gets 1 and
        // every other column 0.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsUser = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(8);
        _columnsUser.put("uid", new android.arch.persistence.room.util.TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsUser.put("vip", new android.arch.persistence.room.util.TableInfo.Column("vip", "INTEGER", true, 0));
        _columnsUser.put("ads_removed", new android.arch.persistence.room.util.TableInfo.Column("ads_removed", "INTEGER", true, 0));
        _columnsUser.put("hints", new android.arch.persistence.room.util.TableInfo.Column("hints", "INTEGER", true, 0));
        _columnsUser.put("gems", new android.arch.persistence.room.util.TableInfo.Column("gems", "INTEGER", true, 0));
        _columnsUser.put("points", new android.arch.persistence.room.util.TableInfo.Column("points", "INTEGER", true, 0));
        // The only nullable columns, hence false for NOT NULL.
        _columnsUser.put("unlockedGames", new android.arch.persistence.room.util.TableInfo.Column("unlockedGames", "TEXT", false, 0));
        _columnsUser.put("unlockedPacks", new android.arch.persistence.room.util.TableInfo.Column("unlockedPacks", "TEXT", false, 0));
        // No foreign keys or indices are declared, so both sets stay empty and the file must have
        // none either for equals to pass.
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysUser = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesUser = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoUser = new android.arch.persistence.room.util.TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final android.arch.persistence.room.util.TableInfo _existingUser = android.arch.persistence.room.util.TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.jalsario.smart.puzzles.database.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // SavedGame: uid plus five non-null integer columns.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsSavedGame = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(6);
        _columnsSavedGame.put("uid", new android.arch.persistence.room.util.TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsSavedGame.put("gameId", new android.arch.persistence.room.util.TableInfo.Column("gameId", "INTEGER", true, 0));
        _columnsSavedGame.put("packNumber", new android.arch.persistence.room.util.TableInfo.Column("packNumber", "INTEGER", true, 0));
        _columnsSavedGame.put("levelNumber", new android.arch.persistence.room.util.TableInfo.Column("levelNumber", "INTEGER", true, 0));
        _columnsSavedGame.put("stars", new android.arch.persistence.room.util.TableInfo.Column("stars", "INTEGER", true, 0));
        _columnsSavedGame.put("gems", new android.arch.persistence.room.util.TableInfo.Column("gems", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysSavedGame = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesSavedGame = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoSavedGame = new android.arch.persistence.room.util.TableInfo("SavedGame", _columnsSavedGame, _foreignKeysSavedGame, _indicesSavedGame);
        final android.arch.persistence.room.util.TableInfo _existingSavedGame = android.arch.persistence.room.util.TableInfo.read(_db, "SavedGame");
        if (! _infoSavedGame.equals(_existingSavedGame)) {
          throw new IllegalStateException("Migration didn't properly handle SavedGame(com.jalsario.smart.puzzles.database.model.SavedGame).\n"
                  + " Expected:\n" + _infoSavedGame + "\n"
                  + " Found:\n" + _existingSavedGame);
        }
        // JourneyStage is the table MIGRATION_1_2 adds, so the columns that migration creates must
        // match these four for an upgraded version 1 file to open.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsJourneyStage = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        _columnsJourneyStage.put("uid", new android.arch.persistence.room.util.TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsJourneyStage.put("stageNumber", new android.arch.persistence.room.util.TableInfo.Column("stageNumber", "INTEGER", true, 0));
        _columnsJourneyStage.put("gameId", new android.arch.persistence.room.util.TableInfo.Column("gameId", "INTEGER", true, 0));
        _columnsJourneyStage.put("completedLevels", new android.arch.persistence.room.util.TableInfo.Column("completedLevels", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysJourneyStage = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesJourneyStage = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoJourneyStage = new android.arch.persistence.room.util.TableInfo("JourneyStage", _columnsJourneyStage, _foreignKeysJourneyStage, _indicesJourneyStage);
        final android.arch.persistence.room.util.TableInfo _existingJourneyStage = android.arch.persistence.room.util.TableInfo.read(_db, "JourneyStage");
        if (! _infoJourneyStage.equals(_existingJourneyStage)) {
          throw new IllegalStateException("Migration didn't properly handle JourneyStage(com.jalsario.smart.puzzles.database.model.JourneyStage).\n"
                  + " Expected:\n" + _infoJourneyStage + "\n"
                  + " Found:\n" + _existingJourneyStage);
        }
      }
    }, "4281e5c556c17767e913f9e676c68ea5", "360d04eebe1e6ecf5057c7db0a12edcc");
    // Wraps the delegate in the platform open-helper configuration, taking the file name and
    // helper factory from the builder's DatabaseConfiguration.
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build();
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    // Lists every table, so observers of any of them are notified when it changes.
    return new android.arch.persistence.room.InvalidationTracker(this, "User","SavedGame","JourneyStage");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed when building,
    // which AppDatabase does.
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `SavedGame`");
      _db.execSQL("DELETE FROM `JourneyStage`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete fails, so the transaction is always closed before the cleanup
      // below.
      super.endTransaction();
      // A full WAL checkpoint writes pending pages into the main file; VACUUM then shrinks it, but
      // SQLite rejects VACUUM inside a transaction, hence the check for an enclosing one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Double-checked locking: the unsynchronized read covers the common case, and the second check
    // under the lock stops two threads from each building a DAO.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public SavedGameDao savedGameDao() {
    // Same lazy, single-instance pattern as userDao.
    if (_savedGameDao != null) {
      return _savedGameDao;
    } else {
      synchronized(this) {
        if(_savedGameDao == null) {
          _savedGameDao = new SavedGameDaoImpl(this);
        }
        return _savedGameDao;
      }
    }
  }
}

package com.jalsario.smart.puzzles.database;

import android.arch.b.b.f;
import android.arch.b.b.h;

import com.jalsario.smart.puzzles.database.dao.SavedGameDao;
import com.jalsario.smart.puzzles.database.dao.SavedGameDaoImpl;
import com.jalsario.smart.puzzles.database.dao.UserDao;
import com.jalsario.smart.puzzles.database.dao.UserDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  private volatile UserDao _userDao;

  private volatile SavedGameDao _savedGameDao;

  @Override
  protected android.arch.b.a.c b(android.arch.b.b.a_2 config) {
    final h _openCallback = new h(config, new h.a(2) {
      @Override
      public void b(android.arch.b.a.b _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `User` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vip` INTEGER NOT NULL, `ads_removed` INTEGER NOT NULL, `hints` INTEGER NOT NULL, `gems` INTEGER NOT NULL, `points` INTEGER NOT NULL, `unlockedGames` TEXT, `unlockedPacks` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS `SavedGame` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameId` INTEGER NOT NULL, `packNumber` INTEGER NOT NULL, `levelNumber` INTEGER NOT NULL, `stars` INTEGER NOT NULL, `gems` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS `JourneyStage` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stageNumber` INTEGER NOT NULL, `gameId` INTEGER NOT NULL, `completedLevels` INTEGER NOT NULL)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4281e5c556c17767e913f9e676c68ea5\")");
      }

      @Override
      public void a(android.arch.b.a.b _db) {
        _db.c("DROP TABLE IF EXISTS `User`");
        _db.c("DROP TABLE IF EXISTS `SavedGame`");
        _db.c("DROP TABLE IF EXISTS `JourneyStage`");
      }

      @Override
      protected void d(android.arch.b.a.b _db) {
        if (AppDatabase_Impl.this.c_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
            ((f.b) AppDatabase_Impl.this.c_3.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void c(android.arch.b.a.b _db) {
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.c_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
            ((f.b) AppDatabase_Impl.this.c_3.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b _db) {
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsUser = new HashMap<String, android.arch.b.b.b.a.a_2>(8);
        _columnsUser.put("uid", new android.arch.b.b.b.a.a_2("uid", "INTEGER", true, 1));
        _columnsUser.put("vip", new android.arch.b.b.b.a.a_2("vip", "INTEGER", true, 0));
        _columnsUser.put("ads_removed", new android.arch.b.b.b.a.a_2("ads_removed", "INTEGER", true, 0));
        _columnsUser.put("hints", new android.arch.b.b.b.a.a_2("hints", "INTEGER", true, 0));
        _columnsUser.put("gems", new android.arch.b.b.b.a.a_2("gems", "INTEGER", true, 0));
        _columnsUser.put("points", new android.arch.b.b.b.a.a_2("points", "INTEGER", true, 0));
        _columnsUser.put("unlockedGames", new android.arch.b.b.b.a.a_2("unlockedGames", "TEXT", false, 0));
        _columnsUser.put("unlockedPacks", new android.arch.b.b.b.a.a_2("unlockedPacks", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysUser = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesUser = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoUser = new android.arch.b.b.b.a("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final android.arch.b.b.b.a _existingUser = android.arch.b.b.b.a.a(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.jalsario.smart.puzzles.database.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsSavedGame = new HashMap<String, android.arch.b.b.b.a.a_2>(6);
        _columnsSavedGame.put("uid", new android.arch.b.b.b.a.a_2("uid", "INTEGER", true, 1));
        _columnsSavedGame.put("gameId", new android.arch.b.b.b.a.a_2("gameId", "INTEGER", true, 0));
        _columnsSavedGame.put("packNumber", new android.arch.b.b.b.a.a_2("packNumber", "INTEGER", true, 0));
        _columnsSavedGame.put("levelNumber", new android.arch.b.b.b.a.a_2("levelNumber", "INTEGER", true, 0));
        _columnsSavedGame.put("stars", new android.arch.b.b.b.a.a_2("stars", "INTEGER", true, 0));
        _columnsSavedGame.put("gems", new android.arch.b.b.b.a.a_2("gems", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysSavedGame = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesSavedGame = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoSavedGame = new android.arch.b.b.b.a("SavedGame", _columnsSavedGame, _foreignKeysSavedGame, _indicesSavedGame);
        final android.arch.b.b.b.a _existingSavedGame = android.arch.b.b.b.a.a(_db, "SavedGame");
        if (! _infoSavedGame.equals(_existingSavedGame)) {
          throw new IllegalStateException("Migration didn't properly handle SavedGame(com.jalsario.smart.puzzles.database.model.SavedGame).\n"
                  + " Expected:\n" + _infoSavedGame + "\n"
                  + " Found:\n" + _existingSavedGame);
        }
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsJourneyStage = new HashMap<String, android.arch.b.b.b.a.a_2>(4);
        _columnsJourneyStage.put("uid", new android.arch.b.b.b.a.a_2("uid", "INTEGER", true, 1));
        _columnsJourneyStage.put("stageNumber", new android.arch.b.b.b.a.a_2("stageNumber", "INTEGER", true, 0));
        _columnsJourneyStage.put("gameId", new android.arch.b.b.b.a.a_2("gameId", "INTEGER", true, 0));
        _columnsJourneyStage.put("completedLevels", new android.arch.b.b.b.a.a_2("completedLevels", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysJourneyStage = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesJourneyStage = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoJourneyStage = new android.arch.b.b.b.a("JourneyStage", _columnsJourneyStage, _foreignKeysJourneyStage, _indicesJourneyStage);
        final android.arch.b.b.b.a _existingJourneyStage = android.arch.b.b.b.a.a(_db, "JourneyStage");
        if (! _infoJourneyStage.equals(_existingJourneyStage)) {
          throw new IllegalStateException("Migration didn't properly handle JourneyStage(com.jalsario.smart.puzzles.database.model.JourneyStage).\n"
                  + " Expected:\n" + _infoJourneyStage + "\n"
                  + " Found:\n" + _existingJourneyStage);
        }
      }
    }, "4281e5c556c17767e913f9e676c68ea5", "360d04eebe1e6ecf5057c7db0a12edcc");
    final android.arch.b.a.c.b _sqliteConfig = android.arch.b.a.c.b.a(config.b)
            .a(config.c)
            .a(_openCallback)
            .a();
    final android.arch.b.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.b.b.d c() {
    return new android.arch.b.b.d(this, "User","SavedGame","JourneyStage");
  }

  @Override
  public UserDao userDao() {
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

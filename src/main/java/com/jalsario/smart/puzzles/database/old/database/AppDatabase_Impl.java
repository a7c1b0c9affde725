package com.jalsario.smart.puzzles.database.old.database;

import android.arch.b.b.a_2;
import android.arch.b.b.f;
import android.arch.b.b.h;

import com.jalsario.smart.puzzles.database.old.dao.OldGameDao;
import com.jalsario.smart.puzzles.database.old.dao.OldUserDao;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database for schema version 3, where the create, drop and validation steps must all
 * describe the same three tables.
 */
public class AppDatabase_Impl extends AppDatabase {
  private volatile OldUserDao _userDao;

  private volatile OldGameDao _gameDao;

  @Override
  protected android.arch.b.a.c b(a_2 configuration) {
     // The version number here must match the newest migration target (3), and the hash string
     // must match the one written into room_master_table.
     h openCallback = new h(configuration, new h.a(3) {
      @Override
      public void b(android.arch.b.a.b _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `User` (`uid` INTEGER NOT NULL, `updated_at` INTEGER, `vip` INTEGER NOT NULL, `ads_removed` INTEGER NOT NULL, `hint_count` INTEGER NOT NULL, `gems` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Game` (`level_number` INTEGER NOT NULL, `stars` INTEGER NOT NULL, `pack` INTEGER NOT NULL, PRIMARY KEY(`level_number`, `pack`))");
        // Fresh installs create BossGame with all four columns at once, matching what the two
        // migrations build step by step.
        _db.c("CREATE TABLE IF NOT EXISTS `BossGame` (`pack` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `pro_boss_level_pack` INTEGER NOT NULL, `pro_boss_level_counter` INTEGER NOT NULL, PRIMARY KEY(`pack`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash so a later open can tell whether the on-disk schema
        // matches this code.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"19b403e6b961a2bdde9e9ca811874611\")");
      }

      @Override
      public void a(android.arch.b.a.b _db) {
        _db.c("DROP TABLE IF EXISTS `User`");
        _db.c("DROP TABLE IF EXISTS `Game`");
        _db.c("DROP TABLE IF EXISTS `BossGame`");
      }

      @Override
      protected void d(android.arch.b.a.b _db) {
        // Callback list may be null when none were registered.
        if (c_3 != null) {
          int _size = c_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ((f.b) c_3.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void c(android.arch.b.a.b _db) {
        // The open database is kept before callbacks run so they can use it.
        a_4 = _db;
        AppDatabase_Impl.this.a(_db);
        if (c_3 != null) {
          int _size = c_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ((f.b) c_3.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b _db) {
        // Describes the expected User table; the last argument of each column is its primary-key
        // position, 0 meaning not part of the key.
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsUser = new HashMap<String, android.arch.b.b.b.a.a_2>(6);
        _columnsUser.put("uid", new android.arch.b.b.b.a.a_2("uid", "INTEGER", true, 1));
        _columnsUser.put("updated_at", new android.arch.b.b.b.a.a_2("updated_at", "INTEGER", false, 0));
        _columnsUser.put("vip", new android.arch.b.b.b.a.a_2("vip", "INTEGER", true, 0));
        _columnsUser.put("ads_removed", new android.arch.b.b.b.a.a_2("ads_removed", "INTEGER", true, 0));
        _columnsUser.put("hint_count", new android.arch.b.b.b.a.a_2("hint_count", "INTEGER", true, 0));
        _columnsUser.put("gems", new android.arch.b.b.b.a.a_2("gems", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysUser = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesUser = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoUser = new android.arch.b.b.b.a("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final android.arch.b.b.b.a _existingUser = android.arch.b.b.b.a.a(_db, "User");
        // Any mismatch between a migrated table and the expected layout stops startup instead of
        // running on a wrong schema.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.jalsario.smart.puzzles.database.old.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsGame = new HashMap<String, android.arch.b.b.b.a.a_2>(3);
        _columnsGame.put("level_number", new android.arch.b.b.b.a.a_2("level_number", "INTEGER", true, 1));
        _columnsGame.put("stars", new android.arch.b.b.b.a.a_2("stars", "INTEGER", true, 0));
        // Pack is second in the Game key, giving the composite key (level_number, pack).
        _columnsGame.put("pack", new android.arch.b.b.b.a.a_2("pack", "INTEGER", true, 2));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysGame = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesGame = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoGame = new android.arch.b.b.b.a("Game", _columnsGame, _foreignKeysGame, _indicesGame);
        final android.arch.b.b.b.a _existingGame = android.arch.b.b.b.a.a(_db, "Game");
        if (! _infoGame.equals(_existingGame)) {
          throw new IllegalStateException("Migration didn't properly handle Game(com.jalsario.smart.puzzles.database.old.entity.Game).\n"
                  + " Expected:\n" + _infoGame + "\n"
                  + " Found:\n" + _existingGame);
        }
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsBossGame = new HashMap<String, android.arch.b.b.b.a.a_2>(4);
        _columnsBossGame.put("pack", new android.arch.b.b.b.a.a_2("pack", "INTEGER", true, 1));
        _columnsBossGame.put("finished", new android.arch.b.b.b.a.a_2("finished", "INTEGER", true, 0));
        // These two columns must stay NOT NULL to match the DEFAULT 0 columns added by the 2→3
        // migration.
        _columnsBossGame.put("pro_boss_level_pack", new android.arch.b.b.b.a.a_2("pro_boss_level_pack", "INTEGER", true, 0));
        _columnsBossGame.put("pro_boss_level_counter", new android.arch.b.b.b.a.a_2("pro_boss_level_counter", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysBossGame = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesBossGame = new HashSet<android.arch.b.b.b.a.d>(0);
        final android.arch.b.b.b.a _infoBossGame = new android.arch.b.b.b.a("BossGame", _columnsBossGame, _foreignKeysBossGame, _indicesBossGame);
        final android.arch.b.b.b.a _existingBossGame = android.arch.b.b.b.a.a(_db, "BossGame");
        if (! _infoBossGame.equals(_existingBossGame)) {
          throw new IllegalStateException("Migration didn't properly handle BossGame(com.jalsario.smart.puzzles.database.old.entity.BossGame).\n"
                  + " Expected:\n" + _infoBossGame + "\n"
                  + " Found:\n" + _existingBossGame);
        }
      }
    }, "19b403e6b961a2bdde9e9ca811874611", "358f0f7d2c9e91daea316437e825e378");
    final android.arch.b.a.c.b _sqliteConfig = android.arch.b.a.c.b.a(configuration.b).a(configuration.c).a(openCallback).a();
    final android.arch.b.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.b.b.d c() {
    // Lists every table whose changes should be tracked; a new table left out here would not be
    // tracked.
    return new android.arch.b.b.d(this, "User","Game","BossGame");
  }

  /**
   * Lazily creates one DAO per database; the volatile field lets the first unlocked check see an
   * instance published by another thread.
   */
  @Override
  public OldUserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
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
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new com.jalsario.smart.puzzles.database.old.dao.OldGameDaoImpl(this);
        }
        return _gameDao;
      }
    }
  }
}

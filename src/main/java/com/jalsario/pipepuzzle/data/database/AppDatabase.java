/*
 * Room database holding the user and game tables, exposed as one process-wide instance that is
 * built lazily from the application context. Callers reach the DAOs through
 * getInstance().userDao() or gameDao(). Converters are registered for entity field types.
 */
package com.jalsario.pipepuzzle.data.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.jalsario.pipepuzzle.App;
import com.jalsario.pipepuzzle.data.converters.Converters;
import com.jalsario.pipepuzzle.data.dao.GameDao;
import com.jalsario.pipepuzzle.data.dao.UserDao;
import com.jalsario.pipepuzzle.data.entity.Game;
import com.jalsario.pipepuzzle.data.entity.User;

/**
 * Schema version 1. Changing the User or Game entities needs a version bump and a migration, or
 * Room fails to open the existing file.
 */
@Database(entities = {User.class, Game.class}, version = 1, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {

    public abstract UserDao userDao();

    public abstract GameDao gameDao();

    // File name on disk; a different name makes Room open a separate, empty database.
    private static final String DATABASE_NAME = "pipe_puzzle_logic_game_db";

    private static volatile AppDatabase instance;

    // Double-checked lazy singleton. The field is volatile, so the outer check never sees a
    // reference before the instance is fully built on another thread.
    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase();
                }
            }
        }
        return instance;
    }

    private static AppDatabase buildDatabase() {
        // allowMainThreadQueries lets the DAO calls run on the UI thread; without it, Room throws
        // when a query runs on the main thread.
        return Room.databaseBuilder(App.getInstance().getApplicationContext(),
                AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
    }
}

/*
 * Room database entry point kept as one lazily built, process-wide instance, with DAO accessors
 * for users and saved games. The schema is at version 2, and the 1-to-2 migration adds the
 * JourneyStage table.
 */
package com.jalsario.smart.puzzles.database;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import com.jalsario.smart.puzzles.App;
import com.jalsario.smart.puzzles.database.dao.SavedGameDao;
import com.jalsario.smart.puzzles.database.dao.UserDao;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Volatile so that a built instance is seen by every thread.
     */
    private static volatile AppDatabase instance;

    /**
     * Upgrades version 1 files by creating JourneyStage; IF NOT EXISTS keeps it harmless when the
     * table is already there.
     */
    private static final android.arch.persistence.room.migration.Migration MIGRATION_1_2 = new android.arch.persistence.room.migration.Migration(1, 2) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `JourneyStage` (`uid` INTEGER NOT NULL, "
                    + "`stageNumber` INTEGER NOT NULL default 0, "
                    + "`gameId` INTEGER NOT NULL default 0, "
                    + "`completedLevels` INTEGER NOT NULL default 0, "
                    + "PRIMARY KEY(`uid`))");
        }
    };

    /**
     * Get the singleton DB instance.
     *
     * @return The singleton DB instance
     */
    public static synchronized AppDatabase getInstance() {
        // The method is synchronized, so concurrent first calls build the database only once.
        if (instance == null) {
            instance = buildDatabase();
        }
        return instance;
    }

    /**
     * Build the database.
     *
     * @return The database object
     */
    private static AppDatabase buildDatabase() {
        // Uses the application object from App as the context, so App must exist before the first
        // call; queries are also allowed on the main thread.
        return Room.databaseBuilder(App.getInstance(), AppDatabase.class, "smart_puzzles.db")
                .addMigrations(MIGRATION_1_2)
                .allowMainThreadQueries()
                .build();
    }

    public abstract UserDao userDao();
    public abstract SavedGameDao savedGameDao();
}

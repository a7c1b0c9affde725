/*
 * Provides one process-wide Room database built on the application context and stored in the file
 * "pipe_puzzle_logic_game_db". Callers go through getInstance, which builds the database on first
 * use and returns the same object afterwards. The two DAO accessors are abstract; Room finds
 * AppDatabase_Impl by class name and that class implements them. A file still at schema version 1
 * or 2 is upgraded step by step through the two migrations declared here.
 */
package com.jalsario.smart.puzzles.database.old.database;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import com.jalsario.smart.puzzles.App;
import com.jalsario.smart.puzzles.database.old.dao.OldGameDao;
import com.jalsario.smart.puzzles.database.old.dao.OldUserDao;

public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase INSTANCE;

    /**
     * Double-checked lazy creation so every caller shares one database; the field is volatile, so
     * no thread sees it before the database is fully built.
     */
    public static AppDatabase getInstance() {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = buildDatabase();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Needs App.getInstance() to be set up before the first call. allowMainThreadQueries lets DAO
     * calls run on the UI thread, and the migrations chain, so a version 1 file runs MIGRATION_1_2
     * and then MIGRATION_2_3.
     */
    private static AppDatabase buildDatabase() {
        return Room
                .databaseBuilder(App.getInstance().getApplicationContext(), AppDatabase.class, "pipe_puzzle_logic_game_db")
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .build();
    }

    public abstract OldUserDao getUserDao();

    public abstract OldGameDao getGameDao();

    /**
     * Creates BossGame with only its first two columns; the pro_boss columns come from the next
     * step, so both steps are needed to reach the shape AppDatabase_Impl validates.
     */
    static final android.arch.persistence.room.migration.Migration MIGRATION_1_2 = new android.arch.persistence.room.migration.Migration(1, 2) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE `BossGame` (`pack` INTEGER NOT NULL, `finished` INTEGER NOT NULL, PRIMARY KEY(`pack`))");
        }
    };

    static final android.arch.persistence.room.migration.Migration MIGRATION_2_3 = new android.arch.persistence.room.migration.Migration(2, 3) {
        @Override
        public void migrate(android.arch.persistence.db.SupportSQLiteDatabase database) {
            // SQLite refuses to add a NOT NULL column to a table that may already have rows unless
            // a default is given, so every existing BossGame row gets 0 in both new columns.
            database.execSQL("ALTER TABLE BossGame ADD COLUMN pro_boss_level_pack INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE BossGame ADD COLUMN pro_boss_level_counter INTEGER NOT NULL DEFAULT 0");
        }
    };

}

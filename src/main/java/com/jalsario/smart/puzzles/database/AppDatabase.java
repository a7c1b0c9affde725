package com.jalsario.smart.puzzles.database;

import android.arch.b.b.e;
import android.arch.b.b.f;

import com.jalsario.smart.puzzles.App;
import com.jalsario.smart.puzzles.database.dao.SavedGameDao;
import com.jalsario.smart.puzzles.database.dao.UserDao;

public abstract class AppDatabase extends f {

    private static volatile AppDatabase instance;

    private static final android.arch.b.b.a.a MIGRATION_1_2 = new android.arch.b.b.a.a(1, 2) {
        @Override
        public void a(android.arch.b.a.b database) {
            database.c("CREATE TABLE IF NOT EXISTS `JourneyStage` (`uid` INTEGER NOT NULL, "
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
        return e.a(App.getInstance(), AppDatabase.class, "smart_puzzles.db")
                .a(MIGRATION_1_2)
                .a()
                .b();
    }

    public abstract UserDao userDao();
    public abstract SavedGameDao savedGameDao();
}

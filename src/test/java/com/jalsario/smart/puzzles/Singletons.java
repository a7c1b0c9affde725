package com.jalsario.smart.puzzles;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from one test to the next while each test gets a new app and
 * data folder: the program's singletons are cleared before each test.
 */
public final class Singletons {

    private Singletons() {
    }

    public static void reset() throws Exception {
        clear(GameManager.class, "instance");
        clear(com.jalsario.smart.puzzles.database.AppDatabase.class, "instance");
        clear(com.jalsario.smart.puzzles.database.old.database.AppDatabase.class, "INSTANCE");
        clear(com.jalsario.smart.puzzles.utils.SoundManager.class, "soundPool");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}

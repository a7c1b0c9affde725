package com.jalsario.smart.puzzles;

import android.app.Application;

import com.jalsario.smart.puzzles.utils.AppForegroundWatcher;
import com.jalsario.smart.puzzles.utils.SoundManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric keeps static fields from one test to the next while each test gets a new app and
 * data folder: the program's singletons are cleared before each test.
 */
public final class Singletons {

    private Singletons() {
    }

    public static void reset() throws Exception {
        // The old database class names its field INSTANCE, unlike the other two classes.
        clear(GameManager.class, "instance");
        clear(com.jalsario.smart.puzzles.database.AppDatabase.class, "instance");
        clear(com.jalsario.smart.puzzles.database.old.database.AppDatabase.class, "INSTANCE");
        // Clearing these makes SoundManager read its switches and rebuild its pool and player from
        // the new app.
        for (String name : new String[]{"soundEnabled", "musicEnabled", "soundPool", "soundIds", "musicPlayer"}) {
            clear(SoundManager.class, name);
        }
        // ButterKnife's click guard reopens by a post, which a past test's looper may have dropped.
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // The watcher registers once per process: the stale one leaves, and the App starts again.
        Application app = RuntimeEnvironment.getApplication();
        // The old watcher must be unregistered before onCreate registers a new one; otherwise two
        // watchers would react to every screen.
        Object watcher = set(AppForegroundWatcher.class, "instance", null);
        if (watcher != null) {
            app.unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) watcher);
        }
        app.onCreate();
    }

    private static void clear(Class<?> type, String name) throws Exception {
        set(type, name, null);
    }

    /** Sets a static field and returns its former value. */
    private static Object set(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on the class itself and throws if the name
        // changes.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }
}

/*
 * Keeps background music tied to whether any of the app's activities is in the foreground, by
 * counting resumes and pauses through the application's lifecycle callbacks. Only the first
 * register call creates and registers the watcher; later calls do nothing, so the counter never
 * receives each event twice.
 */
package com.jalsario.smart.puzzles.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalsario.smart.puzzles.App;

public class AppForegroundWatcher implements Application.ActivityLifecycleCallbacks {

    private static AppForegroundWatcher instance;

    // Number of activities currently resumed; music stops once none are left
    private int resumedCount = 0;

    private AppForegroundWatcher() {

    }

    public static void register(Application application) {

        if (instance == null) {
            instance = new AppForegroundWatcher();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

        resumedCount++;

        // This runs on every resume; playMusic itself returns early when music is off or already
        // playing.
        SoundManager.playMusic(App.getInstance());
    }

    @Override
    public void onActivityPaused(Activity activity) {

        resumedCount--;
    }

    @Override
    public void onActivityStopped(Activity activity) {

        // The count is checked on stop rather than on pause, so switching screens keeps the music
        // going: A pauses (count 0), B resumes (count 1), then A stops and sees 1.
        if (resumedCount <= 0) {
            SoundManager.stopMusic();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}

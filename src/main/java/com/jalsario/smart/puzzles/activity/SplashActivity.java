/*
 * Launch screen that enables vector drawables from resources, starts level loading in the
 * background, opens the packs screen for the pipes game marked as coming from the splash, and
 * finishes itself with a fade transition.
 */
package com.jalsario.smart.puzzles.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.GameNavigator;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The packs screen opens without waiting for this load; PacksActivity ignores pack taps
        // until GameManager reports ready.
        new GameManager.LevelLoadTask().execute();
        Bundle args = new Bundle();
        // Makes PacksActivity skip its pack-slide sound.
        args.putBoolean("is_from_splash", true);
        // The game opened at startup is always the pipes game.
        GameNavigator.openPacks(this, GameManager.PIPES_GAME_ID, args);
        // The override applies to the transition into the packs screen started just above.
        GameNavigator.overrideTransition(this, R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}

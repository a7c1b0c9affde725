/*
 * Supplies a PackOneGame sized to the screen height below the top offset; both tutorial callbacks
 * return without doing anything.
 */
package com.jalsario.pipepuzzle.activity;

import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.jalsario.pipepuzzle.ui.BaseGame;
import com.jalsario.pipepuzzle.ui.PackOneGame;

public class PackOneGameActivity extends GameActivity {

    @Override
    protected BaseGame getGameView(int topOffset) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new PackOneGame(this, this, mLevelStates, mGameImages, metrics.heightPixels - topOffset,
                metrics.widthPixels);
    }

    @Override
    public void onTutorialDone(@Nullable String tag) {

    }

    @Override
    public void onShowTutorial() {

    }

}

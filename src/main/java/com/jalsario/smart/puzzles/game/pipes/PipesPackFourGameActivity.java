package com.jalsario.smart.puzzles.game.pipes;

import android.util.DisplayMetrics;

import com.jalsario.smart.puzzles.game.pipes.view.PipeField6x10View;
import com.jalsario.smart.puzzles.game.pipes.view.PipeFieldView;

public class PipesPackFourGameActivity extends PipesGameActivity {

    /**
     * Pack four uses the 6x10 field, fitted to the container height and the full display width.
     */
    @Override
    protected PipeFieldView runWithAd(int containerHeight) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        PipeFieldView gameView = new PipeField6x10View(this, this, level, stringCounts, containerHeight, metrics.widthPixels);
        return gameView;
    }
}

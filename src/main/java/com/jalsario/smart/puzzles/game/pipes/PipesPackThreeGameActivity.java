/*
 * A PipesGameActivity whose field is a PipeField5x10View, built from the level, the drawable map,
 * the container height and the display width.
 */
package com.jalsario.smart.puzzles.game.pipes;

import android.util.DisplayMetrics;

import com.jalsario.smart.puzzles.game.pipes.view.PipeField5x10View;
import com.jalsario.smart.puzzles.game.pipes.view.PipeFieldView;

public class PipesPackThreeGameActivity extends PipesGameActivity {

    @Override
    protected PipeFieldView getGameView(int containerHeight) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The width is the default display's pixel width, not the container's.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new PipeField5x10View(this, this, level, pipeDrawables, containerHeight, metrics.widthPixels);
    }
}

/*
 * Fixes the puzzle grid at 6 columns and 10 rows and passes every other constructor argument to
 * PipeFieldView unchanged.
 */
package com.jalsario.smart.puzzles.game.pipes.view;

import android.content.Context;

import com.jalsario.smart.puzzles.model.pipes.PipesJsonLevel;

import java.util.Map;

public class PipeField6x10View extends PipeFieldView {
    public PipeField6x10View(Context context, GameFieldListener listener, PipesJsonLevel level, Map<String, Integer> resourceIds, int height, int width) {
        super(context, listener, level, resourceIds, height, width, 6, 10);
    }
}

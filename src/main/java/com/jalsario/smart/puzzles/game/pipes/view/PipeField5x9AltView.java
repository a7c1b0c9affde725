/*
 * Fixes the puzzle grid at 5 columns and 9 rows, the same size as PipeField5x9View, and passes
 * every other argument to PipeFieldView unchanged.
 */
package com.jalsario.smart.puzzles.game.pipes.view;

import android.content.Context;

import com.jalsario.smart.puzzles.model.pipes.PipesJsonLevel;

import java.util.Map;

public class PipeField5x9AltView extends PipeFieldView {


    public PipeField5x9AltView(Context context,
            GameFieldListener listener,
            PipesJsonLevel level,
            Map<String, Integer> resourceIds,
            int height,
            int width) {
        super(context, listener, level, resourceIds, height, width, 5, 9);
    }

}

/*
 * Sets up the shared BaseGame for the second pack with a fixed grid of five columns by ten rows,
 * adding no behaviour beyond that size.
 */
package com.jalsario.pipepuzzle.ui;

import android.content.Context;

import com.jalsario.pipepuzzle.model.GameLevel;

import java.util.Map;

public class PackTwoGame extends BaseGame {
    private static final int GAME_ROW_COUNT = 10;
    private static final int GAME_COLUMNS_COUNT = 5;

    public PackTwoGame(Context context, GameListener gameListener, GameLevel levelStates,
                       Map<String, Integer> pipesImages, int height, int width) {
        super(context, gameListener, levelStates, pipesImages, height, width,
                GAME_COLUMNS_COUNT, GAME_ROW_COUNT);
    }


}

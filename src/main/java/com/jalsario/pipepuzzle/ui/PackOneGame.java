/*
 * Sets up the first pack's board on a fixed 5 by 9 grid and decides wins by running
 * AnswerCheckUtils over the current mGameCells.
 */
package com.jalsario.pipepuzzle.ui;

import android.content.Context;

import com.jalsario.pipepuzzle.model.GameLevel;
import com.jalsario.pipepuzzle.utils.Analytics;
import com.jalsario.pipepuzzle.utils.SoundUtils;
import com.jalsario.pipepuzzle.utils.answer_checker.AnswerCheckResult;
import com.jalsario.pipepuzzle.utils.answer_checker.AnswerCheckUtils;

import java.util.Map;

public class PackOneGame extends BaseGame {

    private static final int GAME_COLUMNS_COUNT = 5;
    private static final int GAME_ROW_COUNT = 9;

    public PackOneGame(Context context,
                       BaseGame.GameListener listener,
                       GameLevel levelStates,
                       Map<String, Integer> images,
                       int height,
                       int width) {
        super(context, listener, levelStates, images, height, width, GAME_COLUMNS_COUNT, GAME_ROW_COUNT);
    }

    @Override
    protected void checkForWin() {
        AnswerCheckUtils checkAnswerUtils = new AnswerCheckUtils(mGameCells);
        AnswerCheckResult answerCheckResult = checkAnswerUtils.checkForWin();

        if (answerCheckResult == AnswerCheckResult.RESULT_OK) {
            // The path list is read from the same checker that just returned RESULT_OK, before the
            // game-end step runs.
            mWaterCells = checkAnswerUtils.getPathCellList();
            SoundUtils.playSound(getContext(), SoundUtils.SOUND.LEVEL_COMPLETED);
            performGameEnd();

            Analytics.logEvent("Game", "Level Completed");
            Analytics.logEvent("Game", "Level Completed " + mLevelStates.getLevelNumber() + ", pack " + mLevelsPack);
        } else {
            // Only a failed check resets this flag; after a win it is left as it was when
            // performGameEnd ran.
            mIsRotatingPipe = false;
        }
    }
}

/*
 * Starts the packs, levels and game screens, passing the game id, pack number and level number as
 * intent extras under the string keys that those activities read back in onCreate. openGame uses
 * createGameIntent to choose the game activity class from the pack number alone. A pack outside 0
 * to 4 gives a null intent, and then nothing is started. overrideTransition applies a custom
 * animation only when both resource ids are set.
 */
package com.jalsario.smart.puzzles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalsario.smart.puzzles.activity.LevelsActivity;
import com.jalsario.smart.puzzles.activity.PacksActivity;
import com.jalsario.smart.puzzles.game.pipes.PipesPackFiveGameActivity;
import com.jalsario.smart.puzzles.game.pipes.PipesPackFourGameActivity;
import com.jalsario.smart.puzzles.game.pipes.PipesPackOneGameActivity;
import com.jalsario.smart.puzzles.game.pipes.PipesPackThreeGameActivity;
import com.jalsario.smart.puzzles.game.pipes.PipesPackTwoGameActivity;

/**
 * Utility class for application navigation.
 */
public class GameNavigator {

    public static void openPacks(Activity activity, int gameId) {
        openPacks(activity, gameId, new Bundle());
    }

    /**
     * The extras from args are copied first and game_id_extra is put after them, so a game id
     * already inside args is overwritten by gameId.
     */
    public static void openPacks(Activity activity, int gameId, Bundle args) {
        Intent intent = new Intent(activity, PacksActivity.class);
        intent.putExtras(args);
        intent.putExtra("game_id_extra", gameId);
        activity.startActivity(intent);
    }

    public static void openLevels(Activity activity, Bundle args) {
        Intent intent = new Intent(activity, LevelsActivity.class);

        intent.putExtras(args);

        activity.startActivity(intent);
    }


    /**
     * gameId does not affect which class opens; for example pack 2, level 7 starts
     * PipesPackThreeGameActivity with extras 2 and 7.
     */
    public static void openGame(Activity activity, int gameId, int packNumber, int levelNumber) {
        Intent intent = createGameIntent(activity, gameId, packNumber);
        if (intent != null) {
            intent.putExtra("game_id_extra", gameId);
            intent.putExtra("pack_number_extra", packNumber);
            intent.putExtra("level_number_extra", levelNumber);

            activity.startActivity(intent);
        }
    }

    /**
     * Returns null for any pack number without a case, such as the -1 default used when an extra
     * is missing; openGame then silently does nothing.
     */
    private static Intent createGameIntent(Activity activity, int gameId, int packNumber) {
        Intent intent = null;

        switch (packNumber) {
            case 0:
                intent = new Intent(activity, PipesPackOneGameActivity.class);
                break;
            case 1:
                intent = new Intent(activity, PipesPackTwoGameActivity.class);
                break;
            case 2:
                intent = new Intent(activity, PipesPackThreeGameActivity.class);
                break;
            case 3:
                intent = new Intent(activity, PipesPackFourGameActivity.class);
                break;
            case 4:
                intent = new Intent(activity, PipesPackFiveGameActivity.class);
                break;
        }

        return intent;
    }


    /**
     * A zero id means no animation resource, so the platform default transition is kept unless
     * both ids are non-zero.
     */
    public static void overrideTransition(Activity activity, int enterAnimRes, int exitAnimRes) {
        if (enterAnimRes != 0 && exitAnimRes != 0) {
            activity.overridePendingTransition(enterAnimRes, exitAnimRes);
        }
    }
}

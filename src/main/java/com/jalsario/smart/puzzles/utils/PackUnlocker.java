/*
 * Grants a difficulty's pack for free once every level in it has been completed. The level count
 * is compared with the completed count from GameManager. If the matching pack number is not yet
 * among the user's unlocked packs for that game, the pack is added, the unlock dialog is shown and
 * the event is logged.
 */
package com.jalsario.smart.puzzles.utils;

import android.app.Activity;
import android.content.Context;

import com.jalsario.smart.puzzles.GameManager;
import com.jalsario.smart.puzzles.GameNavigator;
import com.jalsario.smart.puzzles.dialog.DialogUnlockedPack;
import com.jalsario.smart.puzzles.model.LevelItem;

import java.util.Map;

public class PackUnlocker {


    public static void unlockFreePackIfComplete(final Activity activity,
                                                final int gameId, final int difficulty) {

        Map<Integer, LevelItem> levelItems = GameManager.getInstance().getLevelItems(gameId, difficulty);

        // When there is no level data for this game and difficulty, the user is sent to the pack
        // list and the current activity is closed.
        if (levelItems == null) {
            GameNavigator.openPacks(activity, gameId);
            activity.finish();
            return;
        }

        int completedCount = GameManager.getInstance().getCompletedCount(gameId, difficulty);

        if (levelItems.size() == completedCount) {

            // This membership check means the unlock, the dialog and the event each happen only
            // once per pack.
            if (!GameManager.getInstance().getUser().getUnlockedPacks().get(gameId).contains(toPackNumber(difficulty))) {

                GameManager.getInstance().addUnlockedPack(GameManager.getInstance().getGameById(gameId), toPackNumber(difficulty));

                showUnlockedDialog(activity);

                Analytics.logEvent("General", "Game "
                        + Analytics.getGameName(gameId) + ". Pack unlocked for free "
                        + Analytics.getDifficultyName(difficulty));
            }
        }
    }

    private static void showUnlockedDialog(Context context) {
        new DialogUnlockedPack(context).show();
    }

    /**
     * The pack number is the difficulty plus one for difficulties 0 to 5; any other value,
     * including 6, gives 0.
     */
    private static int toPackNumber(int difficulty) {

        switch (difficulty) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                return 0;
        }
    }
}

/*
 * Declares the saved-progress store for levels: writing and deleting rows, reading one level or a
 * whole pack, and totals of gems and starred levels per pack or game.
 */
package com.jalsario.smart.puzzles.database.dao;

import com.jalsario.smart.puzzles.database.model.SavedGame;

import java.util.List;

public interface SavedGameDao {

    void insertSavedGames(SavedGame... savedGames);

    int getTotalGems(int gameId, int packNumber);

    int countStarredInPack(int gameId, int packNumber);

    void deleteSavedGames(SavedGame... savedGames);

    List<SavedGame> getSavedGames(int gameId, int packNumber);

    int countStarredByGame(int gameId);

    SavedGame getSavedGame(int gameId, int packNumber, int levelNumber);

}

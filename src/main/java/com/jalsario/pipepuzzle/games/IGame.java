/*
 * Puzzle game contract: choose a pack, build the field, get cells by coordinates, toggle the
 * correct path.
 */
package com.jalsario.pipepuzzle.games;

import com.jalsario.pipepuzzle.model.GameCell;

public interface IGame {
    void setPack(int pack);
    void buildField();
    GameCell getGameCellByCoords(int x, int y);
    void showCorrectPath();
    void hideCorrectPath();
}

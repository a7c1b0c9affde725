/*
 * Declares read access to every row of the older game-progress table.
 */
package com.jalsario.smart.puzzles.database.old.dao;

import com.jalsario.smart.puzzles.database.old.entity.OldGame;

import java.util.List;

public interface OldGameDao {

    List<OldGame> getAllGames();

}

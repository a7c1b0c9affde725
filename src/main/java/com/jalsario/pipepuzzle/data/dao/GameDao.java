/*
 * Room data access for per-level progress rows in the game table: insert, update, fetch all,
 * count, total stars and lookup by level number.
 */
package com.jalsario.pipepuzzle.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.jalsario.pipepuzzle.data.entity.Game;

import java.util.List;

@Dao
public interface GameDao {
    @Insert
    void addGame(Game game);

    @Update
    void updateGame(Game game);

    @Query("SELECT * FROM game")
    List<Game> findAll();

    @Query("SELECT count(*) FROM game")
    int countAll();

    @Query("SELECT SUM(stars) FROM game")
    int getTotalsStars();

    /**
     * Filters on level_number alone, with pack not part of the match; returns null when no row
     * matches.
     */
    @Query("SELECT * FROM game WHERE level_number = :levelNumber LIMIT 1")
    Game findByLevelNumber(int levelNumber);
}

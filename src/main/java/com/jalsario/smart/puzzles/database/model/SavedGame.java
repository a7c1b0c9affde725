/*
 * One row per game, pack and level holding the best stars and the gems credited for them;
 * GameManager reads the stars for level lists and raises stars and gems together when a replay
 * beats them.
 */
package com.jalsario.smart.puzzles.database.model;

/**
 * The best result of one level: stars and the gems they gave.
 */
public class SavedGame {
    /**
     * The constructor leaves uid at 0; it changes only through setUid.
     */
    private int uid;
    private int gameId;
    private int packNumber;
    private int levelNumber;
    private int stars;
    private int gems;

    public SavedGame(int gameId, int packNumber, int levelNumber, int stars, int gems) {
        this.gameId = gameId;
        this.packNumber = packNumber;
        this.levelNumber = levelNumber;
        this.stars = stars;
        this.gems = gems;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getGameId() {
        return gameId;
    }

    public int getPackNumber() {
        return packNumber;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }
}

/*
 * Mutable record of one level: which game and pack it belongs to, its number, the stars earned and
 * the stars needed to unlock it. The constructor fills all five ints and each setter replaces one,
 * with no checks.
 */
package com.jalsario.smart.puzzles.model;

public class LevelItem {

    private int gameId;
    private int packNumber;
    private int levelNumber;
    private int stars;
    private int starsToUnlock;

    /**
     * All five parameters are ints, so the order gameId, packNumber, levelNumber, stars,
     * starsToUnlock must be kept by callers.
     */
    public LevelItem(int gameId, int packNumber, int levelNumber, int stars, int starsToUnlock) {

        this.gameId = gameId;
        this.packNumber = packNumber;
        this.levelNumber = levelNumber;
        this.stars = stars;
        this.starsToUnlock = starsToUnlock;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getPackNumber() {
        return packNumber;
    }

    public void setPackNumber(int packNumber) {
        this.packNumber = packNumber;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getStarsToUnlock() {
        return starsToUnlock;
    }

    public void setStarsToUnlock(int starsToUnlock) {
        this.starsToUnlock = starsToUnlock;
    }
}

/*
 * Mutable pair of a star count and a gem count, set together by the constructor and changed one at
 * a time by the setters, with no range checks.
 */
package com.jalsario.smart.puzzles.model;

public class GameResult {

    private int stars;
    private int gems;

    public GameResult(int stars, int gems) {
        this.stars = stars;
        this.gems = gems;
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

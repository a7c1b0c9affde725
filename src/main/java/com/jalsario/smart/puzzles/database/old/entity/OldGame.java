/*
 * Holds a level number, a star count and a pack as plain mutable ints; the setters store any value
 * as given, including negative ones.
 */
package com.jalsario.smart.puzzles.database.old.entity;

public class OldGame {

    private int levelNumber;
    private int stars;
    private int pack;

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(int level) {
        levelNumber = level;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getPack() {
        return pack;
    }

    public void setPack(int pack) {
        this.pack = pack;
    }

}

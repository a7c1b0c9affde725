package com.jalsario.smart.puzzles.model;

/**
 * A player level: the band of points from start (inclusive) to end (exclusive).
 */
public class UserLevel {
    private int levelNumber;
    private int start;
    private int end;

    /**
     * end minus start is 30 times levelNumber: level 3 runs from 90 up to 180.
     */
    public UserLevel(int levelNumber, int start, int end) {
        this.levelNumber = levelNumber;
        this.start = start;
        this.end = end;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}

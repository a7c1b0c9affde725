package com.jalsario.smart.puzzles.model;

/**
 * One pack of a game's levels: its card (name, background, progress drawable as resource ids), its
 * unlock price in gems and the progress figures that GameManager fills in.
 */
public class Pack {
    private int id;
    private int name;
    private int background;
    private int progressDrawable;
    private int unlockPrice;
    /**
     * 0 until loadLevels reads the pack's file, and it stays 0 if the file cannot be read.
     */
    private int totalLevels;
    /**
     * Sum of the gems of the pack's saved rows, set by ProgressTask. It is 0 until that task runs.
     */
    private int currentGems;
    private int levelsProgress;

    public Pack(int id, int name, int background, int progressDrawable, int unlockPrice) {
        this.id = id;
        this.name = name;
        this.background = background;
        this.progressDrawable = progressDrawable;
        this.unlockPrice = unlockPrice;
    }

    public int getId() {
        return id;
    }

    public int getName() {
        return name;
    }

    public int getBackground() {
        return background;
    }

    public int getProgressDrawable() {
        return progressDrawable;
    }

    public int getUnlockPrice() {
        return unlockPrice;
    }

    public int getTotalLevels() {
        return totalLevels;
    }

    public void setTotalLevels(int totalLevels) {
        this.totalLevels = totalLevels;
    }

    /**
     * A level gives at most three gems, one a star.
     */
    public int getTotalGems() {
        // 30 levels give 90. The figure is 0 while totalLevels is unset.
        return totalLevels * 3;
    }

    public int getCurrentGems() {
        return currentGems;
    }

    public void setCurrentGems(int currentGems) {
        this.currentGems = currentGems;
    }

    /**
     * Percent of the pack's levels that have stars.
     */
    public int getLevelsProgress() {
        // 0 to 100, rounded down, set by ProgressTask.
        return levelsProgress;
    }

    public void setLevelsProgress(int levelsProgress) {
        this.levelsProgress = levelsProgress;
    }
}

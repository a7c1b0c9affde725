/*
 * Mutable holder for one game entry: an id, int values for name, background, preview, animated
 * preview and progress drawable, the current progress, an unlock level and price, and a
 * time-unlock flag. The constructor sets every field at once, and each getter/setter pair reads or
 * replaces a single field with no checks, so zero, negative or repeated values are all kept as
 * given.
 */
package com.jalsario.smart.puzzles.model;

public class Game {
    private int id;
    private int name;
    private int background;
    private int preview;
    private int animatedPreview;
    private int progressDrawable;
    private int currentProgress;
    private int unlockLevel;
    private int unlockPrice;

    /**
     * The only non-int field; the constructor stores it as passed and setTimeUnlock replaces it.
     */
    private boolean timeUnlock;

    /**
     * Nine of the ten parameters are plain ints, so swapped arguments still compile; callers must
     * keep this exact order.
     */
    public Game(int id, int name, int background, int preview, int animatedPreview, int progressDrawable,
                int progress, int unlockLevel, int unlockPrice, boolean timeUnlock) {
        this.id = id;
        this.name = name;
        this.background = background;
        this.preview = preview;
        this.animatedPreview = animatedPreview;
        this.progressDrawable = progressDrawable;
        // The parameter is named progress but lands in currentProgress, which setCurrentProgress
        // later overwrites.
        currentProgress = progress;
        this.unlockLevel = unlockLevel;
        this.unlockPrice = unlockPrice;
        this.timeUnlock = timeUnlock;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getProgressDrawable() {
        return progressDrawable;
    }

    public void setProgressDrawable(int progressDrawable) {
        this.progressDrawable = progressDrawable;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getPreview() {
        return preview;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public int getUnlockPrice() {
        return unlockPrice;
    }

    public void setUnlockPrice(int unlockPrice) {
        this.unlockPrice = unlockPrice;
    }

    public int getAnimatedPreview() {
        return animatedPreview;
    }

    public void setAnimatedPreview(int animatedPreview) {
        this.animatedPreview = animatedPreview;
    }

    public boolean isTimeUnlock() {
        return timeUnlock;
    }

    public void setTimeUnlock(boolean timeUnlock) {
        this.timeUnlock = timeUnlock;
    }
}

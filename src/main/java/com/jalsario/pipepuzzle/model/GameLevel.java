/*
 * Describes one level as Gson reads it from JSON: its number, turn count, stars needed to unlock,
 * and two lists of GameCell giving the start and correct grid states. The getters return the
 * stored lists themselves, so any change to a returned list changes the level.
 */
package com.jalsario.pipepuzzle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameLevel {

    @Expose
    @SerializedName("level_number")
    private int mLevelNumber;
    @Expose
    @SerializedName("turns")
    private int mTurns;
    @Expose
    @SerializedName("start_state")
    private List<GameCell> mStartList;
    @Expose
    @SerializedName("correct_state")
    private List<GameCell> mCorrectList;
    private int mStars;
    @Expose
    @SerializedName("stars_to_unlock")
    private int mStarsToUnlock;

    public int getLevelNumber() {
        return mLevelNumber;
    }

    public void setLevelNumber(int levelNumber) {
        this.mLevelNumber = levelNumber;
    }

    public int getTurns() {
        return mTurns;
    }

    public void setTurns(int turns) {
        this.mTurns = turns;
    }

    public List<GameCell> getStartList() {
        return mStartList;
    }

    public void setStartList(List<GameCell> startList) {
        this.mStartList = startList;
    }

    public List<GameCell> getCorrectList() {
        return mCorrectList;
    }

    public void setCorrectList(List<GameCell> correctList) {
        this.mCorrectList = correctList;
    }

    public int getStars() {
        return mStars;
    }

    public void setStars(int stars) {
        mStars = stars;
    }

    public int getStarsToUnlock() {
        return mStarsToUnlock;
    }

    public void setStarsToUnlock(int starsToUnlock) {
        mStarsToUnlock = starsToUnlock;
    }
}

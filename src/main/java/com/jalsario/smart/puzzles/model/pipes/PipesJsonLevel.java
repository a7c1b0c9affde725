/*
 * One pipes level as read by Gson from JSON with the keys level_number, turns, start_state,
 * correct_state and stars_to_unlock. The two cell lists hold GameCell objects in the start layout
 * and the solved layout. mStars and branch have no annotations and no JSON key, so they only get
 * values through their setters.
 */
package com.jalsario.smart.puzzles.model.pipes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PipesJsonLevel {
    @Expose @SerializedName("level_number") private int mLevelNumber;
    @Expose @SerializedName("turns") private int mTurns;
    /**
     * When start_state or correct_state is missing from the JSON, Gson leaves the matching list
     * null, so readers should expect null here.
     */
    @Expose @SerializedName("start_state") private List<GameCell> mStartList;
    @Expose @SerializedName("correct_state") private List<GameCell> mCorrectList;
    @Expose @SerializedName("stars_to_unlock") private int mStarsToUnlock;
    /**
     * Not read from JSON; it stays 0 until setStars is called.
     */
    private int mStars;
    private int branch;

    public int getLevelNumber() {
        return mLevelNumber;
    }

    public void setLevelNumber(int levelNumber) {
        mLevelNumber = levelNumber;
    }

    public int getTurns() {
        return mTurns;
    }

    public void setTurns(int turns) {
        mTurns = turns;
    }

    public List<GameCell> getStartList() {
        return mStartList;
    }

    public void setStartList(List<GameCell> startList) {
        mStartList = startList;
    }

    public List<GameCell> getCorrectList() {
        return mCorrectList;
    }

    public void setCorrectList(List<GameCell> correctList) {
        mCorrectList = correctList;
    }

    public int getStars() {
        return mStars;
    }

    public void setStars(int stars) {
        this.mStars = stars;
    }

    public int getStarsToUnlock() {
        return mStarsToUnlock;
    }

    public void setStarsToUnlock(int starsToUnlock) {
        this.mStarsToUnlock = starsToUnlock;
    }

    public int getBranch() {
        return branch;
    }

    public void setBranch(int branch) {
        this.branch = branch;
    }
}

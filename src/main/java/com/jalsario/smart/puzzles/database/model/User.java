/*
 * Plain holder of the player's state; GameManager keeps one instance, changes it through these
 * setters and writes the whole object back after each change.
 */
package com.jalsario.smart.puzzles.database.model;

import java.util.List;
import java.util.Map;

/**
 * The single player row: hints, gems, points and the unlocked games and packs (packs keyed by game
 * id).
 */
public class User {
    private int uid;
    private boolean vip;
    private boolean adsRemoved;
    private int hints;
    private int gems;
    private int points;
    /**
     * The setters keep the object they are given, so GameManager sets ArrayList and HashMap copies
     * after loading in order to add to them in place.
     */
    private List<Integer> unlockedGameIds;
    /**
     * Game id to the ids of its opened packs; after pack 1 of Pipes is opened it reads {7: [0,
     * 1]}.
     */
    private Map<Integer, List<Integer>> unlockedPacks;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isAdsRemoved() {
        return adsRemoved;
    }

    public void setAdsRemoved(boolean adsRemoved) {
        this.adsRemoved = adsRemoved;
    }

    public int getHints() {
        return hints;
    }

    public void setHints(int hints) {
        this.hints = hints;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public List<Integer> getUnlockedGameIds() {
        return unlockedGameIds;
    }

    public void setUnlockedGameIds(List<Integer> unlockedGameIds) {
        this.unlockedGameIds = unlockedGameIds;
    }

    public Map<Integer, List<Integer>> getUnlockedPacks() {
        return unlockedPacks;
    }

    public void setUnlockedPacks(Map<Integer, List<Integer>> unlockedPacks) {
        this.unlockedPacks = unlockedPacks;
    }
}

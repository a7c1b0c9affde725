/*
 * Mutable record of one user's state: an id, the time of the last update, VIP and ad-removal
 * flags, and hint and gem counts. The setters store values as given with no range checks, so
 * negative counts pass straight through. setUpdatedAt keeps the caller's Date object itself, so
 * later changes to that Date show up here.
 */
package com.jalsario.smart.puzzles.database.old.entity;

import java.util.Date;

public class OldUser {

    private int uid;
    /**
     * The only reference-typed field; it stays null until setUpdatedAt is called.
     */
    private Date updatedAt;
    private boolean vip;
    private boolean adsRemoved;
    private int hintCount;
    private int gems;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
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

    public int getHintCount() {
        return hintCount;
    }

    public void setHintCount(int hintCount) {
        this.hintCount = hintCount;
    }

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }
}

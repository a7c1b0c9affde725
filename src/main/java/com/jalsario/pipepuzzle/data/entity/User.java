/*
 * Room entity holding one row of player state: a VIP flag, an ads-removed flag, hint and gem
 * counts and a last-update time, with each column read and written by Room through the matching
 * getter and setter.
 */
package com.jalsario.pipepuzzle.data.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.util.Date;

@Entity
public class User {
    @PrimaryKey
    private int uid;

    @ColumnInfo(name = "updated_at")
    private Date updatedAt;

    @ColumnInfo(name = "vip")
    private boolean vip;

    @ColumnInfo(name = "ads_removed")
    private boolean adsRemoved;

    @ColumnInfo(name = "hint_count")
    private int hintCount;

    @ColumnInfo(name = "gems")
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

    /**
     * No range check: a negative or overflowed hint count is stored and returned exactly as given,
     * and the same holds for gems.
     */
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

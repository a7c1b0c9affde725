/*
 * Holds a gift's type code together with its crystal and hint amounts; nothing here checks or
 * combines the values.
 */
package com.jalsario.pipepuzzle.model;

public class Gift {

    private int mGiftType;
    private int mCrystals;
    private int mHints;

    /**
     * The parameters share the field names, so this. is needed to assign the fields rather than
     * the parameters.
     */
    public Gift(int giftType, int mCrystals, int mHints) {
        this.mGiftType = giftType;
        this.mCrystals = mCrystals;
        this.mHints = mHints;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public void setGiftType(int giftType) {
        mGiftType = giftType;
    }

    public int getCrystals() {
        return mCrystals;
    }

    public void setCrystals(int mCrystals) {
        this.mCrystals = mCrystals;
    }

    public int getHints() {
        return mHints;
    }

    public void setHints(int mHints) {
        this.mHints = mHints;
    }
}

/*
 * Carries the display data for one level pack: a type code, number, name and description, current
 * and total star counts, a lock flag, and two pipe resource ids. Every value comes in through the
 * constructor or a setter, and nothing is derived or checked. For example, currentStars may exceed
 * totalStars unless callers prevent it.
 */
package com.jalsario.pipepuzzle.model;

public class PackData {

    /**
     * These are the pack type codes 0 to 3 for mPackType; no other value is rejected.
     */
    public final static int PACK_TYPE_NORMAL = 0;
    public final static int PACK_TYPE_PROMO = 1;
    public final static int PACK_TYPE_COMING_SOON = 2;
    public final static int PACK_TYPE_SIMPLE = 3;
    private int mPackType;
    private int mPackNumber;
    private String mName;
    private String mDescription;

    private int mCurrentStars;
    private int mTotalStars;

    /**
     * The constructor does not set these two ids, so both stay 0 until setPipeOneResId and
     * setPipeTwoResId are called.
     */
    private int mPipeOneResId;
    private int mPipeTwoResId;

    private boolean mIsLocked;

    /**
     * The seven arguments map one to one onto fields, in the same order.
     */
    public PackData(int packType, int packNumber, String name, String description, int currentStars, int totalStars, boolean isLocked) {

        this.mPackType = packType;
        this.mPackNumber = packNumber;
        this.mName = name;
        this.mDescription = description;
        this.mCurrentStars = currentStars;
        this.mTotalStars = totalStars;
        this.mIsLocked = isLocked;
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public void setLocked(boolean locked) {
        mIsLocked = locked;
    }

    public int getPackNumber() {
        return mPackNumber;
    }

    public void setPackNumber(int packNumber) {
        mPackNumber = packNumber;
    }

    public int getPackType() {
        return mPackType;
    }

    public void setPackType(int packType) {
        mPackType = packType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public int getCurrentStars() {
        return mCurrentStars;
    }

    public void setCurrentStars(int currentStars) {
        mCurrentStars = currentStars;
    }

    public int getTotalStars() {
        return mTotalStars;
    }

    public void setTotalStars(int totalStars) {
        mTotalStars = totalStars;
    }

    public int getPipeOneResId() {
        return mPipeOneResId;
    }

    public void setPipeOneResId(int pipeOneResId) {
        mPipeOneResId = pipeOneResId;
    }

    public int getPipeTwoResId() {
        return mPipeTwoResId;
    }

    public void setPipeTwoResId(int pipeTwoResId) {
        mPipeTwoResId = pipeTwoResId;
    }
}

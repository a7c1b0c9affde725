/*
 * One cell of the pipes grid, holding a type code, an angle and x/y grid coordinates, plus the
 * FrameLayout that shows it. The four data fields carry @Expose and @SerializedName, so Gson reads
 * and writes them under their own names. mCellImage has no @Expose, so a Gson instance set to
 * require @Expose skips it.
 */
package com.jalsario.smart.puzzles.model.pipes;

import android.widget.FrameLayout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameCell {

    /**
     * Type codes stored in mCellType. An int field starts at 0, which equals CELL_TYPE_EMPTY, so a
     * cell whose type is never set counts as empty.
     */
    public static final int CELL_TYPE_EMPTY = 0;
    public static final int CELL_TYPE_SOURCE = 1;
    public static final int CELL_TYPE_RECEIVER = 2;
    public static final int CELL_TYPE_DIRECT = 3;
    public static final int CELL_TYPE_CORNER = 4;
    public static final int CELL_TYPE_THREE_WAY = 5;
    public static final int CELL_TYPE_ANGLE_FILL = 6;
    public static final int CELL_TYPE_DIRECT_FILL = 7;

    @Expose @SerializedName("mCellType") private int mCellType;
    @Expose @SerializedName("mAngle") private int mAngle;
    @Expose @SerializedName("mX") private int mX;
    @Expose @SerializedName("mY") private int mY;

    private FrameLayout mCellImage;

    /**
     * Gson can build cells through this constructor; the fields then come from the JSON keys,
     * while mCellImage stays null.
     */
    public GameCell() {
    }

    /**
     * Type and angle are not set here and stay at 0 until setCellType and setAngle are called.
     */
    public GameCell(int x, int y, FrameLayout cellImage) {
        this.mX = x;
        this.mY = y;
        this.mCellImage = cellImage;
    }

    public int getCellType() {
        return mCellType;
    }

    public void setCellType(int cellType) {
        this.mCellType = cellType;
    }

    public int getAngle() {
        return mAngle;
    }

    public void setAngle(int angle) {
        this.mAngle = angle;
    }

    public int getX() {
        return mX;
    }

    public void setX(int x) {
        this.mX = x;
    }

    public int getY() {
        return mY;
    }

    public void setY(int y) {
        this.mY = y;
    }

    public FrameLayout getCellImage() {
        return mCellImage;
    }

    public void setCellImage(FrameLayout cellImage) {
        this.mCellImage = cellImage;
    }
}

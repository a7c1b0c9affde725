/*
 * Holds one puzzle grid cell: a type code from the CELL_TYPE constants, an angle and x/y
 * coordinates, plus a FrameLayout and a Bitmap that are kept only in memory. Gson can read and
 * write the type, angle and coordinates through their exposed, named fields. Level data creates
 * cells through the no-arg constructor, while the four-argument constructor attaches the view and
 * bitmap and leaves type and angle at zero.
 */
package com.jalsario.pipepuzzle.model;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GameCell {

    /**
     * Type codes run from 0 to 7, and an int field starts at 0, so a cell whose type is never set
     * reads as CELL_TYPE_EMPTY.
     */
    public static final int CELL_TYPE_EMPTY = 0;
    public static final int CELL_TYPE_SOURCE = 1;
    public static final int CELL_TYPE_RECEIVER = 2;
    public static final int CELL_TYPE_DIRECT = 3;
    public static final int CELL_TYPE_CORNER = 4;
    public static final int CELL_TYPE_THREE_WAY = 5;
    public static final int CELL_TYPE_ANGLE_FILL = 6;
    public static final int CELL_TYPE_DIRECT_FILL = 7;

    @Expose
    @SerializedName("mCellType")
    private int mCellType;
    @Expose
    @SerializedName("mAngle")
    private int mAngle;
    @Expose
    @SerializedName("mX")
    private int mX;
    @Expose
    @SerializedName("mY")
    private int mY;

    private FrameLayout mCellImage;

    private Bitmap croppedYellowBitmap;

    public GameCell() {}

    public GameCell(int x, int y, FrameLayout image, Bitmap croppedYellowBitmap) {
        this.mX = x;
        this.mY = y;
        this.mCellImage = image;
        this.croppedYellowBitmap = croppedYellowBitmap;
    }

    public int getCellType() {
        return mCellType;
    }

    public void setCellType(int cellType) {
        mCellType = cellType;
    }

    public int getAngle() {
        return mAngle;
    }

    public void setAngle(int angle) {
        mAngle = angle;
    }

    public int getX() {
        return mX;
    }

    public void setX(int x) {
        mX = x;
    }

    public int getY() {
        return mY;
    }

    public void setY(int y) {
        mY = y;
    }

    public FrameLayout getCellImage() {
        return mCellImage;
    }

    public void setCellImage(FrameLayout cellImage) {
        this.mCellImage = cellImage;
    }

    public Bitmap getCroppedYellowBitmap() {
        return croppedYellowBitmap;
    }

    public void setCroppedYellowBitmap(Bitmap croppedYellowBitmap) {
        this.croppedYellowBitmap = croppedYellowBitmap;
    }
}

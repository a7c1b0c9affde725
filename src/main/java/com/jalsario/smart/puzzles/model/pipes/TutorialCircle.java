/*
 * Position and radius of a circle held as float x/y and an int radius. The setters take ints while
 * the getters return floats, so coordinates set after construction are whole numbers.
 */
package com.jalsario.smart.puzzles.model.pipes;

public class TutorialCircle {
    private float mX;
    private float mY;
    private int mRadius;

    public TutorialCircle(float x, float y, int radius) {
        this.mX = x;
        this.mY = y;
        this.mRadius = radius;
    }

    public float getX() {
        return mX;
    }

    /**
     * The int argument widens to float, so setX(12) makes getX() return 12.0f.
     */
    public void setX(int x) {
        this.mX = x;
    }

    public float getY() {
        return mY;
    }

    public void setY(int y) {
        this.mY = y;
    }

    public int getRadius() {
        return mRadius;
    }

    public void setRadius(int radius) {
        this.mRadius = radius;
    }
}

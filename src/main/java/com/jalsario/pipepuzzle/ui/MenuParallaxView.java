/*
 * Draws stacked bitmap layers centred in a view sized to the first layer and shifts them by
 * growing amounts for a parallax effect. setImages must run first because it fixes the size and
 * the resting positions; until then, or after detaching, onDraw and updateCoords return early.
 * Each updateCoords call accumulates a clamped offset, moves layers two, three and four by 1, 1.6
 * and 2.2 times it, then redraws.
 */
package com.jalsario.pipepuzzle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MenuParallaxView extends View {

    //view dimensions
    private int mWidth;
    private int mHeight;

    //images coords
    private float mX;
    private float mY;
    /**
     * These intervals are a fifth of the view size. updateCoords divides by them and multiplies
     * back, so layer two moves by exactly the clamped offset.
     */
    private float mXinterval;
    private float mYinterval;
    private float mXlevelOne;
    private float mYlevelOne;
    private float mXlevelTwo;
    private float mYlevelTwo;
    private float mXlevelThree;
    private float mYlevelThree;
    private float mXlevelFour;
    private float mYlevelFour;

    //images themselves
    private Bitmap mLevelOne;
    private Bitmap mLevelTwo;
    private Bitmap mLevelThree;
    private Bitmap mLevelFour;


    private Paint mPaint;

    public MenuParallaxView(Context context) {
        super(context);
        init();
    }

    public MenuParallaxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //init variables
        mPaint = new Paint();
    }

    public void setImages(Bitmap levelOne, Bitmap levelTwo, Bitmap levelThree, Bitmap levelFour) {
        mLevelOne = levelOne;
        mLevelTwo = levelTwo;
        mLevelThree = levelThree;
        mLevelFour = levelFour;
        // The first bitmap's size becomes the view size, so its own resting position works out to
        // (0, 0) and the other layers are centred relative to it.
        mWidth = mLevelOne.getWidth();
        mHeight = mLevelOne.getHeight();
        mXinterval = mWidth * 0.2f;
        mYinterval = mHeight * 0.2f;
        //coords of images
        mXlevelOne = (mWidth - mLevelOne.getWidth()) / 2;
        mYlevelOne = (mHeight - mLevelOne.getHeight()) / 2;
        mXlevelTwo = (mWidth - mLevelTwo.getWidth()) / 2;
        mYlevelTwo = (mHeight - mLevelTwo.getHeight()) / 2;
        mXlevelThree = (mWidth - mLevelThree.getWidth()) / 2;
        mYlevelThree = (mHeight - mLevelThree.getHeight()) / 2;
        mXlevelFour = (mWidth - mLevelFour.getWidth()) / 2;
        mYlevelFour = (mHeight - mLevelFour.getHeight()) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is 0 by 0 until setImages has run.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layers are painted back to front: four, three, then two. The first bitmap is not
        // painted; it sizes the view and marks the images as ready.
        if (mLevelOne == null) return;
        canvas.drawBitmap(mLevelFour, mXlevelFour, mYlevelFour, mPaint);
        canvas.drawBitmap(mLevelThree, mXlevelThree, mYlevelThree, mPaint);
        canvas.drawBitmap(mLevelTwo, mXlevelTwo, mYlevelTwo, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the bitmaps makes onDraw and updateCoords return early until setImages is
        // called again.
        mLevelOne = null;
        mLevelTwo = null;
        mLevelThree = null;
        mLevelFour = null;
    }

    public void updateCoords(float event_x, float event_y) {
        if (mLevelOne == null)
            return;
        // The y delta feeds the horizontal offset and the x delta feeds the vertical one. Each
        // running total is clamped to 8% of the view size in both directions.
        mX -= event_y;
        mY -= event_x;
        if (mX < -mWidth * 0.08f)
            mX = -mWidth * 0.08f;
        if (mX > mWidth * 0.08f)
            mX = mWidth * 0.08f;
        if (mY < -mHeight * 0.08f)
            mY = -mHeight * 0.08f;
        if (mY > mHeight * 0.08f)
            mY = mHeight * 0.08f;
        // With width 1000, mX is clamped to at most 80 and mXinterval is 200, so layers two, three
        // and four shift right by 80, 128 and 176 px.
        float xRatio = mX / mXinterval;
        float yRatio = mY / mYinterval;
        mXlevelTwo = (mWidth - mLevelTwo.getWidth()) / 2 + (mXinterval * xRatio);
        mYlevelTwo = (mHeight - mLevelTwo.getHeight()) / 2 + (mYinterval * yRatio);
        mXlevelThree = (mWidth - mLevelThree.getWidth()) / 2 + (mXinterval * xRatio * 1.6f);
        mYlevelThree = (mHeight - mLevelThree.getHeight()) / 2 + (mYinterval * yRatio * 1.6f);
        mXlevelFour = (mWidth - mLevelFour.getWidth()) / 2 + (mXinterval * xRatio * 2.2f);
        mYlevelFour = (mHeight - mLevelFour.getHeight()) / 2 + (mYinterval * yRatio * 2.2f);

        invalidate();
    }
}

/*
 * Draws a stack of six bitmap layers back to front and shifts the rear layers by device tilt, each
 * by a different factor, to give a sense of depth. setImages must be called first: the first layer
 * fixes the view's measured size, and the stage type adds either a smoke effect or two turning
 * wheels. updateCoords adds roll and pitch to a clamped offset and places each layer from it.
 * Detaching stops the animations and drops the layer bitmaps, after which onDraw and updateCoords
 * do nothing.
 */
package com.jalsario.pipepuzzle.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalsario.pipepuzzle.R;

import no.agens.depth.lib.tween.FrameRateCounter;

public class ParallaxView extends View {
    private Paint mPaint;

    /**
     * Scales each roll or pitch value before it is added to the offset; a value of 1 leaves it
     * unchanged.
     */
    private static final int STEP = 1;

    /**
     * Stage types passed to setImages. Type 1 adds smoke, type 3 adds turning wheels, and type 4
     * keeps layer five from following the tilt.
     */
    public static final int STAGE_TYPE_1 = 0;
    public static final int STAGE_TYPE_2 = 1;
    public static final int STAGE_TYPE_3 = 2;
    public static final int STAGE_TYPE_4 = 3;

    private int stageType = 0;

    /**
     * Layer one is drawn last and stays fixed at the origin; layer six is drawn first.
     */
    private Bitmap mLevelOne;
    private Bitmap mLevelTwo;
    private Bitmap mLevelThree;
    private Bitmap mLevelFour;
    private Bitmap mLevelFive;
    private Bitmap mLevelSix;

    private int mWidth;
    private int mHeight;

    /**
     * The accumulated tilt offset, clamped by updateCoords to plus or minus 10% of the view's
     * size.
     */
    private float mX;
    private float mY;
    /**
     * Set to 15% of the width and height. Since percentX times mXinterval equals mX again, this
     * value does not change the layer offsets.
     */
    private float mXinterval;
    private float mYinterval;
    private float mXlevelSix;
    private float mYlevelSix;

    private float mXlevelFive;
    private float mYlevelFive;
    private float mXlevelFour;
    private float mYlevelFour;

    private float mXlevelThree;
    private float mYlevelThree;

    private float mXlevelTwo;
    private float mYlevelTwo;

    private Smoke smoke;

    /**
     * Replaced on every animation frame by a rotated copy of the source bitmap, and drawn twice
     * per frame.
     */
    private Bitmap wheel;
    private Matrix wheelMatrix;
    private ValueAnimator wheelAnimator;

    public ParallaxView(Context context) {
        super(context);
        init();
    }

    public ParallaxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        // A hardware layer for the view's drawing of many full-size bitmaps.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setImages(Bitmap levelOne, Bitmap levelTwo, Bitmap levelThree, Bitmap levelFour, Bitmap levelFive, Bitmap levelSix, int type) {
        stageType = type;

        mLevelOne = levelOne;
        mLevelTwo = levelTwo;
        mLevelThree = levelThree;
        mLevelFour = levelFour;
        mLevelFive = levelFive;
        mLevelSix = levelSix;
        // The first layer's size becomes the view's size, so every other layer is placed relative
        // to it.
        mWidth = mLevelOne.getWidth();
        mHeight = mLevelOne.getHeight();
        mXinterval = mWidth * 0.15f;
        mYinterval = mHeight * 0.15f;

        // Layer three is centred horizontally and aligned to the bottom. Its vertical position
        // never changes later, because updateCoords moves it only on x.
        mXlevelThree = (mWidth - mLevelThree.getWidth()) / 2;
        mYlevelThree = mHeight - mLevelThree.getHeight();

        // Layers four to six start centred, where updateCoords puts them with no tilt.
        mXlevelFour = (mWidth - mLevelFour.getWidth()) / 2;
        mYlevelFour = (mHeight - mLevelFour.getHeight()) / 2;

        mXlevelFive = (mWidth - mLevelFive.getWidth()) / 2;
        mYlevelFive = (mHeight - mLevelFive.getHeight()) / 2;

        // The sixth layer begins centred over the fifth.
        mXlevelSix = mXlevelFive - (mLevelSix.getWidth() - mLevelFive.getWidth()) / 2;
        mYlevelSix = mYlevelFive - (mLevelSix.getHeight() - mLevelFive.getHeight()) / 2;

        // Stage types 2 and 4 add no effect here.
        switch (type) {
            case STAGE_TYPE_1: {
                Bitmap smoke = BitmapFactory.decodeResource(getResources(), R.drawable.smoke);
                // The smoke source sits at 74% of the width and 51% of the height.
                addFire(smoke, mWidth * 0.74f, mHeight * 0.51f);
                break;
            }
            case STAGE_TYPE_3: {
                final Bitmap inputWheel = BitmapFactory.decodeResource(getResources(), R.drawable.top_wheel);
                final int width = inputWheel.getWidth();
                final int height = inputWheel.getHeight();
                wheelMatrix = new Matrix();
                // Turns once every 20 seconds at constant speed and repeats forever. Each update
                // rebuilds the filtered, rotated bitmap from the untouched source, so rotation
                // errors do not build up.
                wheelAnimator = ValueAnimator.ofInt(0, 360);
                wheelAnimator.setInterpolator(new LinearInterpolator());
                wheelAnimator.setDuration(20000);
                wheelAnimator.setRepeatCount(ValueAnimator.INFINITE);
                wheelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        wheelMatrix.setRotate((int) animation.getAnimatedValue());
                        wheel = Bitmap.createBitmap(inputWheel, 0, 0, width, height, wheelMatrix, true);
                    }
                });
                wheelAnimator.start();
                break;
            }
            default: {
            }
        }
    }

    private void addFire(Bitmap smoke, float centerX, float centerY) {
        float density = getResources().getDisplayMetrics().density;

        // The sizes are given in dp and converted to pixels with the display density.
        this.smoke = new Smoke(smoke, centerX, centerY, 110 * density, 60 * density, 8, density);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Destroys the smoke and cancels the wheel animator. Clearing mLevelOne makes onDraw and
        // updateCoords skip their work from then on.
        super.onDetachedFromWindow();
        if (smoke != null) {
            smoke.destroy();
        }
        if (wheelAnimator != null) {
            wheelAnimator.cancel();
        }
        mLevelOne = null;
        mLevelTwo = null;
        mLevelThree = null;
        mLevelFour = null;
        mLevelFive = null;
        mLevelSix = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and reports the first layer's size, which is 0 by 0
        // before setImages.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn from the back layer to the front layer. The wheels sit between layers three and
        // two, and the smoke is drawn over everything.
        if (mLevelOne != null) {
            canvas.drawBitmap(mLevelSix, mXlevelSix, mYlevelSix, mPaint);
            canvas.drawBitmap(mLevelFive, mXlevelFive, mYlevelFive, mPaint);
            canvas.drawBitmap(mLevelFour, mXlevelFour, mYlevelFour, mPaint);
            canvas.drawBitmap(mLevelThree, mXlevelThree, mYlevelThree, mPaint);
            if (stageType == STAGE_TYPE_3) {
                canvas.drawBitmap(wheel, mWidth * 0.76f - wheel.getWidth() / 2, mHeight * 0.32f - wheel.getHeight() / 2, mPaint);
                canvas.drawBitmap(wheel, mWidth * 0.795f - wheel.getWidth() / 2, mHeight * 0.89f - wheel.getHeight() / 2, mPaint);
            }
            canvas.drawBitmap(mLevelTwo, mXlevelTwo, mYlevelTwo, mPaint);
            canvas.drawBitmap(mLevelOne, 0, 0, mPaint);
            if (stageType == STAGE_TYPE_1) {
                // The smoke is drawn, then advanced by the frame-rate counter's time step for the
                // next frame.
                float timeStep = FrameRateCounter.timeStep();
                smoke.draw(canvas);
                smoke.update(timeStep, 0);
            }
        }
    }

    /**
     * Moves the offset against the tilt and clamps it, then places each layer at its centred
     * position plus the offset times a layer factor. For example, with a width of 1000, mX is
     * limited to plus or minus 100. At mX = -100, layer three shifts by -50, layer four by -70,
     * layer five by -120 and layer six by -160, while layers one and two stay put. Nothing happens
     * before setImages or after detach.
     */
    public void updateCoords(float roll, float pitch) {
        if (mLevelOne != null) {
            mX -= pitch * STEP;
            mY -= roll * STEP;

            if (mX < -mWidth * 0.1f) mX = -mWidth * 0.1f;
            if (mX > mWidth * 0.1f) mX = mWidth * 0.1f;
            if (mY < -mHeight * 0.1f) mY = -mHeight * 0.1f;
            if (mY > mHeight * 0.1f) mY = mHeight * 0.1f;

            float percentX = mX / mXinterval;
            float percentY = mY / mYinterval;

            mXlevelThree = (mWidth - mLevelThree.getWidth()) / 2 + mXinterval * percentX * 0.5f;
            mXlevelFour = (mWidth - mLevelFour.getWidth()) / 2 + mXinterval * percentX * 0.7f;
            mYlevelFour = (mHeight - mLevelFour.getHeight()) / 2 + mYinterval * percentY * 0.7f;
            // On stage type 4, layer five keeps the position it was last given.
            if (stageType != STAGE_TYPE_4) {
                mXlevelFive = (mWidth - mLevelFive.getWidth()) / 2 + mXinterval * percentX * 1.2f;
                mYlevelFive = (mHeight - mLevelFive.getHeight()) / 2 + mYinterval * percentY * 1.4f;
            }
            mXlevelSix = (mWidth - mLevelSix.getWidth()) / 2 + mXinterval * percentX * 1.6f;
            mYlevelSix = (mHeight - mLevelSix.getHeight()) / 2 + mYinterval * percentY * 1.6f;

            invalidate();
        }
    }
}

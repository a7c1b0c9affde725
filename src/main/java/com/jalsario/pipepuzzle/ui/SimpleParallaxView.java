/*
 * Shows one image scaled wider than the view and pans it against device tilt, holding it within
 * bounds so it never leaves a gap on the left, right or top. setImage must run before drawing or
 * updateCoords, and detaching releases the image.
 */
package com.jalsario.pipepuzzle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalsario.pipepuzzle.utils.Helper;

public class SimpleParallaxView extends View {
    private Paint mPaint;

    private int mWidth;
    private int mHeight;

    private float mX;
    private float mY;

    private Bitmap mImage;

    public SimpleParallaxView(Context context) {
        super(context);
        init();
    }

    public SimpleParallaxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
    }

    /**
     * Asks Helper.scaleBitmap for a width of 1.8 times the view width. The image starts centred
     * horizontally, with its top at the view height minus half the image height.
     */
    public void setImage(int res, int width, int height) {
        mWidth = width;
        mHeight = height;

        mImage = BitmapFactory.decodeResource(getResources(), res);
        mImage = Helper.scaleBitmap(mImage, mWidth * 1.8f);

        mX = (mWidth - mImage.getWidth()) / 2;
        mY = mHeight - mImage.getHeight() / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reports the size given to setImage, and 0 by 0 before that.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mImage != null) {
            canvas.drawBitmap(mImage, mX, mY, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mImage = null;
    }

    /**
     * Keeps x between mWidth minus the image width and 0, and y between mHeight minus half the
     * image height and 0. The starting y equals that lower bound. This reads mImage, so it must
     * not run before setImage or after detach.
     */
    public void updateCoords(float roll, float pitch) {
        mX -= pitch;
        mY -= roll;

        if (mX > 0) {
            mX = 0;
        }
        if (mX < mWidth - mImage.getWidth()) {
            mX = mWidth - mImage.getWidth();
        }
        if (mY > 0) {
            mY = 0;
        }
        if (mY < mHeight - mImage.getHeight() / 2) {
            mY = mHeight - mImage.getHeight() / 2;
        }

        invalidate();
    }
}

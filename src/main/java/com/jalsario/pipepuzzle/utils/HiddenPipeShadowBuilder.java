/*
 * Builds a drag shadow from an ImageView's drawable. The shadow is the same size as the view, the
 * touch point sits at its center, and the image is drawn rotated by the angle given at
 * construction.
 */
package com.jalsario.pipepuzzle.utils;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class HiddenPipeShadowBuilder extends View.DragShadowBuilder {
    private final Drawable mShadow;
    private final int mAngle;

    public HiddenPipeShadowBuilder(ImageView v, int angle) {
        super(v);
        mAngle = angle;
        mShadow = v.getDrawable();
    }

    @Override
    public void onProvideShadowMetrics (Point outShadowSize, Point outShadowTouchPoint) {
        // The bounds are set here, and the framework calls this metrics step before onDrawShadow,
        // so the drawable already fills the shadow canvas when it is drawn.
        mShadow.setBounds(0, 0, getView().getWidth(), getView().getHeight());
        outShadowSize.set(getView().getWidth(), getView().getHeight());
        outShadowTouchPoint.set(getView().getWidth()/2, getView().getHeight()/2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // The angle is in degrees and the rotation pivots on the canvas center. For example, 90
        // turns the image a quarter turn clockwise, the same direction as View.setRotation.
        canvas.rotate(mAngle, canvas.getWidth()/2, canvas.getHeight() /2);
        mShadow.draw(canvas);
    }
}

/*
 * Draws a translucent dark overlay with transparent circular holes at each tutorial circle's
 * position. onMeasure allocates an offscreen bitmap the size of the view. onDraw fills that bitmap
 * with the dark colour, erases each circle from it, and then copies it onto the view's canvas.
 * Erasing on the offscreen bitmap cuts holes only in the overlay, so whatever lies beneath the
 * view shows through them. After detachment the bitmap reference is dropped and onDraw draws
 * nothing.
 */
package com.jalsario.pipepuzzle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.jalsario.pipepuzzle.model.TutorialCircle;

import java.util.List;

public class TutorialView extends View {

    private Bitmap bitmap;
    private Canvas cnvs;
    private List<TutorialCircle> circles;
    private int prentWidth;
    private int parentHeight;

    private Paint viewPaint;
    private Paint backgroundPaint;
    private Paint transparentPaint;

    public TutorialView(Context context, List<TutorialCircle> circles) {
        super(context);
        this.circles = circles;
        viewPaint = new Paint();
        backgroundPaint = new Paint();
        transparentPaint = new Paint();

        // ARGB hex with alpha 0x99, so the black fill is roughly 60% opaque.
        backgroundPaint.setColor(Color.parseColor("#99000000"));
        transparentPaint.setColor(Color.TRANSPARENT);
        // CLEAR sets destination pixels to fully transparent whatever the paint colour is, so the
        // colour set above has no visible effect.
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        prentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A new bitmap is allocated on every measure pass, and Bitmap.createBitmap rejects a zero
        // width or height, so a non-zero measured size is required here.
        bitmap = Bitmap.createBitmap(prentWidth, parentHeight, Bitmap.Config.ARGB_8888);
        cnvs = new Canvas(bitmap);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // The dark fill is repainted on every frame, which restores areas cleared by an
            // earlier draw before the current circles are cut out.
            cnvs.drawRect(0, 0, cnvs.getWidth(), cnvs.getHeight(), backgroundPaint);
            for (TutorialCircle circle : circles) {
                cnvs.drawCircle(circle.getX(), circle.getY(), circle.getRadius(), transparentPaint);
            }
            canvas.drawBitmap(bitmap, 0, 0, viewPaint);
        }
    }
}

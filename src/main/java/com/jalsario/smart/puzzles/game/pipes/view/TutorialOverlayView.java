/*
 * Dims the whole view and cuts transparent circles at each TutorialCircle's position and radius.
 * The dimming and the holes are drawn into an offscreen bitmap created at measure time, then
 * copied to the screen in one call. The circle list is read on every draw, so changes to it show
 * after the next invalidation.
 */
package com.jalsario.smart.puzzles.game.pipes.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.jalsario.smart.puzzles.model.pipes.TutorialCircle;

import java.util.List;

public class TutorialOverlayView extends View {

    /**
     * Held by reference, so edits made by the caller are drawn on the next redraw.
     */
    private List<TutorialCircle> circles;
    private Bitmap overlayBitmap;
    private Canvas overlayCanvas;
    private int viewWidth;
    private int viewHeight;
    private Paint bitmapPaint;
    private Paint dimPaint;
    private Paint holePaint;

    public TutorialOverlayView(Context context, List<TutorialCircle> circles) {
        super(context);
        this.circles = circles;
        this.bitmapPaint = new Paint();
        this.dimPaint = new Paint();
        this.holePaint = new Paint();

        dimPaint.setColor(Color.parseColor("#99000000"));
        holePaint.setColor(Color.TRANSPARENT);
        // CLEAR sets every covered pixel to fully transparent whatever the paint color.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // A new bitmap is made on each measure pass at the measured size, so the overlay always
        // matches the latest dimensions.
        overlayBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlayBitmap);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the bitmap, so onDraw returns early until the next measure pass creates a new one.
        overlayBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlayBitmap == null) return;

        // The bitmap is cleared and the dim drawn again before each round of holes, so redraws do
        // not darken it; the CLEAR paint then punches fully transparent holes in the offscreen
        // bitmap, not in the window.
        overlayBitmap.eraseColor(Color.TRANSPARENT);
        overlayCanvas.drawRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight(), dimPaint);

        for (TutorialCircle circle : circles) {
            overlayCanvas.drawCircle(circle.getX(), circle.getY(), circle.getRadius(), holePaint);
        }

        // Drawn at the origin with a plain paint; through the holes, whatever lies beneath this
        // view shows.
        canvas.drawBitmap(overlayBitmap, 0, 0, bitmapPaint);
    }
}

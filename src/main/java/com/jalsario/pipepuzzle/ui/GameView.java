/*
 * Draws one pipe bitmap rotated about the view's center, optionally over a background bitmap. The
 * background is first copied into an offscreen bitmap sized to the view and put on the canvas,
 * then the pipe is drawn over it with multiply blending. Callers set the bitmaps through
 * setBitmaps and the angle through rotate, which triggers a redraw.
 */
package com.jalsario.pipepuzzle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class GameView extends View {
    /**
     * Current pipe rotation in degrees, set absolutely by rotate.
     */
    private float angle;
    private Paint pipesPaint;
    private Paint paint;
    private Rect dest;
    private Matrix matrix;
    /**
     * Offscreen bitmap reused across draws; it is replaced only when the view size changes.
     */
    private Bitmap bitmap;
    private Canvas yellowCanvas;
    private Bitmap pipe;
    private Bitmap yellowBackground;

    public GameView(Context context) {
        super(context);
        init();
    }

    public GameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        pipesPaint = new Paint();
        // Software layer so the transfer modes blend against this view's own pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        matrix = new Matrix();
        yellowCanvas = new Canvas();
        dest = new Rect();
        pipesPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        pipesPaint.setAntiAlias(true);
        paint = new Paint();
        // SRC copies the offscreen pixels as they are, replacing rather than blending.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setBitmaps gives a pipe, or while the view has no size.
        if (pipe != null && canvas.getWidth() > 0 && canvas.getHeight() > 0) {
            dest.left = 0;
            dest.top = 0;
            dest.right = canvas.getWidth();
            dest.bottom = canvas.getHeight();
            if (yellowBackground != null) {
                if (bitmap == null || bitmap.getWidth() != canvas.getWidth() || bitmap.getHeight() != canvas.getHeight()) {
                    bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                }
                yellowCanvas.setBitmap(bitmap);
                // A null source rectangle scales the whole background to fill the view.
                yellowCanvas.drawBitmap(yellowBackground, null, dest, null);
                canvas.drawBitmap(bitmap, 0, 0, paint);
            }
            // The background is already drawn, so only the pipe is rotated about the center.
            matrix.setRotate(angle, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
            canvas.setMatrix(matrix);
            // After setBitmaps with no background, pipesPaint has no transfer mode, so the pipe is
            // drawn with default blending.
            canvas.drawBitmap(pipe, null, dest, pipesPaint);
        }
    }

    public void setBitmaps(Bitmap pipe, Bitmap yellowBackground) {
        this.pipe = pipe;
        this.yellowBackground = yellowBackground;
        // Without a background, the multiply mode has nothing to blend against, so it is dropped
        // until a background is given again.
        pipesPaint.setXfermode(yellowBackground == null ? null : new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Sets an absolute angle rather than adding to it: calling rotate(90) twice leaves the pipe at
     * 90.
     */
    public void rotate(float angle) {
        this.angle = angle;
        invalidate();
    }
}

/*
 * Draws one pipe tile. The pipe bitmap is rotated by angle about the center; when flooded, a water
 * bitmap is drawn upright over the bottom waterLevel share of the tile, then a border bitmap is
 * drawn, rotated with the pipe and trimmed to the filled part. When not flooded, a tint fill is
 * drawn over the pipe instead. The setters store state and most of them request a redraw; onDraw
 * reads all of it again on every frame.
 */
package com.jalsario.smart.puzzles.game.pipes.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

public class PipeCellView extends View {

    private Bitmap pipeBitmap;
    private Bitmap borderBitmap;
    private Bitmap waterBitmap;

    private Paint pipePaint = new Paint();
    private Paint waterPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint fillPaint = new Paint();

    /**
     * Reused on every frame and rebuilt from angle in each draw; the border step applies it again
     * so the border turns with the pipe.
     */
    private Matrix matrix;
    /**
     * In degrees. The border trim only recognises 0, 90, 180 or 270 after truncation and modulo,
     * so 450 acts as 90, while an in-between value such as 45 leaves the border untrimmed.
     */
    private float angle;

    private Rect dstRect;
    private Rect borderSrcRect;
    private Rect srcRect;

    /**
     * Its alpha byte is zero, so under SRC_ATOP the default fill leaves the pixels unchanged until
     * setColorFilter supplies a visible color.
     */
    private static final int MAX_FILL_COLOR = 0x00FFFFFF;

    private boolean flooded = false;
    /**
     * The filled fraction, measured from the bottom of the tile: 0 is empty and 1 is full.
     */
    private float waterLevel = 0f;

    public PipeCellView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The software layer makes the view draw into its own buffer, so SRC and SRC_IN act on the
        // pixels drawn earlier in this onDraw rather than on the window behind.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        matrix = new Matrix();
        dstRect = new Rect();
        srcRect = new Rect();
        borderSrcRect = new Rect();

        // SRC replaces whatever lies under dstRect with the pipe's pixels, so the pipe's alpha
        // becomes the mask for the later modes.
        pipePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        pipePaint.setAntiAlias(true);

        // SRC_IN keeps water only where the pipe already has pixels, so the water takes the pipe's
        // outline.
        waterPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        waterPaint.setAntiAlias(true);

        // SRC_ATOP paints only over pixels already present, so the border and the tint stay inside
        // the pipe shape.
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        borderPaint.setAntiAlias(true);

        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        fillPaint.setColor(MAX_FILL_COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas.getWidth() <= 0 || canvas.getHeight() <= 0) return;

        // This is reset on every frame because the flooded branch moves its top, left, right or
        // bottom edge.
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = canvas.getWidth();
        dstRect.bottom = canvas.getHeight();

        // The source rects are rebuilt at full size on each draw for the same reason: the water
        // and border steps trim their edges.
        if (waterBitmap != null) {
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = waterBitmap.getWidth();
            srcRect.bottom = waterBitmap.getHeight();
        }

        if (borderBitmap != null) {
            borderSrcRect.left = 0;
            borderSrcRect.top = 0;
            borderSrcRect.right = borderBitmap.getWidth();
            borderSrcRect.bottom = borderBitmap.getHeight();
        }

        if (pipeBitmap != null) {
            // Rotates about the center of the tile; a 100x100 canvas pivots at (50, 50).
            matrix.setRotate(angle, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
            canvas.setMatrix(matrix);

            canvas.drawBitmap(pipeBitmap, null, dstRect, pipePaint);

            if (flooded && waterBitmap != null) {
                // Clearing the matrix makes the water rise vertically on screen whatever the
                // pipe's rotation.
                canvas.setMatrix(null);

                // With waterLevel 0.25, a water bitmap 200 pixels tall and a canvas 100 tall,
                // srcRect.top is 150 and dstRect.top is 75, so only the bottom quarter of each is
                // used.
                srcRect.top = (int) (waterBitmap.getHeight() * (1f - waterLevel));
                dstRect.top = (int) (canvas.getHeight() * (1f - waterLevel));

                canvas.drawBitmap(waterBitmap, srcRect, dstRect, waterPaint);

                if (borderBitmap != null) {
                    borderSrcRect.top = (int) (borderBitmap.getHeight() * (1f - waterLevel));
                    canvas.setMatrix(matrix);
                    borderSrcRect.top = 0;
                    dstRect.top = 0;

                    int partHeight = (int) (borderBitmap.getHeight() * (1f - waterLevel));
                    int partHeightCanvas = (int) (canvas.getHeight() * (1f - waterLevel));

                    // Under the rotation a different side of the bitmap faces screen-up: the left
                    // at 90, the bottom at 180 and the right at 270. Trimming that side by the
                    // empty fraction lines the border up with the water. The cast binds before the
                    // modulo, so 450.7 becomes 450 and then 90.
                    switch ((int) angle % 360) {
                        case 0:
                            borderSrcRect.top = partHeight;
                            dstRect.top = partHeightCanvas;
                            break;
                        case 90:
                            borderSrcRect.left = partHeight;
                            dstRect.left = partHeightCanvas;
                            break;
                        case 180:
                            borderSrcRect.bottom = borderBitmap.getHeight() - partHeight;
                            dstRect.bottom = canvas.getHeight() - partHeightCanvas;
                            break;
                        case 270:
                            borderSrcRect.right = borderBitmap.getHeight() - partHeight;
                            dstRect.right = canvas.getHeight() - partHeightCanvas;
                            break;
                    }

                    canvas.drawBitmap(borderBitmap, borderSrcRect, dstRect, borderPaint);
                }
            }
        }

        // The fill is skipped once the tile is flooded, so flooded tiles show the water and border
        // without the tint.
        if (!flooded) {
            canvas.drawRect(dstRect, fillPaint);
        }
    }

    /**
     * No redraw is requested here; the bitmaps take effect on the next draw. A null border or
     * water bitmap skips that overlay.
     */
    public void setBitmaps(Bitmap pipe, Bitmap border, Bitmap water) {
        pipeBitmap = pipe;
        borderBitmap = border;
        waterBitmap = water;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public float getAngle() {
        return angle;
    }

    /**
     * A redraw is requested only when flooding is switched on; switching it off shows on the next
     * invalidation from another source.
     */
    public void setFlooded(boolean flooded) {
        if (this.flooded == flooded) return;
        this.flooded = flooded;
        if (flooded) {
            invalidate();
        }
    }

    public boolean isFlooded() {
        return flooded;
    }

    /**
     * Only the upper bound is capped, so 1.5 becomes 1; an unchanged level skips the redraw.
     */
    public void setWaterLevel(float level) {
        level = Math.min(level, 1f);
        if (this.waterLevel == level) return;
        this.waterLevel = level;
        invalidate();
    }

    public float getWaterLevel() {
        return waterLevel;
    }

    /**
     * The color only shows while the tile is not flooded, since onDraw uses the fill paint only
     * then.
     */
    public void setColorFilter(int color) {
        fillPaint.setColor(color);
        invalidate();
    }
}

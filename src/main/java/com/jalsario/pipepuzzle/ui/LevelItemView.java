/*
 * Draws one square page of the level map and turns taps on it into level selection. setLevels must
 * run before any touch arrives: it stores the levels, star total and current level index, and
 * places each level's centre in its own fifth-height row, counting up from the bottom. onDraw
 * paints the pack image and then, for each level, its background, lock, number and stars, all
 * keyed off the shared selectedLevel. onTouchEvent sets that field on press and clears it on
 * cancel or when the touch is away from every level. Lifting on the pressed level either hands it
 * to the listener or shows the missing-stars dialog.
 */
package com.jalsario.pipepuzzle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.adapter.LevelsAdapter;
import com.jalsario.pipepuzzle.dialog.DialogNoStars;
import com.jalsario.pipepuzzle.model.GameLevel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelItemView extends View {
    private final int mTextColorComplete;
    private final int mTextColorCompletePressed;
    private final int mTextColorEmpty;
    private final int mTextColorLock;
    //view dimensions
    private int mWidth;
    private int mHeight;

    private Paint mPaint;
    private Paint mTextPaint;
    private final Paint mTextLockPaint;
    private Rect mBounds;

    private int mRowHeight;
    private int mCircleRadius;

    private int totalStars;

    //gameState
    private List<GameLevel> mLevels;
    /**
     * The level under a press in progress, or null. It is package-visible and read by every draw
     * helper to pick pressed images and colours.
     */
    GameLevel selectedLevel;
    /**
     * Horizontal offset from the view's centre for each level, in the same order as mLevels.
     */
    private List<Integer> mCoords;
    /**
     * Zero-based index of the current level. A level numbered n is current when this equals n - 1,
     * and it can be pressed when this is at least n - 1.
     */
    private int currentLevel;
    /**
     * Centre of each level's circle in view pixels, rebuilt on every setLevels call and keyed by
     * the GameLevel objects themselves.
     */
    private Map<GameLevel, Point> mPoints;

    // level images
    private Map<String, Bitmap> mLevelImages;
    private Bitmap mPackImage;

    //listener for clicks
    private LevelsAdapter.LevelsListener mLevelsListener;
    /**
     * Cleared once a level has been handed to the listener. Nothing in this class sets it back, so
     * all later touches are swallowed.
     */
    private boolean clickEnabled = true;

    /**
     * The view is always square: its height is forced to the given width. Both fonts are loaded
     * from app assets here.
     */
    public LevelItemView(Context context, int width, LevelsAdapter.LevelsListener levelsListener) {
        super(context);
        mLevelsListener = levelsListener;

        //set view dimensions
        mWidth = width;
        mHeight = width;
        // Each page has five rows, and the circle radius is 30% of a row, so a width of 500 gives
        // rows of 100 and a radius of 30.
        mRowHeight = mHeight / 5;
        mCircleRadius = (int) (mRowHeight * 0.3f);

        //set texts color
        mTextColorComplete = ContextCompat.getColor(getContext(), R.color.levels_map_text_color_complete);
        mTextColorCompletePressed = ContextCompat.getColor(getContext(), R.color.levels_map_text_color_complete_pressed);
        mTextColorEmpty = ContextCompat.getColor(getContext(), R.color.levels_map_text_color_empty);
        mTextColorLock = ContextCompat.getColor(getContext(), R.color.levels_map_text_color_lock);

        //set up paints
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(
                Typeface.createFromAsset(
                        getContext().getAssets(),
                        "fonts/haymaker_regular.ttf"
                )
        );
        mTextLockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextLockPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.level_number_lock_text_size));
        mTextLockPaint.setTypeface(
                Typeface.createFromAsset(
                        getContext().getAssets(),
                        "fonts/Roboto-Bold.ttf"
                )
        );
        mTextLockPaint.setColor(mTextColorLock);

        mBounds = new Rect();
    }

    public void setLevels(List<GameLevel> levels, List<Integer> coords, Map<String, Bitmap> levelImages, Bitmap packImages, int totalStars, int currentLevel) {
        //init variables

        mLevels = levels;
        mCoords = coords;
        mPoints = new HashMap<>();
        mLevelImages = levelImages;
        mPackImage = packImages;
        this.totalStars = totalStars;
        this.currentLevel = currentLevel;
        int levelCount = 1;
        for (GameLevel level : mLevels) {
            // Level k (counting from 1) sits in row k from the bottom, so mCoords needs at least
            // as many entries as mLevels. With width 500, rowHeight 100 and an offset of 40, level
            // 1 lands at (290, 450) and level 2 at (290, 350).
            mPoints.put(level, new Point(mWidth / 2 + mCoords.get(levelCount - 1), mHeight - mRowHeight * levelCount + mRowHeight / 2));
            levelCount++;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every path returns true, so this view keeps receiving the rest of each gesture even
        // while clicks are disabled.
        if (clickEnabled) {
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();
            // The hit area is a square of half-side twice the radius (60 px when the radius is 30)
            // around the touch. A level matches when its centre lies inside, and the first match
            // in list order wins.
            Rect clickArea = new Rect(
                    eventX - 2 * mCircleRadius,
                    eventY - 2 * mCircleRadius,
                    eventX + 2 * mCircleRadius,
                    eventY + 2 * mCircleRadius
            );
            GameLevel clickedLevel = null;
            for (GameLevel level : mLevels) {
                if (clickArea.contains(mPoints.get(level).x, mPoints.get(level).y)) {
                    clickedLevel = level;
                    break;
                }
            }
            // Moving or lifting away from every level drops the press, so a later ACTION_UP cannot
            // open the level that was pressed.
            if (clickedLevel == null) {
                selectedLevel = null;
                invalidate();
                return true;
            }
            // Only levels up to one past the current index accept a press. A press on a further
            // level leaves the selection unchanged.
            if (event.getAction() == MotionEvent.ACTION_DOWN && currentLevel >= clickedLevel.getLevelNumber() - 1) {
                selectedLevel = clickedLevel;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                selectedLevel = null;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The level opens only when the finger is lifted over the level it went down on.
                if (selectedLevel != null && selectedLevel == clickedLevel && currentLevel >= selectedLevel.getLevelNumber() - 1) {
                    // With 12 stars needed and 9 collected, this fails and the dialog is built
                    // with both values instead.
                    if (selectedLevel.getStarsToUnlock() <= totalStars) {
                        mLevelsListener.onLevelSelected(selectedLevel);
                        performClick();
                        // The flag is set after the listener call, so no second level can be
                        // opened by a later touch.
                        clickEnabled = false;
                    } else {
                        DialogNoStars dialogNoStars = new DialogNoStars(getContext(), totalStars, selectedLevel.getStarsToUnlock());
                        dialogNoStars.show();
                    }
                }
            }
            invalidate();
            return true;
        } else {
            return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, and the fixed square size from the constructor
        // is always reported.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setLevels has supplied a non-empty list. The pack image is drawn
        // at the origin as the page background.
        if (mLevels == null || mLevels.size() == 0) return;
        canvas.drawBitmap(mPackImage, 0, 0, mPaint);
        for (int l = 0; l < mLevels.size(); l++) {
            GameLevel level = mLevels.get(l);
            String levelNumber = String.valueOf(level.getLevelNumber());
            // Text size depends on the digit count. A number with more than three digits keeps
            // whatever size the previous level left on the shared paint.
            switch (String.valueOf(level.getLevelNumber()).length()) {
                case 1:
                    mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.level_one_number_text_size));
                    break;
                case 2:
                    mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.level_two_number_text_size));
                    break;
                case 3:
                    mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.level_three_number_text_size));
                    break;
            }
            // The current level's size must be set after the switch, because it overrides the
            // digit-based size.
            if (currentLevel == level.getLevelNumber() - 1) {
                mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.level_current_number_text_size));
            }
            // Bounds are measured at the final size and kept in mBounds, which drawLevelNumber
            // reads again.
            mTextPaint.getTextBounds(levelNumber, 0, levelNumber.length(), mBounds);

            Point point = mPoints.get(level);
            int textXCoord = point.x - mBounds.width() / 2;
            // Adding half the glyph height to the centre places the baseline so the digits sit
            // roughly centred vertically.
            int textYCoord = point.y + mBounds.height() / 2;

            // Draw order sets the stacking: the background goes first, then the lock, the number
            // and the stars on top.
            Bitmap levelImage = drawLevelBackground(canvas, level, point);

            drawLock(canvas, level, point, levelImage);

            drawLevelNumber(canvas, level, levelNumber, textXCoord, textYCoord);

            drawStars(canvas, level, point);
        }
    }

    @NonNull
    private Bitmap drawLevelBackground(Canvas canvas, GameLevel level, Point point) {
        // The plain level bitmap is returned whatever is drawn, so the lock offsets are always
        // measured against it.
        Bitmap levelImage = mLevelImages.get("level");
        // There are four cases: a pressed current level, another pressed level, the unpressed
        // current level, and the rest. A pressed current level that still lacks stars keeps its
        // normal current image, positioned by the gray image's size.
        if (currentLevel == level.getLevelNumber() - 1 && selectedLevel != null && selectedLevel == level) {
            Bitmap currentLevelImage = mLevelImages.get("level_current_gray");
            if (level.getStarsToUnlock() <= totalStars) {
                canvas.drawBitmap(currentLevelImage,
                        point.x - currentLevelImage.getWidth() / 2,
                        point.y - currentLevelImage.getHeight() / 2,
                        mPaint
                );
            } else {
                canvas.drawBitmap(mLevelImages.get("level_current"),
                        point.x - currentLevelImage.getWidth() / 2,
                        point.y - currentLevelImage.getHeight() / 2,
                        mPaint
                );
            }
        } else if (selectedLevel != null && selectedLevel == level) {
            canvas.drawBitmap(mLevelImages.get("level_gray"),
                    point.x - levelImage.getWidth() / 2,
                    point.y - levelImage.getHeight() / 2,
                    mPaint
            );
        } else if (currentLevel == level.getLevelNumber() - 1) {
            Bitmap currentLevelImage = mLevelImages.get("level_current");
            canvas.drawBitmap(currentLevelImage,
                    point.x - currentLevelImage.getWidth() / 2,
                    point.y - currentLevelImage.getHeight() / 2,
                    mPaint
            );

        } else {
            canvas.drawBitmap(levelImage,
                    point.x - levelImage.getWidth() / 2,
                    point.y - levelImage.getHeight() / 2,
                    mPaint
            );
        }
        return levelImage;
    }

    private void drawLevelNumber(Canvas canvas, GameLevel level, String levelNumber, int textXCoord, int textYCoord) {
        // A pressed completed level uses the pressed colour; other completed levels and the current
        // level share the complete colour; all others use the empty colour.
        if (selectedLevel != null && selectedLevel == level && level.getStars() > 0) {
            mTextPaint.setColor(mTextColorCompletePressed);
        } else if (level.getStars() > 0) {
            mTextPaint.setColor(mTextColorComplete);
        } else if (currentLevel == level.getLevelNumber() - 1) {
            mTextPaint.setColor(mTextColorComplete);
        } else {
            mTextPaint.setColor(mTextColorEmpty);
        }
        // With centred alignment, this adds back the half-width taken off in onDraw, so the text
        // is centred on the level. A centre x of 250 and a width of 41 give 230 + 20 = 250.
        canvas.drawText(levelNumber, textXCoord + mBounds.width() / 2, textYCoord, mTextPaint);
    }

    /**
     * Only a level needing more stars than collected gets a lock icon to the right of its circle,
     * plus the count still missing: 12 needed and 9 collected shows 3. The current level uses
     * wider offsets than the others.
     */
    private void drawLock(Canvas canvas, GameLevel level, Point point, Bitmap levelImage) {
        if (level.getStarsToUnlock() > totalStars && currentLevel == level.getLevelNumber() - 1) {
            Bitmap lockImageCurrent = mLevelImages.get("lock");
            canvas.drawBitmap(lockImageCurrent,
                    point.x + levelImage.getWidth() / 1.62f,
                    point.y - levelImage.getHeight() * 0.08f,
                    mPaint
            );

            canvas.drawText(String.valueOf(level.getStarsToUnlock() - totalStars), //text
                    point.x + levelImage.getWidth() / 1.6f + lockImageCurrent.getWidth(), //offset x
                    point.y + levelImage.getHeight() / 2.1f, //offset y
                    mTextLockPaint); //paint
        } else if (level.getStarsToUnlock() > totalStars) {
            Bitmap lockImage = mLevelImages.get("lock");
            canvas.drawBitmap(lockImage,
                    point.x + levelImage.getWidth() / 3,
                    point.y - levelImage.getHeight() * 0.05f,
                    mPaint
            );

            canvas.drawText(String.valueOf(level.getStarsToUnlock() - totalStars), //text
                    point.x + levelImage.getWidth() / 2.5f + lockImage.getWidth(), //offset x
                    point.y + levelImage.getHeight() / 2.0f, //offset y
                    mTextLockPaint); //paint
        }
    }

    /**
     * Up to three star icons are drawn, one per star earned. The first is centred 1.75 radii above
     * the centre; the second and third sit to its left and right, 0.2 radii lower. With a star
     * width of 20, their left edges are at x - 10, x - 28 and x + 8, so each side star overlaps
     * the middle one by 2 px.
     */
    private void drawStars(Canvas canvas, GameLevel level, Point point) {
        Bitmap yellowStars = mLevelImages.get("star");
        if (level.getStars() > 0) {
            canvas.drawBitmap(yellowStars,
                    point.x - yellowStars.getWidth() * 0.5f,
                    point.y - mCircleRadius * 1.75f,
                    mPaint
            );
        }
        if (level.getStars() > 1) {
            canvas.drawBitmap(yellowStars,
                    point.x - yellowStars.getWidth() * 1.4f,
                    point.y - mCircleRadius * 1.55f,
                    mPaint
            );
        }
        if (level.getStars() > 2) {
            canvas.drawBitmap(yellowStars,
                    point.x + yellowStars.getWidth() * 0.4f,
                    point.y - mCircleRadius * 1.55f,
                    mPaint
            );
        }
    }
}

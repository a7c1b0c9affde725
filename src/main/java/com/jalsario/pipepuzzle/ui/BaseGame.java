/*
 * Builds a grid of pipe cells off the main thread, hands the finished layout to a GameListener,
 * and then runs play: touching an inner cell turns its pipe a quarter turn, counts a move and,
 * once the turn animation stops, checks the board for a win. mGameCells is filled only by the
 * build task, so cell lookups and touches depend on buildField having finished. mIsRotatingPipe is
 * a lock shared by the touch handler, checkForWin and onAddTurns: each turn sets it, and it is
 * cleared only when play may go on. Hint display animates board pipes toward the level's solution
 * angles and back.
 */
package com.jalsario.pipepuzzle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.games.IGame;
import com.jalsario.pipepuzzle.local.DataManager;
import com.jalsario.pipepuzzle.model.GameCell;
import com.jalsario.pipepuzzle.model.GameLevel;
import com.jalsario.pipepuzzle.utils.Analytics;
import com.jalsario.pipepuzzle.utils.AnimationUtils;
import com.jalsario.pipepuzzle.utils.GameImages;
import com.jalsario.pipepuzzle.utils.SoundUtils;
import com.jalsario.pipepuzzle.utils.answer_checker.AnswerCheckResult;
import com.jalsario.pipepuzzle.utils.answer_checker.AnswerCheckUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseGame extends View implements IGame {

    /**
     * Tag put on the inner grid layout built in BuildFieldTask, so other code can find the grid by
     * tag.
     */
    public static final String GAME_FIELD_TAG = "gameField";
    public static final long CORRECT_ANSWER_REVEAL_DURATION = 300;
    private static final int FIELD_KOEF = 9;

    /**
     * One cell per grid position, added row by row (top row first, left to right); null until
     * BuildFieldTask.doInBackground runs.
     */
    protected List<GameCell> mGameCells;
    private int mColumnsCount;
    private int mRowCount;
    protected GameLevel mLevelStates;
    protected GameListener mGameListener;
    /**
     * Image resource ids by key; the build task reads the "background" entry and
     * GameImages.getImageFromType picks pipe images from it.
     */
    private Map<String, Integer> mGameImages;
    /**
     * Field size in pixels; every row height, cell width and background crop is derived from these
     * two values.
     */
    private int mFieldHeight;
    private int mFieldWidth;
    /**
     * Moves used so far: each accepted touch adds one, onAddTurns subtracts, and a failed level
     * sets it to -1.
     */
    protected int mMovesCount;
    /**
     * Set through setPack; the first pack never gets the offer to buy moves.
     */
    protected int mLevelsPack;
    /**
     * True from the start of a turn until checkForWin or onAddTurns releases it; while true,
     * touches are ignored.
     */
    protected boolean mIsRotatingPipe;
    /**
     * Starts as the level's turn count; onAddTurns can replace it with 20.
     */
    protected int mMaxMoves;
    /**
     * Cells on the water path, taken from the answer checker after a win.
     */
    protected List<GameCell> mWaterCells;

    /**
     * Stores its inputs only; the field is not built until buildField is called. levelStates must
     * be non-null, since its turn count is read here.
     */
    public BaseGame(Context context, GameListener gameListener, GameLevel levelStates, Map<String,
            Integer> images, int fieldHeight, int fieldWidth, int columns, int rows) {
        super(context);
        this.mGameListener = gameListener;
        this.mLevelStates = levelStates;
        this.mGameImages = images;
        this.mFieldHeight = fieldHeight;
        this.mFieldWidth = fieldWidth;
        this.mMaxMoves = mLevelStates.getTurns();
        this.mColumnsCount = columns;
        this.mRowCount = rows;
    }

    @Override
    public void buildField() {
        BuildFieldTask task = new BuildFieldTask(mLevelStates, mGameImages);
        task.execute();
    }

    /**
     * Hook for subclasses, run right after onFieldReady, and only when a listener is set.
     */
    protected void onBuildFieldCompleted() {

    }

    /**
     * Attached only to cells in the inner rows. Acts on ACTION_DOWN alone and always returns true,
     * so the view consumes the whole gesture and one press gives at most one turn.
     */
    protected View.OnTouchListener mPipeTouchListener = new OnTouchListener() {
        public boolean onTouch(final View v, MotionEvent event) {
            if (!mIsRotatingPipe && event.getAction() == MotionEvent.ACTION_DOWN) {
                FrameLayout fl = (FrameLayout) v;
                // The sound plays before the checks below, so touching an empty cell or a fixed
                // piece still makes it.
                SoundUtils.playSound(getContext(), SoundUtils.SOUND.PIPE_SLIDE);
                if (fl.getChildCount() < 1) {
                    return true;
                }
                GameCell cell = getGameCellByViewId(v);
                // Filled pieces are fixed: they never turn and cost no move.
                if (cell.getCellType() == GameCell.CELL_TYPE_ANGLE_FILL || cell.getCellType() == GameCell.CELL_TYPE_DIRECT_FILL) {
                    return true;
                }
                // Locks the board before the animation starts; checkForWin releases it after the
                // animation ends.
                mIsRotatingPipe = true;
                // Angles step through 0, 90, 180, 270: for example 270 + 90 gives 360, which is
                // reset to 0. This relies on stored angles being multiples of 90 below 360.
                cell.setAngle(cell.getAngle() + 90);
                if (cell.getAngle() == 360) {
                    cell.setAngle(0);
                }
                // The win check waits for the animation to stop, so the result is shown only after
                // the pipe has visibly turned.
                AnimationUtils.animatePipeRotation(fl, cell, new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        checkForWin();
                    }
                });
                // The move is counted and reported at once, before the animation and the win check
                // finish.
                mMovesCount++;
                mGameListener.onPipeRotated();
            }
            return true;
        }
    };

    /**
     * Handles three outcomes. On a win the lock is kept, so the board stays frozen. With holes
     * left, the tutorial is shown and the lock is released. Otherwise the move limit decides
     * between playing on, offering moves and failing.
     */
    protected void checkForWin() {
        AnswerCheckUtils acu = new AnswerCheckUtils(mGameCells);
        AnswerCheckResult answerCorrect = acu.checkForWin();
        if (answerCorrect == AnswerCheckResult.RESULT_OK) {
            mWaterCells = acu.getPathCellList();
            SoundUtils.playSound(getContext(), SoundUtils.SOUND.LEVEL_COMPLETED);
            performGameEnd();
            Analytics.logEvent("Game", "Level Completed");
            Analytics.logEvent("Game", "Level Completed " + mLevelStates.getLevelNumber() + ", pack " + mLevelsPack);
        } else if (answerCorrect == AnswerCheckResult.HOLES_AVAILABLE) {
            mGameListener.onShowTutorial();
            mIsRotatingPipe = false;
        } else {
            // This also fires past the limit, for a move that reached it while holes were left.
            // Setting mMovesCount to -1 on failure keeps the test from matching again.
            if (mMovesCount >= mMaxMoves) {
                // When moves may be bought, the lock stays set until onAddTurns clears it.
                if (canBuyMoves() && mLevelsPack != DataManager.PACK_NUMBER_ONE) {
                    mGameListener.onCanBuyMoves();
                } else {
                    mMovesCount = -1;
                    mGameListener.onGameFailed();
                    Analytics.logEvent("Game", "Level Failed");
                    Analytics.logEvent("Game", "Level Failed " + mLevelStates.getLevelNumber() + ", pack " + mLevelsPack);
                }

            } else {
                // Under the limit, play continues.
                mIsRotatingPipe = false;
            }
        }
    }

    /**
     * True when at least 75% of the solution cells already have the right orientation on the
     * board. Straight pipes match on quarter-turn parity, since 0 and 180 (or 90 and 270) look the
     * same: expected 90 gives turn 1, current 270 gives turn 3, and 1 % 2 == 3 % 2, so it counts.
     * Other pieces need the exact angle. For example, 8 solution cells need 6 matches. Coordinates
     * with no board cell count as misses, and an empty list gives true.
     */
    private boolean canBuyMoves() {
        int count = 0;
        for (GameCell cell : mLevelStates.getCorrectList()) {
            GameCell currentCell = findGameCellByCoords(cell.getX(), cell.getY());
            if (currentCell != null) {
                if (currentCell.getCellType() == GameCell.CELL_TYPE_DIRECT || currentCell.getCellType() == GameCell.CELL_TYPE_DIRECT_FILL) {
                    int expectedTurn = cell.getAngle() / 90;
                    int currentTurn = currentCell.getAngle() / 90;
                    if (expectedTurn % 2 == currentTurn % 2) {
                        count++;
                    }
                } else {
                    if (cell.getAngle() == currentCell.getAngle()) {
                        count++;
                    }
                }
            }
        }
        return count >= mLevelStates.getCorrectList().size() * 0.75;
    }

    private void animateArrows(final List<GameCell> arrowsList) {
        if (arrowsList.size() > 0) {
            for (int i = 0; i < arrowsList.size(); i++) {
                final int arrowCount = i;
                AnimationUtils.animateArrow(findGameCellByCoords(arrowsList.get(i).getX(),
                        arrowsList.get(i).getY()).getCellImage().getChildAt(1), new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        if (arrowCount == arrowsList.size() - 1) {
                            animateWater(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    mGameListener.onGameEnd();
                                }
                            });
                        }
                    }
                });
            }
        } else {
            animateWater(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    mGameListener.onGameEnd();
                }
            });
        }
    }

    private void animateWater(final AnimationListener.Stop listener) {
        for (GameCell cell : mWaterCells) {
            if (cell.getX() != 0 && cell.getX() != mColumnsCount - 1) {
                if (cell.getCellType() == GameCell.CELL_TYPE_DIRECT || cell.getCellType() == GameCell.CELL_TYPE_CORNER
                        || cell.getCellType() == GameCell.CELL_TYPE_THREE_WAY) {
                    FrameLayout layout = findGameCellByCoords(cell.getX(), cell.getY()).getCellImage();
                    final ImageView water = new ImageView(getContext());
                    water.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams pipeParams = new LinearLayout.LayoutParams(mFieldHeight / 12,
                            mFieldHeight / 12);
                    water.setRotation(cell.getAngle());
                    water.setVisibility(View.INVISIBLE);
                    layout.addView(water, pipeParams);
                    ViewAnimator.animate(water)
                            .onStart(new AnimationListener.Start() {
                                @Override
                                public void onStart() {
                                    water.setVisibility(View.VISIBLE);
                                }
                            })
                            .duration(1400)
                            .fadeIn()
                            .start();
                }
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onStop();
            }
        }, 2100);
    }

    /**
     * Default end of a won level reports straight to the listener; subclasses may override it.
     */
    protected void performGameEnd() {
        mGameListener.onGameEnd();
    }

    /**
     * Each cell's FrameLayout carries its own GameCell as tag, so comparing tags by reference
     * finds the touched cell. Returns null when no cell matches.
     */
    protected GameCell getGameCellByViewId(final View v) {
        for (GameCell cell : mGameCells) {
            if (cell.getCellImage().getTag() == v.getTag()) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Linear scan where x is the column and y the row; returns null for coordinates outside the
     * grid or before the field is built.
     */
    protected GameCell findGameCellByCoords(int x, int y) {
        for (GameCell cell : mGameCells) {
            if (cell.getX() == x && cell.getY() == y) {
                return cell;
            }
        }
        return null;
    }

    @Override
    public GameCell getGameCellByCoords(int x, int y) {
        return findGameCellByCoords(x, y);
    }

    @Override
    public void setPack(int pack) {
        mLevelsPack = pack;
    }

    /**
     * For each solution cell in the inner rows, animates the board pipe toward the solution angle.
     * Fixed filled pieces and cells with no pipe view are skipped, and so are the first and last
     * rows, which hold the source and receiver.
     */
    @Override
    public void showCorrectPath() {
        for (GameCell cell : mLevelStates.getCorrectList()) {
            if (cell.getY() == 0 || cell.getY() == mRowCount - 1) {
                continue;
            }
            GameCell gameCell = findGameCellByCoords(cell.getX(), cell.getY());
            if (gameCell == null || gameCell.getCellType() == GameCell.CELL_TYPE_DIRECT_FILL
                    || gameCell.getCellType() == GameCell.CELL_TYPE_ANGLE_FILL) {
                continue;
            }
            View pipe = gameCell.getCellImage().getChildAt(0);
            if (pipe != null) {
                AnimationUtils.animatePipeHintRotation(gameCell.getCellImage(), cell, gameCell, true);
            }
        }
    }

    /**
     * Mirrors showCorrectPath with the two cells swapped and false as the last argument, so the
     * same pipes are animated back from the hint.
     */
    @Override
    public void hideCorrectPath() {
        for (GameCell cell : mLevelStates.getCorrectList()) {
            if (cell.getY() == 0 || cell.getY() == mRowCount - 1) {
                continue;
            }
            GameCell gameCell = findGameCellByCoords(cell.getX(), cell.getY());
            if (gameCell == null || gameCell.getCellType() == GameCell.CELL_TYPE_DIRECT_FILL
                    || gameCell.getCellType() == GameCell.CELL_TYPE_ANGLE_FILL) {
                continue;
            }
            FrameLayout layout = gameCell.getCellImage();
            View pipe = layout.getChildAt(0);
            if (pipe != null) {
                AnimationUtils.animatePipeHintRotation(gameCell.getCellImage(), gameCell, cell, false);
            }
        }
    }

    /**
     * Gives turns back by lowering the used count rather than raising the limit: limit 20, used
     * 20, add 5 gives a count of 15, so 5 more moves. After a failure the count is -1, so -1 - 5 =
     * -6 is clamped to 0 and the limit becomes 20. Either way the lock is released so touches work
     * again.
     */
    public void onAddTurns(int turns) {
        mMovesCount -= turns;
        if (mMovesCount < 0) {
            mMovesCount = 0;
            mMaxMoves = 20;
        }
        mIsRotatingPipe = false;
    }

    /**
     * Callbacks through which the game reports to its host screen.
     */
    public interface GameListener {
        void onPipeRotated();

        void onGameEnd();

        void onUpdateUi();

        void onShowCorrectPath();

        void onHideCorrectPath();

        void onGameFailed();

        void onCanBuyMoves();

        /**
         * Receives the outer horizontal container (side strips plus grid) and constraint params
         * that place it between the finish and start lines.
         */
        void onFieldReady(LinearLayout linearLayout, ConstraintLayout.LayoutParams contaierParams);

        void onShowTutorial();

        void onTutorialDone(String hint);
    }


    /**
     * Creates all cell views and bitmaps in doInBackground and delivers the result in
     * onPostExecute. Before then the containerParams and linearLayout fields stay null.
     */
    private class BuildFieldTask extends AsyncTask<Void, Void, Void> {
        private GameLevel level;
        private Map<String, Integer> gameImages;
        private ConstraintLayout.LayoutParams containerParams;
        private LinearLayout linearLayout;

        public BuildFieldTask(GameLevel level, Map<String, Integer> gameImages) {
            this.level = level;
            this.gameImages = gameImages;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            mGameCells = new ArrayList<>();
            // End rows get 20% of an average row. For example, a height of 1003 and 10 rows gives
            // 1003 / 10 = 100, so 20; rowWidth = (1003 - 40) / 8 = 120; the remainder is 1003 - 40
            // - 960 = 3, so the end rows become 21 and one pixel is still left over.
            int firstRowHeight = (int) (mFieldHeight / mRowCount * 0.2);
            // Serves as both the height of every inner row and the width of every cell, so inner
            // cells are square.
            final int rowWidth = (mFieldHeight - firstRowHeight * 2) / (mRowCount - 2);
            final int height = mFieldHeight - firstRowHeight * 2 - rowWidth * (mRowCount - 2);
            // Pixels lost to integer division go to the first and last rows
            firstRowHeight += height / 2;
            // Running top offset of the current row, used to pick the matching slice of the
            // background.
            int topPosition = 0;
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);

            // The background is decoded once; each cell gets a crop of it.
            Bitmap yellowBitmap = BitmapFactory.decodeResource(getResources(), gameImages.get("background"));

            // Iterating rows
            for (int i = 0; i < mRowCount; i++) {
                int rowHeight = rowWidth;
                if (i == 0 || i == mRowCount - 1) {
                    rowHeight = firstRowHeight;
                }
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, rowHeight);
                row.setLayoutParams(rowParams);
                // Centers the grid horizontally: a width of 1080 with 7 columns of 120 gives a
                // start of (1080 - 840) / 2 = 120.
                int leftPosition = (mFieldWidth - mColumnsCount * rowWidth) / 2;

                // Iterating columns
                for (int j = 0; j < mColumnsCount; j++) {
                    final FrameLayout cellView = new FrameLayout(getContext());
                    LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(rowWidth, rowHeight);

                    // Only inner rows can be turned; the end rows hold the source and receiver.
                    if (i != 0 && i != mRowCount - 1) {
                        cellView.setOnTouchListener(mPipeTouchListener);
                    }

                    // Maps the cell's rectangle in field pixels to bitmap pixels by the
                    // bitmap-to-field ratio, so that, for example, a bitmap twice the field's
                    // height turns a 120-pixel row into a 240-pixel crop. The crop must stay
                    // inside the bitmap, or Bitmap.createBitmap throws.
                    int bitmapHeight = yellowBitmap.getHeight() * rowHeight / mFieldHeight;
                    int bitmapTop = yellowBitmap.getHeight() * topPosition / mFieldHeight;
                    int bitmapLeft = yellowBitmap.getWidth() * leftPosition / mFieldWidth;
                    int bitmapWidth = yellowBitmap.getWidth() * rowWidth / mFieldWidth;
                    Bitmap croppedYellowBitmap = Bitmap.createBitmap(yellowBitmap, bitmapLeft,
                            bitmapTop, bitmapWidth, bitmapHeight);
                    // x is the column index and y the row index.
                    GameCell cell = new GameCell(j, i, cellView, croppedYellowBitmap);
                    // The cell itself becomes the view's tag, which getGameCellByViewId relies on.
                    cell.getCellImage().setTag(cell);
                    row.addView(cellView, cellParams);
                    mGameCells.add(cell);
                    leftPosition += rowWidth;
                }
                topPosition += rowHeight;
                layout.addView(row);
            }

            containerParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            containerParams.topToBottom = R.id.finish_line;
            containerParams.bottomToTop = R.id.start_line;
            containerParams.startToStart = R.id.play_container;
            containerParams.endToEnd = R.id.play_container;
            linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            ImageView yellowLeft = new ImageView(getContext());
            // The side margin is converted from field pixels to bitmap pixels; the left strip is
            // cut from the left edge, the right strip from the right edge, and both are stretched
            // to the full field height.
            int yellowWidth = (mFieldWidth - mColumnsCount * rowWidth) / 2;
            yellowWidth = yellowBitmap.getWidth() * yellowWidth / mFieldWidth;
            yellowLeft.setImageBitmap(Bitmap.createBitmap(yellowBitmap, 0, 0, yellowWidth, yellowBitmap.getHeight()));
            yellowLeft.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams yellowLeftParams = new LinearLayout.LayoutParams((mFieldWidth - mColumnsCount
                    * rowWidth) / 2, mFieldHeight);
            ImageView yellowRight = new ImageView(getContext());
            yellowRight.setImageBitmap(Bitmap.createBitmap(yellowBitmap, yellowBitmap.getWidth() - yellowWidth,
                    0, yellowWidth, yellowBitmap.getHeight()));
            yellowRight.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams yellowRightParams = new LinearLayout.LayoutParams((mFieldWidth - mColumnsCount
                    * rowWidth) / 2, mFieldHeight);
            // The grid is exactly columns × rowWidth wide, between the two side strips.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mColumnsCount * rowWidth, mFieldHeight);
            linearLayout.addView(yellowLeft, yellowLeftParams);
            linearLayout.addView(layout, layoutParams);
            linearLayout.addView(yellowRight, yellowRightParams);
            layout.setTag(GAME_FIELD_TAG);
            linearLayout.setId(R.id.game_field_container);
            layout.setId(R.id.game_field_container2);

            // Placing the level's starting pipes
            for (GameCell cell : level.getStartList()) {
                GameCell currentCell = findGameCellByCoords(cell.getX(), cell.getY());
                currentCell.setCellType(cell.getCellType());
                currentCell.setAngle(cell.getAngle());
                if (currentCell.getCellType() != GameCell.CELL_TYPE_EMPTY) {
                    final GameView pipe = new GameView(getContext());
                    LinearLayout.LayoutParams pipeParams;
                    // Source and receiver sit in the short end rows, so their pipe view takes that
                    // row's height; other pipes are square.
                    if (currentCell.getCellType() == GameCell.CELL_TYPE_RECEIVER || currentCell.getCellType() == GameCell.CELL_TYPE_SOURCE) {
                        pipeParams = new LinearLayout.LayoutParams(rowWidth, firstRowHeight);
                    } else {
                        pipeParams = new LinearLayout.LayoutParams(rowWidth, rowWidth);
                    }
                    int imageId = GameImages.getImageFromType(currentCell.getCellType(), mGameImages);
                    final Bitmap pipeBitmap = BitmapFactory.decodeResource(getResources(), imageId);

                    // Fixed pieces, source and receiver get the background on their cell layout
                    // and a pipe with no background. Pieces that turn get the background inside
                    // GameView, where the pipe is multiplied over it.
                    if (currentCell.getCellType() == GameCell.CELL_TYPE_ANGLE_FILL || currentCell.getCellType() == GameCell.CELL_TYPE_DIRECT_FILL ||
                            currentCell.getCellType() == GameCell.CELL_TYPE_SOURCE || currentCell.getCellType() == GameCell.CELL_TYPE_RECEIVER) {
                        currentCell.getCellImage().setBackground(new BitmapDrawable(getResources(),
                                currentCell.getCroppedYellowBitmap()));
                        pipe.setBitmaps(pipeBitmap, null);
                    } else {
                        pipe.setBitmaps(pipeBitmap, currentCell.getCroppedYellowBitmap());
                    }
                    pipe.rotate(currentCell.getAngle());
                    currentCell.getCellImage().addView(pipe, pipeParams);
                    // The pipe shares its cell's tag, so both views resolve to the same GameCell.
                    pipe.setTag(currentCell.getCellImage().getTag());
                }
            }

            // Empty cells get the cropped background
            for (GameCell cell : mGameCells) {
                if (cell.getCellType() == GameCell.CELL_TYPE_EMPTY) {
                    GameCell currentCell = findGameCellByCoords(cell.getX(), cell.getY());
                    currentCell.getCellImage().setBackground(new BitmapDrawable(getResources(), currentCell.getCroppedYellowBitmap()));
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mGameListener != null) {
                mGameListener.onFieldReady(linearLayout, containerParams);
                onBuildFieldCompleted();
            }
        }
    }
}

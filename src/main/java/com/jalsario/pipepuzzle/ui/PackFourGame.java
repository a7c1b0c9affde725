/*
 * Adds a hidden-pipe step to the PackThreeGame board on a fixed 6 by 11 grid. After the field is
 * built, one solution cell is emptied, taken out of mGameCells and painted yellow; it is chosen
 * away from the first and last rows, fill types, and fastener or hole decorations. The board then
 * lacks that cell until the player drags the pipe item onto it. Drop targets are the empty cells
 * outside the edge columns plus the hidden cell, and a correct drop puts the cell back and runs
 * checkForWin. showCorrectPath and hideCorrectPath reveal the hidden pipe for a while and undo a
 * wrong drop.
 */
package com.jalsario.pipepuzzle.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jalsario.pipepuzzle.model.GameCell;
import com.jalsario.pipepuzzle.model.GameLevel;
import com.jalsario.pipepuzzle.utils.GameImages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PackFourGame extends PackThreeGame {

    private static final int GAME_COLUMNS_COUNT = 6;
    private static final int GAME_ROW_COUNT = 11;
    private static final String TUTORIAL_HIDDEN_PIPE_TAG = "tutorial_hidden_pipe_tag";

    /**
     * True when showCorrectPath found a pipe already on the hidden cell, which tells
     * hideCorrectPath to leave it in place.
     */
    private boolean mHiddenPipeCorrectDrop;
    /**
     * The cell the last pipe was dropped on, right or wrong. showCorrectPath fades its pipe out
     * and reopens it for drops.
     */
    private GameCell mDroppedCell;
    /**
     * First set to the chosen solution entry, then replaced by the board cell at the same
     * coordinates.
     */
    private GameCell mHiddenPipe;

    private HiddenPipeListener mHiddenPipeListener;

    private View.OnDragListener mHiddenPipeDragListener;

    public PackFourGame(Context context,
                        BaseGame.GameListener listener,
                        GameLevel levelStates,
                        Map<String, Integer> images,
                        int height,
                        int width) {
        super(context, listener, levelStates, images, height, width, GAME_COLUMNS_COUNT, GAME_ROW_COUNT);
    }

    @Override
    protected void onBuildFieldCompleted() {
        super.onBuildFieldCompleted();
        mHiddenPipeCorrectDrop = false;
        mHiddenPipeDragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // accepts only drags of the hidden pipe item
                        if (!event.getClipDescription().getLabel().equals("hidden_pipe_item")) {
                            // Returning false here means this view gets no further events for that
                            // drag.
                            return false;
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:
                        FrameLayout container = (FrameLayout) view;

                        //remove listeners
                        container.setOnDragListener(null);
                        // With both listeners gone, a cell holds at most one dropped pipe until
                        // showCorrectPath restores its drag listener.
                        container.setOnTouchListener(null);

                        //add images on cell
                        ImageView hiddenPipe = new ImageView(getContext());
                        hiddenPipe.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // The image and angle always come from the hidden pipe, whichever cell
                        // receives it, so a wrong drop shows the right piece in the wrong place.
                        hiddenPipe.setImageResource(GameImages.getHiddenPipeImageFromType(mHiddenPipe.getCellType()));
                        hiddenPipe.setRotation(mHiddenPipe.getAngle());
                        container.addView(hiddenPipe);

                        //find the cell the pipe was dropped on
                        GameCell currentCell = getGameCellByViewId(view);
                        // When the view maps to no board cell, the drop counts as landing on the
                        // hidden pipe's cell and therefore as correct.
                        if (currentCell == null)
                            currentCell = mHiddenPipe;

                        //notify about drop
                        mHiddenPipeListener.onDrop();

                        //check if drops on correct cell
                        if ((currentCell.getX() == mHiddenPipe.getX() && currentCell.getY() == mHiddenPipe.getY())) {
                            // Matching coordinates put the hidden cell back into mGameCells, so
                            // checkForWin below sees it again; a wrong drop leaves it out.
                            mGameCells.add(mHiddenPipe);
                        }

                        mGameListener.onUpdateUi();

                        //mark tutorial as done
                        mGameListener.onTutorialDone(TUTORIAL_HIDDEN_PIPE_TAG);

                        //check for win
                        checkForWin();

                        //set drop cell
                        mDroppedCell = currentCell;
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        break;
                    default:
                        return false;
                }
                return true;
            }
        };
        selectHiddenPipe();
    }

    private void selectHiddenPipe() {
        // Candidates are shuffled and also drawn at random, and the loop repeats until one passes
        // every filter.
        Random random = new Random(System.currentTimeMillis());
        List<GameCell> corrects = new ArrayList<>();
        corrects.addAll(mLevelStates.getCorrectList());
        Collections.shuffle(corrects);
        //exclude cells on rows 0 and 10 and cells of types 6 and 7
        GameCell toHide;
        //check if there are no hole or fastener element on cell
        do {
            toHide = corrects.get(random.nextInt(corrects.size()));
            if (toHide.getY() == 0 || toHide.getY() == 10 ||
                    toHide.getCellType() == GameCell.CELL_TYPE_ANGLE_FILL ||
                    toHide.getCellType() == GameCell.CELL_TYPE_DIRECT_FILL) continue;
            // Decorations are checked through view tags on the board cell at the candidate's
            // coordinates.
            GameCell gameCell = getGameCellByCoords(toHide.getX(), toHide.getY());
            if (gameCell.getCellImage().findViewWithTag("fastening_element") != null ||
                    gameCell.getCellImage().findViewWithTag("hole_element") != null) {
                continue;
            }
            // Setting mHiddenPipe is what ends the loop; every rejected candidate skips this line
            // via continue.
            mHiddenPipe = toHide;
        } while (mHiddenPipe == null);

        GameCell tempCell = getGameCellByCoords(mHiddenPipe.getX(), mHiddenPipe.getY());
        // The board cell takes the solution angle, which the drop handler and the reveal later use
        // to rotate the pipe image.
        tempCell.setAngle(toHide.getAngle());
        tempCell.getCellImage().removeAllViews();
        // Removing the cell from mGameCells takes it out of the board state and also keeps the
        // loop below from reaching it, so its drag listener is added separately afterwards.
        mGameCells.remove(tempCell);
        tempCell.getCellImage().setBackground(new BitmapDrawable(getResources(), tempCell.getCroppedYellowBitmap()));
        mHiddenPipe = tempCell;
        // The listener is called without a null check, so setHiddenPipeDropListener must run
        // before onBuildFieldCompleted.
        mHiddenPipeListener.onHiddenPipeSelected(mHiddenPipe);

        //set drag listener to empty cell views outside the first and last columns
        for (GameCell cell : mGameCells) {
            // Columns 0 and 5 are the first and last of the six columns. Cells that still hold
            // child views are skipped.
            if (cell.getCellImage().getChildCount() == 0 && cell.getX() != 0 && cell.getX() != 5) {
                cell.getCellImage().setOnDragListener(mHiddenPipeDragListener);
            }
        }
        mHiddenPipe.getCellImage().setOnDragListener(mHiddenPipeDragListener);
    }

    public void setHiddenPipeDropListener(HiddenPipeListener hiddenPipeListener) {
        mHiddenPipeListener = hiddenPipeListener;
    }

    @Override
    public void showCorrectPath() {
        super.showCorrectPath();
        final FrameLayout container = mHiddenPipe.getCellImage();
        mGameListener.onShowCorrectPath();
        //add pipe view on cell if there is no one
        if (container.getChildCount() == 0) {
            // An empty hidden cell means there has been no correct drop yet. A pipe is added for
            // display only and flagged so that hideCorrectPath removes it again.
            mHiddenPipeCorrectDrop = false;
            final ImageView hiddenPipe = new ImageView(getContext());
            hiddenPipe.setScaleType(ImageView.ScaleType.FIT_CENTER);
            hiddenPipe.setImageResource(GameImages.getHiddenPipeImageFromType(mHiddenPipe.getCellType()));
            hiddenPipe.setRotation(mHiddenPipe.getAngle());
            // The pipe stays invisible until the 300 ms fade-in starts, so it does not appear at
            // full opacity first.
            hiddenPipe.setVisibility(INVISIBLE);
            container.addView(hiddenPipe);
            ViewAnimator.animate(hiddenPipe)
                    .duration(300)
                    .fadeIn()
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            hiddenPipe.setVisibility(VISIBLE);
                        }
                    })
                    .start();
            // A wrong drop is undone here. Its pipe fades out over 500 ms, then the cell is
            // emptied and gets its drag listener back; the listener is told of the reset at once,
            // before the fade ends.
            if (mDroppedCell != null && mDroppedCell.getCellImage().getChildAt(0) != null) {
                ViewAnimator.animate(mDroppedCell.getCellImage().getChildAt(0))
                        .duration(500)
                        .fadeOut()
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                mDroppedCell.getCellImage().removeAllViews();
                                mDroppedCell.getCellImage().setOnDragListener(mHiddenPipeDragListener);
                                mGameCells.remove(mHiddenPipe);
                            }
                        })
                        .start();
                mHiddenPipeListener.onHiddenPipeReset();
            }
        } else {
            // The hidden cell already holds the player's pipe, so hideCorrectPath must leave it.
            mHiddenPipeCorrectDrop = true;
        }
    }

    @Override
    public void hideCorrectPath() {
        super.hideCorrectPath();
        final FrameLayout container = mHiddenPipe.getCellImage();
        mGameListener.onHideCorrectPath();
        //remove pipe view
        if (!mHiddenPipeCorrectDrop && container.getChildAt(0) != null) {
            // Only a pipe added by showCorrectPath is faded out and removed; a correctly dropped
            // one stays.
            ViewAnimator.animate(container.getChildAt(0))
                    .duration(300)
                    .fadeOut()
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            container.removeAllViews();
                        }
                    })
                    .start();
        }

    }

    public interface HiddenPipeListener {

        void onHiddenPipeSelected(GameCell gameCell);

        void onDrop();

        void onHiddenPipeReset();
    }
}

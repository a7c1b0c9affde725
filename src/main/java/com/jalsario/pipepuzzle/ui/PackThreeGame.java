/*
 * Runs the third-pack pipe puzzle on top of BaseGame, adding holes and fasteners to the field.
 * Touching a pipe turns it 90 degrees, unless the cell holds a fastener or is a source or sink.
 * Once the base class has built the field, generateAdvancedPipes picks random straight pipes to
 * get holes and, from level 52 on, random pipes to get fasteners. Each such cell gets a drag
 * listener that accepts only the matching dragged item (a patch or a wrench), removes the element,
 * charges gems and refreshes the UI. In pack three, levels 51 and 52 instead place one element at
 * fixed coordinates and report tutorial completion to the listener.
 */
package com.jalsario.pipepuzzle.ui;

import android.content.Context;
import android.os.Build;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.florent37.viewanimator.AnimationListener;
import com.jalsario.pipepuzzle.R;
import com.jalsario.pipepuzzle.local.DataManager;
import com.jalsario.pipepuzzle.model.GameCell;
import com.jalsario.pipepuzzle.model.GameLevel;
import com.jalsario.pipepuzzle.utils.AnimationUtils;
import com.jalsario.pipepuzzle.utils.SoundUtils;
import com.jalsario.pipepuzzle.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PackThreeGame extends BaseGame {

    /**
     * Grid size passed to the base class by the short constructor: 10 rows by 6 columns.
     */
    private static final int GAME_ROW_COUNT = 10;
    private static final int GAME_COLUMNS_COUNT = 6;

    /**
     * Inclusive bounds of the random percentage of eligible pipes (straight, corner and three-way)
     * that get a fastener.
     */
    public static final int MIN_FIXED_PIPES_PERCENT = 3;
    public static final int MAX_FIXED_PIPES_PERCENT = 7;

    /**
     * Inclusive bounds of the random percentage of straight pipes that get a hole.
     */
    public static final int MIN_HOLES_PERCENT = 6;
    public static final int MAX_HOLES_PERCENT = 20;

    /**
     * Tags for the child image views inside a cell's FrameLayout, so that findViewWithTag can find
     * a cell's hole, patch or fastener.
     */
    public static final String FASTENING_ELEMENT = "fastening_element";
    public static final String HOLE_ELEMENT = "hole_element";
    public static final String PATCH_ELEMENT = "patch_element";
    /**
     * Labels that the drag listeners compare against the clip description of a drag, so that a
     * hole reacts only to a patch and a fastener only to a wrench.
     */
    public static final String PATCH_ITEM_TAG = "patch_item";
    public static final String WRENCH_ITEM_TAG = "wrench_item";
    public static final String TUTORIAL_PATCH_CELL_TAG = "tutorial_patch_cell_tag";
    private static final String TUTORIAL_WRENCH_CELL_TAG = "tutorial_wrench_cell_tag";

    /**
     * Gems taken through DataManager.addGems each time a wrench or patch is dropped on a cell.
     */
    public static final int WRENCH_PRICE = 1;
    public static final int PATCH_PRICE = 1;

    /**
     * The patch tutorial places its single hole at (4, 2) on level 51, and the wrench tutorial
     * places its fastener at (4, 1) on level 52, both only in pack three.
     */
    public static final int PATCH_TUTORIAL_LEVEL_NUMBER = 51;
    public static final int PATCH_TUTORIAL_X = 4;
    public static final int PATCH_TUTORIAL_Y = 2;
    public static final int WRENCH_TUTORIAL_LEVEL_NUMBER = 52;
    public static final int WRENCH_TUTORIAL_Y = 1;
    public static final int WRENCH_TUTORIAL_X = 4;

    /**
     * Uses the default 6-column, 10-row grid.
     */
    public PackThreeGame(Context context, GameListener gameListener, GameLevel levelStates,
                         Map<String, Integer> pipesImages, int height, int width) {
        this(context, gameListener, levelStates, pipesImages, height, width,
                GAME_COLUMNS_COUNT, GAME_ROW_COUNT);
    }

    /**
     * Lets the caller choose the grid size, then assigns the inherited mPipeTouchListener field
     * with the rotation handler below.
     */
    public PackThreeGame(Context context, GameListener gameListener, GameLevel
            levelStates, Map<String, Integer> pipesImages, int height, int width,
                         int gameColumnsCount, int gameRowCount) {
        super(context, gameListener, levelStates, pipesImages, height, width,
                gameColumnsCount, gameRowCount);

        mPipeTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While mIsRotatingPipe is true, touches do nothing but are still consumed, so a
                // second tap cannot start a rotation while one is running.
                if (!mIsRotatingPipe) {
                    switch (motionEvent.getAction()) {
                        // Only ACTION_DOWN turns a pipe; every other action falls through to
                        // performClick.
                        case MotionEvent.ACTION_DOWN:
                            FrameLayout cellImage = (FrameLayout) view;
                            //запрещаем крутить ячейку с фиксатором
                            if (cellImage.findViewWithTag(FASTENING_ELEMENT) != null) {
                                return true;
                            }
                            SoundUtils.playSound(getContext(), SoundUtils.SOUND.PIPE_SLIDE);
                            // A cell with no child views has nothing to turn.
                            if (cellImage.getChildCount() >= 1) {
                                GameCell cell = getGameCellByViewId(view);
                                //нельзя вращать источник и сток
                                if (cell.getCellType() != GameCell.CELL_TYPE_ANGLE_FILL &&
                                        cell.getCellType() != GameCell.CELL_TYPE_DIRECT_FILL) {
                                    mIsRotatingPipe = true;
                                    // The angle moves up in steps of 90 and 360 wraps back to 0,
                                    // so 270 becomes 0 on the next tap.
                                    cell.setAngle(cell.getAngle() + 90);
                                    if (cell.getAngle() == 360) {
                                        cell.setAngle(0);
                                    }
                                    // The win check runs in the animation's stop callback, so it
                                    // sees the pipe only after it has finished turning.
                                    AnimationUtils.animatePipeRotation(cellImage, cell,
                                            new AnimationListener.Stop() {
                                                @Override
                                                public void onStop() {
                                                    PackThreeGame.this.checkForWin();
                                                }
                                            });
                                    // The move counter and the listener callback are updated only
                                    // for an accepted rotation, not for taps on locked, source or
                                    // sink cells.
                                    mMovesCount++;
                                    mGameListener.onPipeRotated();
                                }
                            }
                            break;
                        default: {
                        }
                    }
                    // A tap on a fastened cell returns before this line, so performClick is
                    // skipped in that case.
                    view.performClick();
                }
                // Returns true every time so that the cell keeps receiving this touch's events.
                return true;
            }
        };
    }

    @Override
    protected void onBuildFieldCompleted() {
        // Calls the base build step first because generateAdvancedPipes reads mGameCells and each
        // cell's image view.
        super.onBuildFieldCompleted();
        generateAdvancedPipes(mLevelStates.getLevelNumber());
    }

    /**
     * Генерируем трубы с заплатами и фиксаторами
     * @param levelNumber номер уровня
     */
    protected void generateAdvancedPipes(int levelNumber) {
        // One listener is shared by every hole cell, and it reads the hole from whichever view the
        // event targets.
        View.OnDragListener patchDragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // Returning true only for a patch drag means only hole cells take part in
                        // that drag and get its drop; wrench drags are refused here.
                        if (event.getClipDescription().getLabel().equals(PATCH_ITEM_TAG)) {
                            AnimationUtils.animatePulse(getContext(),
                                    (ImageView) v.findViewWithTag(PackThreeGame.HOLE_ELEMENT),
                                    R.color.no_answer, R.color.correct_answer);
                            return true;
                        }
                        return false;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        return true;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        return true;
                    case DragEvent.ACTION_DRAG_ENDED:
                        // Above API 23 the hole pulses back to its normal colour, and on older
                        // versions its colour filter is simply cleared.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            AnimationUtils.animatePulse(getContext(),
                                    (ImageView) v.findViewWithTag(PackThreeGame.HOLE_ELEMENT),
                                    R.color.correct_answer, R.color.no_answer);
                        } else {
                            ((ImageView) v.findViewWithTag(PackThreeGame.HOLE_ELEMENT)).setColorFilter(null);
                        }
                        return true;
                    case DragEvent.ACTION_DROP:
                        FrameLayout itemContainer = (FrameLayout) v;
                        // Reads the rotation before removing the hole so that the patch can be
                        // drawn at the same angle.
                        float holeRotation = itemContainer.findViewWithTag(PackThreeGame.HOLE_ELEMENT).getRotation();
                        itemContainer.removeView(itemContainer.findViewWithTag(PackThreeGame.HOLE_ELEMENT));
                        // Detaching the listener stops the patched cell from accepting another
                        // patch or pulsing on later drags.
                        itemContainer.setOnDragListener(null);
                        ImageView patchImage = new ImageView(getContext());
                        patchImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        patchImage.setImageResource(R.drawable.level_patch);
                        patchImage.setRotation(holeRotation);
                        patchImage.setTag(PackThreeGame.PATCH_ELEMENT);
                        itemContainer.addView(patchImage);
                        // Charges PATCH_PRICE, refreshes the UI so that the new gem count shows,
                        // then runs the win check again now that the cell has changed.
                        DataManager.getInstance().addGems(-PATCH_PRICE);
                        mGameListener.onUpdateUi();
                        checkForWin();
                        // The tag is this string only on the tutorial cell; every other cell carries
                        // its GameCell, set in BaseGame.
                        if (itemContainer.getTag().equals(PackThreeGame.TUTORIAL_PATCH_CELL_TAG)) {
                            mGameListener.onTutorialDone(TUTORIAL_PATCH_CELL_TAG);
                        }

                        return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                        return true;
                    default:
                        return false;
                }
            }
        };

        // A fresh Random with no seed, so the number and place of holes and fasteners differ on
        // each build.
        Random rand = new Random();

        // Corner and three-way pipes can get fasteners, but only straight pipes can get holes;
        // sources, sinks and other types get neither.
        List<GameCell> cellsWithFastenerCells = new ArrayList<>();
        List<GameCell> cellsWithHolesCells = new ArrayList<>();
        List<GameCell> correctCells = new ArrayList<>();
        for (GameCell cell : this.mGameCells) {
            if (cell.getCellType() == GameCell.CELL_TYPE_DIRECT
                    || cell.getCellType() == GameCell.CELL_TYPE_CORNER
                    || cell.getCellType() == GameCell.CELL_TYPE_THREE_WAY) {
                cellsWithFastenerCells.add(cell);

            }
            if (cell.getCellType() == GameCell.CELL_TYPE_DIRECT) {
                cellsWithHolesCells.add(cell);

            }
        }
        // Straight pipes from the level's correct list, used to make sure at least one hole lands
        // on the solution path.
        for (GameCell cell : mLevelStates.getCorrectList()) {
            if (cell.getCellType() == GameCell.CELL_TYPE_DIRECT) {
                correctCells.add(cell);
            }
        }

        // Picks a percentage from 6 to 20 inclusive. Adding 0.5 before Math.round gives
        // floor(share) + 1. For example, 12 straight pipes at 15% is 1.8, then 2.3, which rounds
        // to 2. Ten pipes at 10% is 1.0, then 1.5, which rounds to 2. With no straight pipes at
        // all, 0.5 still rounds to 1.
        int holesPercent = MIN_HOLES_PERCENT + rand.nextInt(MAX_HOLES_PERCENT - MIN_HOLES_PERCENT + 1);
        double holesCountDouble = cellsWithHolesCells.size() * holesPercent;
        holesCountDouble /= 100;
        holesCountDouble += 0.5;
        int holesCount = (int) Math.round(holesCountDouble);

        int currentDroppedHolesCount = 0;

        // The patch tutorial uses the fixed cell only and places no random holes.
        if (mLevelStates.getLevelNumber() == PATCH_TUTORIAL_LEVEL_NUMBER && mLevelsPack == DataManager.PACK_NUMBER_THREE) {
            GameCell tutorialCcell = findGameCellByCoords(PATCH_TUTORIAL_X, PATCH_TUTORIAL_Y);
            tutorialCcell.getCellImage().setOnDragListener(patchDragListener);
            // Replacing the tag lets the drop handler tell this cell apart and report the tutorial
            // as done.
            tutorialCcell.getCellImage().setTag(TUTORIAL_PATCH_CELL_TAG);
            ViewUtils.addHole(getContext(), tutorialCcell);

        } else {
            // If the correct list has no straight pipe, this branch is skipped and the level gets
            // no holes at all.
            if (correctCells.size() > 0) {
                //на правильной цепи должна появиться хотя бы одна дырка
                int correctCellIndex = rand.nextInt(correctCells.size());
                GameCell currentCorrectCell = correctCells.get(correctCellIndex);
                // The correct-list entry is matched to the live field cell by its coordinates,
                // because the field cell is the one whose image gets the hole and the listener.
                GameCell correctCell = findGameCellByCoords(currentCorrectCell.getX(), currentCorrectCell.getY());
                correctCell.getCellImage().setOnDragListener(patchDragListener);
                ViewUtils.addHole(getContext(), correctCell);
                // Removing the chosen cell keeps the loop below from putting a second hole on it.
                cellsWithHolesCells.remove(correctCell);
                currentDroppedHolesCount = 1;
                // One hole is already placed, so holesCount - 1 more are drawn. Each one is
                // removed from the list after use, so no cell gets two holes.
                for (int i = 0; i < holesCount - currentDroppedHolesCount; i++) {
                    int index = rand.nextInt(cellsWithHolesCells.size());
                    GameCell gameCell = cellsWithHolesCells.get(index);
                    ViewUtils.addHole(getContext(), gameCell);
                    gameCell.getCellImage().setOnDragListener(patchDragListener);
                    cellsWithHolesCells.remove(gameCell);
                }
            }
        }

        // Fasteners appear only from level 52 on. This check uses the levelNumber parameter, which
        // onBuildFieldCompleted fills from mLevelStates.
        if (levelNumber >= WRENCH_TUTORIAL_LEVEL_NUMBER) {
            // Same rounding as for holes, with a percentage from 3 to 7. For example, 30 eligible
            // pipes at 5% is 1.5, then 2.0, which gives 2 fasteners.
            int fastenerPercent = MIN_FIXED_PIPES_PERCENT + rand.nextInt(MAX_FIXED_PIPES_PERCENT - MIN_FIXED_PIPES_PERCENT + 1);
            double fastenerCountDouble = cellsWithFastenerCells.size() * fastenerPercent;
            fastenerCountDouble /= 100;
            fastenerCountDouble += 0.5;
            int fastenerCountInt = (int) Math.round(fastenerCountDouble);

            int currentDroppedWrenchesCount = 0;

            // The wrench tutorial places only the fixed fastener and adds no random ones.
            if (mLevelStates.getLevelNumber() == WRENCH_TUTORIAL_LEVEL_NUMBER && mLevelsPack == DataManager.PACK_NUMBER_THREE) {
                GameCell cellWithFastener = findGameCellByCoords(WRENCH_TUTORIAL_X, WRENCH_TUTORIAL_Y);
                ViewUtils.addFastening(getContext(), cellWithFastener);
                cellWithFastener.getCellImage().setTag(TUTORIAL_WRENCH_CELL_TAG);
                // This listener matches the regular fastener listener, except that its drop also
                // reports the wrench tutorial as done.
                cellWithFastener.getCellImage().setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View view, DragEvent event) {
                        switch (event.getAction()) {
                            case DragEvent.ACTION_DRAG_STARTED:
                                // Only a wrench drag is accepted, so only fastened cells receive
                                // the drop.
                                if (event.getClipDescription().getLabel().equals(PackThreeGame.WRENCH_ITEM_TAG)) {
                                    AnimationUtils.animatePulse(getContext(),
                                            (ImageView) view.findViewWithTag(PackThreeGame.FASTENING_ELEMENT),
                                            R.color.no_answer, R.color.correct_answer);
                                    return true;
                                }
                                return false;
                            case DragEvent.ACTION_DRAG_ENTERED:
                                return true;
                            case DragEvent.ACTION_DRAG_LOCATION:
                                return true;
                            case DragEvent.ACTION_DRAG_ENDED:
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                    AnimationUtils.animatePulse(getContext(),
                                            (ImageView) view.findViewWithTag(PackThreeGame.FASTENING_ELEMENT),
                                            R.color.correct_answer, R.color.no_answer);
                                } else {
                                    ((ImageView) view.findViewWithTag(PackThreeGame.FASTENING_ELEMENT)).setColorFilter(null);
                                }
                                return true;
                            case DragEvent.ACTION_DROP:
                                // Removes the fastener image and detaches the listener, so the
                                // cell can be turned again and takes no further wrench drops; then
                                // it charges WRENCH_PRICE.
                                ViewUtils.removeFastening((ViewGroup) view, view.findViewWithTag(PackThreeGame.FASTENING_ELEMENT));
                                view.setOnDragListener(null);
                                DataManager.getInstance().addGems(-WRENCH_PRICE);
                                mGameListener.onUpdateUi();
                                mGameListener.onTutorialDone(TUTORIAL_WRENCH_CELL_TAG);
                                return true;
                            case DragEvent.ACTION_DRAG_EXITED:
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                cellsWithFastenerCells.remove(cellWithFastener);
            } else {
                // Every drawn cell leaves the list, and cells that already hold a hole are skipped;
                // the loop ends once enough hole-free cells have been found or none is left.
                while (currentDroppedWrenchesCount < fastenerCountInt && !cellsWithFastenerCells.isEmpty()) {
                    // Draws a random candidate. A cell that already holds a hole is passed over,
                    // so holes and fasteners never share a cell.
                    int index = rand.nextInt(cellsWithFastenerCells.size());
                    GameCell cellWithFastener = cellsWithFastenerCells.get(index);
                    if (cellWithFastener.getCellImage().findViewWithTag(HOLE_ELEMENT) == null) {
                        ViewUtils.addFastening(getContext(), cellWithFastener);
                        // Each fastened cell gets its own listener instance; unlike the tutorial
                        // listener, its drop reports no tutorial.
                        cellWithFastener.getCellImage().setOnDragListener(new View.OnDragListener() {
                            @Override
                            public boolean onDrag(View view, DragEvent event) {
                                switch (event.getAction()) {
                                    case DragEvent.ACTION_DRAG_STARTED:
                                        if (event.getClipDescription().getLabel().equals(PackThreeGame.WRENCH_ITEM_TAG)) {
                                            AnimationUtils.animatePulse(getContext(),
                                                    (ImageView) view.findViewWithTag(PackThreeGame.FASTENING_ELEMENT),
                                                    R.color.no_answer, R.color.correct_answer);
                                            return true;
                                        }
                                        return false;
                                    case DragEvent.ACTION_DRAG_ENTERED:
                                        return true;
                                    case DragEvent.ACTION_DRAG_LOCATION:
                                        return true;
                                    case DragEvent.ACTION_DRAG_ENDED:
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                            AnimationUtils.animatePulse(getContext(),
                                                    (ImageView) view.findViewWithTag(PackThreeGame.FASTENING_ELEMENT),
                                                    R.color.correct_answer, R.color.no_answer);
                                        } else {
                                            ((ImageView) view.findViewWithTag(PackThreeGame.FASTENING_ELEMENT)).setColorFilter(null);
                                        }
                                        return true;
                                    case DragEvent.ACTION_DROP:
                                        ViewUtils.removeFastening((ViewGroup) view, view.findViewWithTag(PackThreeGame.FASTENING_ELEMENT));
                                        view.setOnDragListener(null);
                                        DataManager.getInstance().addGems(-WRENCH_PRICE);
                                        mGameListener.onUpdateUi();
                                        return true;
                                    case DragEvent.ACTION_DRAG_EXITED:
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });
                        // The counter goes up only when a fastener was actually placed, so skipped
                        // hole cells do not count toward fastenerCountInt.
                        currentDroppedWrenchesCount++;
                    }
                    cellsWithFastenerCells.remove(cellWithFastener);
                }
            }
        }
    }
}

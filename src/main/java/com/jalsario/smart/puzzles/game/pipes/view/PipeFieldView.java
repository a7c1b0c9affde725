/*
 * Builds and runs a pipe-rotation puzzle grid. buildField must be called after construction: it
 * creates a vertical LinearLayout of rows of FrameLayout containers with one GameCell per
 * position, puts a PipeCellView in each non-empty cell from the level's start list, and hands the
 * layout to the listener. A tap on an inner-row container turns that cell 90 degrees, animates the
 * turn and counts it. When the animation stops, onRotationEnd checks the grid and either starts
 * the water wave or reports a loss once the turns run out. The shared animating flag blocks taps
 * until that check lets play go on.
 */
package com.jalsario.smart.puzzles.game.pipes.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.github.florent37.viewanimator.AnimationListener;
import com.jalsario.pipepuzzle.R;
import com.jalsario.smart.puzzles.model.pipes.GameCell;
import com.jalsario.smart.puzzles.model.pipes.PipesJsonLevel;
import com.jalsario.smart.puzzles.utils.BitmapSplitter;
import com.jalsario.smart.puzzles.utils.PipeAnimator;
import com.jalsario.smart.puzzles.utils.PipeDrawables;
import com.jalsario.smart.puzzles.utils.SoundManager;
import com.jalsario.smart.puzzles.checker.AnswerChecker;
import com.jalsario.smart.puzzles.checker.CheckResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PipeFieldView extends View {
    /**
     * Every grid position, border rows included, in row-major order: y outer, x inner. Lookups
     * scan it from the start.
     */
    protected List<GameCell> cells;
    protected GameFieldListener listener;

    protected PipesJsonLevel level;
    protected int pack;

    private int columns;
    private int rows;
    private int height;
    private int width;

    /**
     * Set on each accepted tap and cleared only when a check finds the grid unsolved with turns
     * left, so taps stay blocked after a win or a loss.
     */
    protected boolean animating;
    /**
     * The path returned by AnswerChecker on success, handed to the wave animation.
     */
    protected List<GameCell> solvedCells;
    private Map<String, Integer> resourceIds;
    protected int turnCount;
    protected int maxTurns;

    /**
     * Only stores its arguments; no views exist until buildField. Columns come before rows, so
     * PipeField5x10View gives 5 columns and 10 rows.
     */
    public PipeFieldView(Context context, GameFieldListener listener, PipesJsonLevel level,
                         Map<String, Integer> resourceIds, int height, int width, int columns, int rows) {
        super(context);
        this.listener = listener;
        this.level = level;
        this.resourceIds = resourceIds;
        this.height = height;
        this.width = width;
        maxTurns = level.getTurns();
        this.columns = columns;
        this.rows = rows;
    }

    protected OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Prevent click while animating
            if (animating) {
                return true;
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                final FrameLayout cellImg = (FrameLayout) view;
                // The sound plays on every press that gets this far, including presses on empty
                // and fill cells.
                SoundManager.playSound(getContext(), SoundManager.SoundEffect.PIPE_SLIDE);

                // Empty cells get no PipeCellView child, so a press on them changes nothing.
                if (cellImg.getChildCount() >= 1) {
                    final GameCell cell = findCellByView(view);

                    // Fill-type cells never turn; the event is still consumed.
                    if (cell.getCellType() == GameCell.CELL_TYPE_ANGLE_FILL
                            || cell.getCellType() == GameCell.CELL_TYPE_DIRECT_FILL) {
                        return true;
                    }

                    animating = true;

                    // The angle steps 0, 90, 180, 270, and 360 is folded back to 0, which keeps it
                    // within the four values the tile's border trim recognises.
                    cell.setAngle(cell.getAngle() + 90);

                    if (cell.getAngle() == 360) {
                        cell.setAngle(0);
                    }

                    PipeAnimator.rotateCell(cellImg, cell, new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            onRotationEnd();
                        }
                    });

                    // The turn is counted before the animation ends, so onRotationEnd already sees
                    // it: with maxTurns 20, a grid still unsolved after the 20th tap loses.
                    turnCount++;
                    listener.onCellRotated();
                }
            }

            return true;
        }
    };

    public void buildField() {
        cells = new ArrayList<GameCell>();
        // Divides by rows, not columns, so cell size follows the row count. With height 600 and
        // 11 rows: rowHeight 54, margin 10, cellSize 580 / 9 = 64, and borderRowHeight = 10 +
        // (580 - 576) / 2 = 12.
        int rowHeight = height / rows;
        int margin = (int) (rowHeight * 0.2);
        int cellSize = (height - margin * 2) / (rows - 2);
        // height of the first and last (border) rows
        int borderRowHeight = margin + (height - margin * 2 - (rows - 2) * cellSize) / 2;

        final LinearLayout field = new LinearLayout(getContext());
        field.setOrientation(LinearLayout.VERTICAL);

        for (int y = 0; y < rows; y++) {
            final LinearLayout ll = new LinearLayout(getContext());

            ll.setOrientation(LinearLayout.HORIZONTAL);
            // Border rows are shorter, but every cell is cellSize wide, so the field is columns
            // times cellSize wide.
            int cellHeight = (y == 0 || y == rows - 1) ? borderRowHeight : cellSize;
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    cellHeight);
            ll.setLayoutParams(llParams);

            for (int x = 0; x < columns; x++) {
                FrameLayout container = new FrameLayout(getContext());
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(cellSize, cellHeight);

                // Border rows get no touch listener, so the cells placed there can't be turned.
                if (y != 0 && y != rows - 1) {
                    container.setOnTouchListener(touchListener);
                }

                GameCell cell = new GameCell(x, y, container);
                // The container's tag is its own GameCell; findCellByView relies on this
                // reference.
                cell.getCellImage().setTag(cell);

                ll.addView(container, imgParams);
                cells.add(cell);
            }

            field.addView(ll);
        }

        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        flParams.gravity = Gravity.CENTER;

        field.setTag("gameField");
        field.setId(R.id.game_field_container2);

        // A cache, so each cell type's drawable is decoded once per build.
        Map<Integer, Bitmap> appropriateCellImages = new HashMap<Integer, Bitmap>();
        Map<Integer, Bitmap> borderPipes = getBorderPipes();
        Bitmap[] water = loadWaterPattern(columns);

        // Each start-list entry overwrites the type and angle of the grid cell at the same
        // position.
        for (GameCell c : level.getStartList()) {
            GameCell cell = findCell(c.getX(), c.getY());
            cell.setCellType(c.getCellType());
            cell.setAngle(c.getAngle());

            if (cell.getCellType() != GameCell.CELL_TYPE_EMPTY) {
                PipeCellView pipeCellView = new PipeCellView(getContext());

                // Source and receiver cells sit in border rows, so their height matches
                // borderRowHeight.
                LinearLayout.LayoutParams layoutParams = cell.getCellType() == GameCell.CELL_TYPE_SOURCE ||
                        cell.getCellType() == GameCell.CELL_TYPE_RECEIVER ?
                        new LinearLayout.LayoutParams(cellSize, borderRowHeight) :
                        new LinearLayout.LayoutParams(cellSize, cellSize);

                pipeCellView.setAngle(c.getAngle());

                if (!appropriateCellImages.containsKey(cell.getCellType())) {
                    Bitmap outerPipe =
                            BitmapFactory.decodeResource(getResources(),
                                    PipeDrawables.getDrawableId(cell.getCellType(), resourceIds));
                    appropriateCellImages.put(cell.getCellType(), outerPipe);
                }

                Bitmap pipe = appropriateCellImages.get(cell.getCellType());

                // Border rows get null, so source and receiver cells draw no water.
                Bitmap waterPart = pickBitmap(cell.getX(), cell.getY(), water);
                // A type missing from borderPipes yields null, and PipeCellView then skips the
                // border overlay.
                pipeCellView.setBitmaps(pipe, borderPipes.get(cell.getCellType()), waterPart);
                cell.getCellImage().addView(pipeCellView, layoutParams);
                pipeCellView.setTag(cell.getCellImage().getTag());
            }
        }

        field.setId(R.id.game_field_container);

        // The field is attached, and onFieldBuilt runs, only when a listener is present.
        if (listener != null) {
            listener.attachField(field, flParams);
            onFieldBuilt();
        }
    }

    /**
     * A hook for subclasses, run after the field has been attached.
     */
    protected void onFieldBuilt() {
    }

    /**
     * Runs each time a turn animation stops, and builds a fresh checker over all cells each time.
     */
    protected void onRotationEnd() {
        AnswerChecker ac = new AnswerChecker(cells);
        CheckResult result = ac.check();

        if (result == CheckResult.RESULT_OK) {
            solvedCells = ac.getPath();
            onSolved();
        } else {
            // The loss check runs only when the grid is unsolved, so solving on the last allowed
            // turn still wins.
            if (turnCount >= maxTurns) {
                listener.onLose();
            } else {
                animating = false;
            }
        }
    }

    /**
     * onWaterStart fires before the sound and the wave start; onWaterFlowFinished fires when the
     * wave animation stops.
     */
    protected void onSolved() {
        listener.onWaterStart();
        SoundManager.playSound(getContext(), SoundManager.SoundEffect.WATER);
        PipeAnimator.startWave(solvedCells, rows, new AnimationListener.Stop() {

            @Override
            public void onStop() {
                listener.onWaterFlowFinished();
            }
        });
    }

    /**
     * Compares tags by reference, which works because buildField tags each container with its own
     * GameCell; returns null when nothing matches.
     */
    protected GameCell findCellByView(View image) {
        for (GameCell cell : cells) {
            if (cell.getCellImage().getTag() == image.getTag()) {
                return cell;
            }
        }
        return null;
    }

    /**
     * Returns null for a position outside the grid.
     */
    protected GameCell findCell(int x, int y) {
        for (GameCell cell : cells) {
            if (cell.getX() == x && cell.getY() == y) {
                return cell;
            }
        }

        return null;
    }

    public GameCell getCell(int x, int y) {
        return findCell(x, y);
    }

    public void setPack(int pack) {
        this.pack = pack;
    }

    /**
     * Inner-row entries of the correct list are paired with the grid cell at the same position;
     * border rows, fill cells and empty cells (those with no child view) are skipped. The correct
     * cell is passed before the grid cell, with true.
     */
    public void showCorrectHints() {
        GameCell check, current;

        for (GameCell cell : level.getCorrectList()) {
            if (cell.getY() == 0 || cell.getY() == rows - 1)
                continue;
            check = cell;
            current = findCell(check.getX(), check.getY());

            if (current == null)
                continue;

            if (current.getCellType() != GameCell.CELL_TYPE_DIRECT_FILL &&
                    current.getCellType() != GameCell.CELL_TYPE_ANGLE_FILL) {
                if (current.getCellImage().getChildAt(0) != null) {
                    PipeAnimator.animateRotateAndTint(current.getCellImage(), check, current, true);
                }
            }
        }
    }

    /**
     * Repeats the loop of showCorrectHints but passes the grid cell first and the correct cell
     * second, with false.
     */
    public void hideCorrectHints() {
        GameCell check, current;

        for (GameCell cell : level.getCorrectList()) {
            if (cell.getY() == 0 || cell.getY() == rows - 1)
                continue;
            check = cell;
            current = findCell(check.getX(), check.getY());

            if (current == null)
                continue;

            if (current.getCellType() != GameCell.CELL_TYPE_DIRECT_FILL &&
                    current.getCellType() != GameCell.CELL_TYPE_ANGLE_FILL) {
                if (current.getCellImage().getChildAt(0) != null) {
                    PipeAnimator.animateRotateAndTint(current.getCellImage(), current, check, false);
                }
            }
        }
    }

    /**
     * Inner rows cycle through the pattern's rows. With 5 columns and 15 pieces there are 3
     * pattern rows, so y 5 uses pattern row (5 - 1) % 3 = 1 and index 5 + x.
     */
    private Bitmap pickBitmap(int x, int y, Bitmap[] water) {
        if (y == 0 || y == rows - 1) {
            return null;
        }

        int patternRow = (y - 1) % (water.length / columns);
        int index = patternRow * columns + x;

        return water[index];
    }

    /**
     * pickBitmap reads the result as rows of exactly columns pieces each.
     */
    private Bitmap[] loadWaterPattern(int columns) {
        return BitmapSplitter.splitResource(R.drawable.water_pattern, columns);
    }

    /**
     * Holds border overlays for five cell types only; source, receiver and empty types get null on
     * lookup.
     */
    private Map<Integer, Bitmap> getBorderPipes() {
        Map<Integer, Bitmap> borderPipes = new HashMap<Integer, Bitmap>();

        borderPipes.put(GameCell.CELL_TYPE_DIRECT, BitmapFactory.decodeResource(
                getResources(), PipeDrawables.getPipeDrawableId(GameCell.CELL_TYPE_DIRECT)));
        borderPipes.put(GameCell.CELL_TYPE_CORNER, BitmapFactory.decodeResource(
                getResources(), PipeDrawables.getPipeDrawableId(GameCell.CELL_TYPE_CORNER)));
        borderPipes.put(GameCell.CELL_TYPE_THREE_WAY, BitmapFactory.decodeResource(
                getResources(), PipeDrawables.getPipeDrawableId(GameCell.CELL_TYPE_THREE_WAY)));
        borderPipes.put(GameCell.CELL_TYPE_ANGLE_FILL, BitmapFactory.decodeResource(
                getResources(), PipeDrawables.getPipeDrawableId(GameCell.CELL_TYPE_ANGLE_FILL)));
        borderPipes.put(GameCell.CELL_TYPE_DIRECT_FILL, BitmapFactory.decodeResource(
                getResources(), PipeDrawables.getPipeDrawableId(GameCell.CELL_TYPE_DIRECT_FILL)));

        return borderPipes;
    }

    /**
     * attachField is called once per buildField with the root layout; onCellRotated once per
     * counted turn; onLose when turns run out unsolved; onWaterStart and onWaterFlowFinished
     * bracket the wave.
     */
    public interface GameFieldListener {

        public void attachField(ViewGroup field, ViewGroup.LayoutParams flParams);

        public void onWaterStart();

        public void onWaterFlowFinished();

        public void onCellRotated();

        public void onLose();
    }
}

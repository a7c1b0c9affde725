/*
 * Wraps a GameCell with the visited flag that AnswerChecker's walk shares across all sources, and
 * converts the cell's raw type code and rotation angle into checker enums. Each getter reads the
 * GameCell afresh rather than caching, and toString gives the type and coordinates used in the
 * checker's log lines.
 */
package com.jalsario.smart.puzzles.checker;

import com.jalsario.smart.puzzles.checker.model.CellType;
import com.jalsario.smart.puzzles.checker.model.CornerAngle;
import com.jalsario.smart.puzzles.checker.model.Orientation;
import com.jalsario.smart.puzzles.checker.model.ThreeWayState;
import com.jalsario.smart.puzzles.model.pipes.GameCell;

import java.util.Locale;

public class CheckedCell {
    private GameCell cell;
    private boolean visited;
    private boolean hole;

    public CheckedCell(GameCell cell) {
        this.cell = cell;
    }

    public GameCell getCell() {
        return cell;
    }

    public boolean isVisited() {
        return visited;
    }

    /**
     * Nothing here resets the flag; once set, the cell stays visited for the life of this wrapper.
     */
    public void markVisited() {
        visited = true;
    }

    public boolean isHole() {
        return hole;
    }

    /**
     * Returns null when the code matches no CellType.
     */
    public CellType getCellType() {
        return CellType.fromCode(cell.getCellType());
    }

    public Orientation getOrientation() {
        return Orientation.fromAngle(cell.getAngle());
    }

    public CornerAngle getCornerAngle() {
        return CornerAngle.fromAngle(cell.getAngle());

    }

    public ThreeWayState getThreeWayState() {
        return ThreeWayState.fromAngle(cell.getAngle());
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "[type = %s; x = %d, y = %d]", getCellType().name(), cell.getX(), cell.getY());
    }
}

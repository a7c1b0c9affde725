/*
 * Checks whether the pipes on a puzzle board connect every source to receivers with no open ends,
 * by walking the grid depth-first from each source. The constructor indexes each non-empty
 * GameCell by its x and y, wrapped as a CheckedCell whose visited flag is the walk state shared by
 * all sources. check picks a starting pipe beside each unvisited source and hands it to
 * followPath, which recurses through followDirections into every other opening of each pipe.
 * getOpenDirections turns a cell's type and rotation into openings, and canEnterFrom matches them
 * against the side the walk came in from. check clears neither path nor the visited flags.
 */
package com.jalsario.smart.puzzles.checker;

import android.util.Log;

import com.jalsario.smart.puzzles.checker.model.ArrivalSide;
import com.jalsario.smart.puzzles.checker.model.CellType;
import com.jalsario.smart.puzzles.checker.model.CornerAngle;
import com.jalsario.smart.puzzles.checker.model.Direction;
import com.jalsario.smart.puzzles.checker.model.Orientation;
import com.jalsario.smart.puzzles.checker.model.ThreeWayState;
import com.jalsario.smart.puzzles.model.pipes.GameCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerChecker {

    /**
     * Holds only non-empty cells, so a neighbour lookup that returns null is an open end for the
     * walk. Lookups build a new CellPosition each time, so they find stored entries only through
     * CellPosition's equals and hashCode.
     */
    private Map<CellPosition, CheckedCell> cellMap = new HashMap<>();
    /**
     * Gains one GameCell for each newly visited pipe, in visiting order; sources and receivers are
     * never added.
     */
    private List<GameCell> path;
    /**
     * Set when the walk passes a cell flagged as a hole; it does not fail the check, it only turns
     * RESULT_OK into HOLES_AVAILABLE.
     */
    private boolean holesAvailable;

    /**
     * Cells of the empty type are left out here, so a pipe pointing at one fails as an open end.
     */
    public AnswerChecker(List<GameCell> cellList) {
        for (GameCell cell : cellList) {
            if (cell.getCellType() != GameCell.CELL_TYPE_EMPTY) {
                cellMap.put(positionOf(cell), new CheckedCell(cell));
            }
        }
        path = new ArrayList<>();
    }

    public List<GameCell> getPath() {
        return path;
    }

    /**
     * Returns WRONG_PATH as soon as one source fails, otherwise requires every receiver to have
     * been reached by some walk. A source already reached as the far end of an earlier walk is
     * visited and is not walked again.
     */
    public CheckResult check() {
        Log.d("ANSWER_CHECKER", "Start check");
        boolean checkResult;
        holesAvailable = false;
        ArrivalSide arrivalSide = null;
        CheckedCell firstCell = null;
        // Both lists follow HashMap iteration, so sources are tried in no defined order.
        List<CheckedCell> sources = getCellsOfType(CellType.SOURCE);
        List<CheckedCell> receivers = getCellsOfType(CellType.RECEIVER);
        for (CheckedCell source : sources) {
            if (source.isVisited()) {
                continue;
            }
            source.markVisited();
            firstCell = null;
            // Start from the first neighbour, in the order up, right, down, then left, that is an
            // endpoint or a pipe opening towards the source, so an unrelated pipe beside it is
            // passed over
            for (int i = 0; i < 4; i++) {
                switch (i) {
                    case 0:
                        firstCell = getUpNeighbor(source);
                        arrivalSide = ArrivalSide.FROM_DOWN;
                        break;
                    case 1:
                        firstCell = getRightNeighbor(source);
                        arrivalSide = ArrivalSide.FROM_LEFT;
                        break;
                    case 2:
                        firstCell = getDownNeighbor(source);
                        arrivalSide = ArrivalSide.FROM_UP;
                        break;
                    case 3:
                        firstCell = getLeftNeighbor(source);
                        arrivalSide = ArrivalSide.FROM_RIGHT;
                        break;
                }
                if (firstCell != null && (isEndpoint(firstCell) || opensTowards(firstCell, arrivalSide))) {
                    break;
                }
            }
            // A source with no neighbour in any of the four directions fails the whole check; when
            // none opens towards it, the left one, if any, is walked and fails in followPath.
            if (firstCell == null) {
                return CheckResult.WRONG_PATH;
            }
            // The arrival side is the side of firstCell facing the source, e.g. the up neighbour
            // at y - 1 is entered FROM_DOWN.
            checkResult = followPath(firstCell, arrivalSide);
            Log.d("ANSWER_CHECKER", "Source " + source.toString() + " check, result = " + checkResult);
            if (!checkResult) {
                return CheckResult.WRONG_PATH;
            }
        }
        // Receivers are marked only when followPath reaches them, so one unconnected receiver
        // fails the board even when every source succeeded.
        for (CheckedCell cell : receivers) {
            if (!cell.isVisited()) {
                return CheckResult.WRONG_PATH;
            }
        }
        return holesAvailable ? CheckResult.HOLES_AVAILABLE : CheckResult.RESULT_OK;
    }

    /**
     * Returns true when every branch leaving this cell ends at a source, a receiver or an already
     * walked pipe, and false at the first open end, blocked entry or unknown rotation.
     */
    protected boolean followPath(CheckedCell checkedCell, ArrivalSide arrivalSide) {
        // Read before any other test, so a hole counts even on a cell where the walk then fails.
        if (checkedCell.isHole()) {
            holesAvailable = true;
        }
        // Endpoints end a branch with success whichever way they face; the mark set here is what
        // the receiver test in check relies on.
        if (isEndpoint(checkedCell)) {
            checkedCell.markVisited();
            Log.d("ANSWER_CHECKER_M_NEXT", "Reach source or receiver " + checkedCell.toString());
            return true;
        }

        List<Direction> openDirections = getOpenDirections(checkedCell);
        // null comes from a pipe type whose rotation has no mapping; an empty list from an
        // endpoint-free type with no openings, such as an unknown code.
        if (openDirections == null || openDirections.isEmpty()) {
            Log.e("ANSWER_CHECKER_M_NEXT", "No direction to move " + checkedCell.toString());
            return false;
        }
        // The pipe needs an opening on the side the walk came in from; a vertical straight reached
        // FROM_LEFT fails here.
        if (!canEnterFrom(checkedCell, openDirections, arrivalSide)) {
            Log.e("ANSWER_CHECKER_M_NEXT", "Move here was impossible " + checkedCell.toString());
            return false;
        }
        // Tested only after the entry check, so reaching a walked pipe through a matching opening
        // closes a loop and succeeds without walking it again, which also ends recursion around
        // cycles.
        if (checkedCell.isVisited()) {
            Log.e("ANSWER_CHECKER_M_NEXT", "This cell already visited - Loop" + checkedCell.toString());
            return true;
        }

        // Marked before recursing, so a cycle leading back here stops at the visited test above.
        checkedCell.markVisited();
        path.add(checkedCell.getCell());

        boolean result = followDirections(checkedCell, openDirections, arrivalSide);
        Log.e("ANSWER_CHECKER_M_NEXT", "End of move - move result = " + result + " " + checkedCell.toString());
        return result;
    }

    protected boolean isEndpoint(CheckedCell checkedCell) {
        CellType cellType = checkedCell.getCellType();
        return cellType == CellType.SOURCE || cellType == CellType.RECEIVER;
    }

    /**
     * Every opening other than the arrival one must lead on: a three-way pipe needs both outgoing
     * branches to succeed, and the first failing branch stops the rest.
     */
    protected boolean followDirections(CheckedCell checkedCell, List<Direction> openDirections, ArrivalSide arrivalSide) {
        CheckedCell nextCell = null;
        for (Direction direction : openDirections) {
            // Skips the opening the walk came in through, so it does not step straight back to the
            // previous cell.
            if (arrivalSide.enters(direction)) {
                continue;
            }
            if (direction == Direction.LEFT) {
                nextCell = getLeftNeighbor(checkedCell);
            } else if (direction == Direction.RIGHT) {
                nextCell = getRightNeighbor(checkedCell);
            } else if (direction == Direction.UP) {
                nextCell = getUpNeighbor(checkedCell);
            } else if (direction == Direction.DOWN) {
                nextCell = getDownNeighbor(checkedCell);
            }
            // An opening pointing off the board or at an empty cell is an open end and fails the
            // whole path.
            if (nextCell == null) {
                Log.e("ANSWER_CHECKER_PERF_M", "No cell at direction " + direction.name() + " " + checkedCell.toString());
                return false;
            }
            // Leaving to the RIGHT means the next cell is entered from its left side, FROM_LEFT.
            if (!followPath(nextCell, ArrivalSide.opposite(direction))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Used by check to choose a source's first neighbour; an unmapped rotation (null) counts as
     * not opening towards the source.
     */
    protected boolean opensTowards(CheckedCell checkedCell, ArrivalSide arrivalSide) {
        List<Direction> openDirections = getOpenDirections(checkedCell);
        return openDirections != null && canEnterFrom(checkedCell, openDirections, arrivalSide);
    }

    /**
     * Looks for the opening on the arrival side: FROM_UP is matched by an UP opening.
     */
    protected boolean canEnterFrom(CheckedCell checkedCell, List<Direction> openDirections, ArrivalSide arrivalSide) {
        for (Direction direction : openDirections) {
            if (arrivalSide.enters(direction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * E.g. a three-way in state DOWN opens LEFT, RIGHT and DOWN, and a corner LEFT_UP opens LEFT
     * and UP. Straight and filled straight share one rule, as do corner and angle fill.
     */
    protected List<Direction> getOpenDirections(CheckedCell checkedCell) {
        List<Direction> result = new ArrayList<>();

        CellType cellType = checkedCell.getCellType();
        if (cellType == CellType.DIRECT || cellType == CellType.DIRECT_FILL) {
            if (checkedCell.getOrientation() == Orientation.HORIZONTAL) {
                result.add(Direction.LEFT);
                result.add(Direction.RIGHT);
            } else if (checkedCell.getOrientation() == Orientation.VERTICAL) {
                result.add(Direction.UP);
                result.add(Direction.DOWN);
            } else {
                Log.e("ANSWER_CHECKER_FIND_DIR", "Undefined direct cell state");
                return null;
            }
        } else if (cellType == CellType.CORNER || cellType == CellType.ANGLE_FILL) {
            if (checkedCell.getCornerAngle() == CornerAngle.LEFT_UP) {
                result.add(Direction.LEFT);
                result.add(Direction.UP);
            } else if (checkedCell.getCornerAngle() == CornerAngle.LEFT_DOWN) {
                result.add(Direction.LEFT);
                result.add(Direction.DOWN);
            } else if (checkedCell.getCornerAngle() == CornerAngle.RIGHT_UP) {
                result.add(Direction.RIGHT);
                result.add(Direction.UP);
            } else if (checkedCell.getCornerAngle() == CornerAngle.RIGHT_DOWN) {
                result.add(Direction.RIGHT);
                result.add(Direction.DOWN);
            } else {
                Log.e("ANSWER_CHECKER_FIND_DIR", "Undefined corner cell state");
                return null;
            }
        } else if (cellType == CellType.THREE_WAY) {
            if (checkedCell.getThreeWayState() == ThreeWayState.LEFT) {
                result.add(Direction.LEFT);
                result.add(Direction.UP);
                result.add(Direction.DOWN);
            } else if (checkedCell.getThreeWayState() == ThreeWayState.UP) {
                result.add(Direction.LEFT);
                result.add(Direction.UP);
                result.add(Direction.RIGHT);
            } else if (checkedCell.getThreeWayState() == ThreeWayState.RIGHT) {
                result.add(Direction.RIGHT);
                result.add(Direction.UP);
                result.add(Direction.DOWN);
            } else if (checkedCell.getThreeWayState() == ThreeWayState.DOWN) {
                result.add(Direction.LEFT);
                result.add(Direction.RIGHT);
                result.add(Direction.DOWN);
            } else {
                Log.e("ANSWER_CHECKER_FIND_DIR", "Undefined three way cell state");
                return null;
            }
        }

        // Sources, receivers, empty and unknown types reach here with no openings.
        return result;
    }

    /**
     * x grows to the right and y grows downwards, so the up neighbour is at y - 1.
     */
    protected CheckedCell getRightNeighbor(CheckedCell checkedCell) {
        GameCell gameCell = checkedCell.getCell();
        return getCell(gameCell.getX() + 1, gameCell.getY());
    }

    protected CheckedCell getLeftNeighbor(CheckedCell checkedCell) {
        GameCell gameCell = checkedCell.getCell();
        return getCell(gameCell.getX() - 1, gameCell.getY());
    }

    protected CheckedCell getUpNeighbor(CheckedCell checkedCell) {
        GameCell gameCell = checkedCell.getCell();
        return getCell(gameCell.getX(), gameCell.getY() - 1);
    }

    protected CheckedCell getDownNeighbor(CheckedCell checkedCell) {
        GameCell gameCell = checkedCell.getCell();
        return getCell(gameCell.getX(), gameCell.getY() + 1);
    }

    protected CellPosition positionOf(GameCell gameCell) {
        return createPosition(gameCell.getX(), gameCell.getY());
    }

    protected CellPosition createPosition(int x, int y) {
        return new CellPosition(x, y);
    }

    /**
     * Returns null for positions off the board or holding an empty cell.
     */
    protected CheckedCell getCell(int x, int y) {
        return cellMap.get(createPosition(x, y));
    }

    /**
     * Scans every stored cell on each call.
     */
    protected List<CheckedCell> getCellsOfType(CellType type) {
        List<CheckedCell> result = new ArrayList<>();
        for (CheckedCell cell : cellMap.values()) {
            if (cell.getCellType() == type) {
                result.add(cell);
            }
        }
        return result;
    }
}

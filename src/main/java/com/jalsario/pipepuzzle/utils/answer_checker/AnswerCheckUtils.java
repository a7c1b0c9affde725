/*
 * Checks whether the pipes placed on the board connect the sources to the receivers, reporting
 * holes separately from broken paths. The constructor indexes every non-empty cell by coordinate.
 * checkForWin then starts at each unvisited source, steps into its first neighbour, and lets
 * moveNext and performPossibleMoves walk the pipe recursively, following each cell's openings as
 * derived from its type and rotation angle. Visited marks on the wrappers and the
 * failedBecauseHole flag are shared across the whole walk. pathList collects pipe cells as they
 * are first entered, so getPathCellList has content only after checkForWin has run.
 */
package com.jalsario.pipepuzzle.utils.answer_checker;

import android.util.Log;

import com.jalsario.pipepuzzle.model.GameCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/// <summary>
/// Used to check player's answer.
/// </summary>
public class AnswerCheckUtils {

    /**
     * Each helper logs under its own tag, so its output can be filtered separately.
     */
    private static final String TAG = "ANSWER_CHECKER";
    private static final String TAG_PERFORM_MOVE = "ANSWER_CHECKER_PERF_M";
    private static final String TAG_MOVE_NEXT = "ANSWER_CHECKER_M_NEXT";
    private static final String TAG_FIND_DIRECTIONS = "ANSWER_CHECKER_FIND_DIR";

    /// <summary>
    /// List of cells, used to perform checks
    /// </summary>
    private Map<CellCoordinate, GameCellWrapper> cellList = new HashMap<>();

    /// <summary>
    /// If true, during checks were found some holes
    /// </summary>
    private boolean failedBecauseHole;

    /// <summary>
    /// Path goes through the elements
    /// </summary>
    private List<GameCell> pathList;


    /**
     * Only non-empty cells are wrapped, so a lookup at an empty position or off the board returns
     * null, which the walk treats as a missing neighbour. The wrappers are created once here and
     * start unvisited, so their visited marks last for the life of this instance.
     */
    public AnswerCheckUtils(List<GameCell> inputCells) {
        for (GameCell gameCell : inputCells) {
            if (gameCell.getCellType() != GameCell.CELL_TYPE_EMPTY) {
                cellList.put(getDictionaryKey(gameCell), new GameCellWrapper(gameCell));
            }
        }
        pathList = new ArrayList<>();
    }

    /**
     * Returns the list that checkForWin fills: pipe cells only, never sources or receivers, in the
     * depth-first order they were first entered; it is empty until a check has run.
     */
    public List<GameCell> getPathCellList() {
        return pathList;
    }

    /**
     * Returns WRONG_PATH as soon as any source's walk fails or any receiver stays unreached, which
     * takes priority over holes. It returns HOLES_AVAILABLE when everything connects but some
     * entered cell has a hole, and RESULT_OK otherwise, including a board with no sources and no
     * receivers.
     */
    public AnswerCheckResult checkForWin() {
        GameCellWrapper cellToCheck;
        GameCellWrapper nextCell;
        Log.d(TAG, "Start check");

        // Only the hole flag is reset here; visited marks and pathList carry over if checkForWin
        // is called again on the same instance.
        failedBecauseHole = false;
        // Both lists follow HashMap iteration order, not board position. Because a source already
        // reached at the end of another source's walk is skipped, this order decides which walks
        // actually run.
        List<GameCellWrapper> sourceCells = findAllByType(GameCellEnums.CellType.SOURCE);
        List<GameCellWrapper> receiverCells = findAllByType(GameCellEnums.CellType.RECEIVER);

        // Check sources
        for (GameCellWrapper sourceCell : sourceCells) {
            // Skip a source already reached on another path
            if (sourceCell.isVisited()) {
                continue;
            }
            // The mark matters only for the skip check above, because moveNext stops at any source
            // whether or not it is visited.
            sourceCell.setVisited();

            // Find path for source
            cellToCheck = null;
            nextCell = null;
            MovedFrom movedFrom = null;
            // Probes up, right, down and left, and takes the first cell that exists, whatever its
            // type or rotation; the source's own angle is not consulted. movedFrom names the side
            // of that neighbour that faces the source. For example, a source at (2,3) with nothing
            // at (2,2) but a cell at (3,3) picks (3,3) with FROM_LEFT.
            for (int i = 0; i < 4; i++) {
                switch (i) {
                    case 0:
                        cellToCheck = findUp(sourceCell);
                        movedFrom = MovedFrom.FROM_DOWN;
                        break;

                    case 1:
                        cellToCheck = findRight(sourceCell);
                        movedFrom = MovedFrom.FROM_LEFT;
                        break;

                    case 2:
                        cellToCheck = findDown(sourceCell);
                        movedFrom = MovedFrom.FROM_UP;
                        break;

                    case 3:
                        cellToCheck = findLeft(sourceCell);
                        movedFrom = MovedFrom.FROM_RIGHT;
                        break;
                    default:
                        break;
                }

                if (cellToCheck != null) {
                    nextCell = cellToCheck;
                    break;
                }
            }

            // A source with no non-empty neighbour cannot connect to anything.
            if (nextCell == null) {
                return AnswerCheckResult.WRONG_PATH;
            }

            // Whether that neighbour actually opens toward the source is decided inside moveNext
            // by checkMovePossibility.
            boolean sourceCheckResult = moveNext(nextCell, movedFrom);
            Log.d(TAG, "Source " + sourceCell.toString() + " check, result = " + sourceCheckResult);
            if (!sourceCheckResult) {
                return AnswerCheckResult.WRONG_PATH;
            }
        }

        // Check for ends in receivers
        for (GameCellWrapper receiverCell : receiverCells) {
            // A receiver is marked visited only when some walk steps into it, so each receiver
            // must end a branch that starts at some source.
            if (!receiverCell.isVisited()) {
                return AnswerCheckResult.WRONG_PATH;
            }
        }

        return failedBecauseHole ? AnswerCheckResult.HOLES_AVAILABLE : AnswerCheckResult.RESULT_OK;
    }

    /**
     * Walks on from gameCell, which was entered through side movedFrom. It returns true when every
     * branch leaving the cell ends at a source, a receiver or an already visited cell.
     */
    private boolean moveNext(GameCellWrapper gameCell, MovedFrom movedFrom) {
        // Check for hole
        if (gameCell.isHasHole()) {
            // This flag is set before any other check, so a hole counts even in a source or
            // receiver, or in a cell whose walk later fails.
            failedBecauseHole = true;
        }

        // Check for ends
        boolean deadEndResult = checkForDeadEnd(gameCell);
        // A source or receiver ends the branch successfully; its angle is not consulted here.
        if (deadEndResult) {
            gameCell.setVisited();
            Log.d(TAG_MOVE_NEXT, "Reach source or receiver " + gameCell.toString());
            return true;
        }

        // This cell can be used to move forward?
        List<MoveDirection> cellDirections = findMoveDirections(gameCell);
        // A null list means the cell's angle is not 0, 90, 180 or 270. An empty list means a type
        // that has no openings here, such as a code that CellType.parse does not know.
        if ((cellDirections == null) || (cellDirections.isEmpty())) {
            Log.e(TAG_MOVE_NEXT, "No direction to move " + gameCell.toString());
            return false;
        }

        // Can this cell be entered from the previous one
        boolean movedFromPossible = checkMovePossibility(gameCell, cellDirections, movedFrom);
        // This rejects, for example, a vertical straight entered from the left: its openings are
        // UP and DOWN, and neither matches FROM_LEFT.
        if (!movedFromPossible) {
            Log.e(TAG_MOVE_NEXT, "Move here was impossible " + gameCell.toString());
            return false;
        }

        // Loop exists
        if (gameCell.isVisited()) {
            Log.e(TAG_MOVE_NEXT, "This cell already visited - Loop" + gameCell.toString());
            // A cell reached again through a matching opening closes a loop or joins a branch
            // already walked. It counts as success and is not expanded again, which keeps the
            // recursion from cycling. Because this check runs after the entry test, a revisit
            // through a closed side still fails.
            return true;
        }

        // The cell is marked before its neighbours are walked, so a loop that comes back here
        // stops at the visited check.
        gameCell.setVisited();
        pathList.add(gameCell.getGameCell());

        boolean result = performPossibleMoves(gameCell, cellDirections, movedFrom);
        Log.e(TAG_MOVE_NEXT, "End of move - move result = " + result + " " + gameCell.toString());
        return result;
    }

    /**
     * True only for SOURCE and RECEIVER, the two types that end a branch.
     */
    private boolean checkForDeadEnd(GameCellWrapper gameCell) {
        GameCellEnums.CellType cellType = gameCell.getCellType();
        return (cellType == GameCellEnums.CellType.SOURCE || cellType == GameCellEnums.CellType.RECEIVER);
    }

    // According to possible direction - check this direction and if there is a cell that was not visited - visit it.
    private boolean performPossibleMoves(GameCellWrapper gameCell, List<MoveDirection> cellDirections, MovedFrom movedFrom) {
        // Every opening except the entry side must lead to an existing cell; an opening toward an
        // empty position or the board edge fails the whole walk. The loop returns on the first
        // failing branch, so a three-way cell succeeds only if both of its outgoing branches
        // succeed. Example: a horizontal straight entered FROM_LEFT skips LEFT, finds the cell to
        // its right and calls moveNext with FROM_LEFT.
        for (MoveDirection moveDirection : cellDirections) {
            // Skip the direction we came from
            if (movedFrom.isSuitable(moveDirection)) {
                continue;
            }

            GameCellWrapper cellMoveTo = null;
            if (moveDirection == MoveDirection.LEFT) {
                cellMoveTo = findLeft(gameCell);
            } else if (moveDirection == MoveDirection.RIGHT) {
                cellMoveTo = findRight(gameCell);
            } else if (moveDirection == MoveDirection.UP) {
                cellMoveTo = findUp(gameCell);
            } else if (moveDirection == MoveDirection.DOWN) {
                cellMoveTo = findDown(gameCell);
            }

            if (cellMoveTo == null) {
                Log.e(TAG_PERFORM_MOVE, "No cell at direction " + moveDirection.name() + " " + gameCell.toString());
                return false;
            }

            // findDirection turns the step into the side through which the neighbour is entered.
            boolean result = moveNext(cellMoveTo, MovedFrom.findDirection(moveDirection));
            if (!result) {
                return false;
            }
        }

        // Looks like all ok, no errors found during this performing moves
        return true;
    }

    // During moving we enter to the cell from a certain direction - If this direction is suitable for the new cell
    private boolean checkMovePossibility(GameCellWrapper to, List<MoveDirection> possibleFromDirections, MovedFrom fromDirection) {
        // True when some opening of the cell points at the side the walk came in through.
        for (MoveDirection moveDirection : possibleFromDirections) {
            if (fromDirection.isSuitable(moveDirection)) {
                return true;
            }
        }

        return false;
    }

    // Find all this cell possible moves
    private List<MoveDirection> findMoveDirections(GameCellWrapper gameCell) {
        List<MoveDirection> directions = new ArrayList<>();
        GameCellEnums.CellType cellType = gameCell.getCellType();
        // DIRECT and DIRECT_FILL share the straight layout, and CORNER and ANGLE_FILL share the
        // corner layout.
        if ((cellType == GameCellEnums.CellType.DIRECT) || (cellType == GameCellEnums.CellType.DIRECT_FILL)) {
            if (gameCell.getDirectCellState() == GameCellEnums.DirectState.HORIZONTAL) {
                directions.add(MoveDirection.LEFT);
                directions.add(MoveDirection.RIGHT);
            } else if (gameCell.getDirectCellState() == GameCellEnums.DirectState.VERTICAL) {
                directions.add(MoveDirection.UP);
                directions.add(MoveDirection.DOWN);
            } else {
                Log.e(TAG_FIND_DIRECTIONS, "Undefined direct cell state");
                return null;
            }
        } else if ((cellType == GameCellEnums.CellType.CORNER) || (cellType == GameCellEnums.CellType.ANGLE_FILL)) {
            // For example, a CORNER at angle 90 parses to LEFT_UP and opens LEFT and UP.
            if (gameCell.getCornerCellState() == GameCellEnums.CornerState.LEFT_UP) {
                directions.add(MoveDirection.LEFT);
                directions.add(MoveDirection.UP);
            } else if (gameCell.getCornerCellState() == GameCellEnums.CornerState.LEFT_DOWN) {
                directions.add(MoveDirection.LEFT);
                directions.add(MoveDirection.DOWN);
            } else if (gameCell.getCornerCellState() == GameCellEnums.CornerState.RIGHT_UP) {
                directions.add(MoveDirection.RIGHT);
                directions.add(MoveDirection.UP);
            } else if (gameCell.getCornerCellState() == GameCellEnums.CornerState.RIGHT_DOWN) {
                directions.add(MoveDirection.RIGHT);
                directions.add(MoveDirection.DOWN);
            } else {
                Log.e(TAG_FIND_DIRECTIONS, "Undefined corner cell state");
                return null;
            }
        } else if (cellType == GameCellEnums.CellType.THREE_WAY) {
            // Each three-way state opens three sides and is closed on the side opposite its name.
            // For example, DOWN (angle 0) opens LEFT, RIGHT and DOWN and is closed at UP.
            if (gameCell.getThreeWayCellState() == GameCellEnums.ThreeWayState.LEFT) {
                directions.add(MoveDirection.LEFT);
                directions.add(MoveDirection.UP);
                directions.add(MoveDirection.DOWN);
            } else if (gameCell.getThreeWayCellState() == GameCellEnums.ThreeWayState.UP) {
                directions.add(MoveDirection.LEFT);
                directions.add(MoveDirection.UP);
                directions.add(MoveDirection.RIGHT);
            } else if (gameCell.getThreeWayCellState() == GameCellEnums.ThreeWayState.RIGHT) {
                directions.add(MoveDirection.RIGHT);
                directions.add(MoveDirection.UP);
                directions.add(MoveDirection.DOWN);
            } else if (gameCell.getThreeWayCellState() == GameCellEnums.ThreeWayState.DOWN) {
                directions.add(MoveDirection.LEFT);
                directions.add(MoveDirection.RIGHT);
                directions.add(MoveDirection.DOWN);
            } else {
                Log.e(TAG_FIND_DIRECTIONS, "Undefined three way cell state");
                return null;
            }
        }

        // Any other type, such as SOURCE or RECEIVER, falls through with an empty list.
        return directions;
    }

    private GameCellWrapper findRight(GameCellWrapper gameCell) {
        GameCell cell = gameCell.getGameCell();
        return findByCord(cell.getX() + 1, cell.getY());
    }

    private GameCellWrapper findLeft(GameCellWrapper gameCell) {
        GameCell cell = gameCell.getGameCell();
        return findByCord(cell.getX() - 1, cell.getY());
    }

    /**
     * The y axis grows downward: up is y - 1 and down is y + 1.
     */
    private GameCellWrapper findUp(GameCellWrapper gameCell) {
        GameCell cell = gameCell.getGameCell();
        return findByCord(cell.getX(), cell.getY() - 1);
    }

    private GameCellWrapper findDown(GameCellWrapper gameCell) {
        GameCell cell = gameCell.getGameCell();
        return findByCord(cell.getX(), cell.getY() + 1);
    }

    /**
     * Logs every indexed cell's type, rotation state, coordinates and angle between START and END
     * markers.
     */
    private void displayCells() {
        Log.d(TAG, "START");
        for (GameCellWrapper gameCellWrapper : cellList.values()) {
            GameCell gameCell = gameCellWrapper.getGameCell();
            GameCellEnums.CellType cellType = gameCellWrapper.getCellType();
            switch (cellType) {
                case RECEIVER:
                case SOURCE:
                    Log.d(TAG, cellType.name() + " at (" + gameCell.getX() + " " + gameCell.getY() + ") " + gameCell.getAngle());
                    break;

                case DIRECT:
                case DIRECT_FILL:
                    Log.d(TAG, cellType.name() + gameCellWrapper.getDirectCellState() + "  at (" + gameCell.getX() + " " + gameCell.getY() + ") " + gameCell.getAngle());
                    break;

                case CORNER:
                case ANGLE_FILL:
                    Log.d(TAG, cellType.name() + gameCellWrapper.getCornerCellState() + "  at (" + gameCell.getX() + " " + gameCell.getY() + ") " + gameCell.getAngle());
                    break;

                case THREE_WAY:
                    Log.d(TAG, cellType.name() + gameCellWrapper.getThreeWayCellState() + "  at (" + gameCell.getX() + " " + gameCell.getY() + ") " + gameCell.getAngle());
                    break;
            }
        }

        for (GameCellWrapper gameCellWrapper : cellList.values()) {
            GameCell gameCell = gameCellWrapper.getGameCell();
        }
        Log.d(TAG, "END");
    }

    private CellCoordinate getDictionaryKey(GameCell gameCell) {
        return getDictionaryKey(gameCell.getX(), gameCell.getY());
    }

    private CellCoordinate getDictionaryKey(int x, int y) {
        return new CellCoordinate(x, y);
    }

    /**
     * Each call builds a fresh key, so lookups depend on CellCoordinate comparing equal by
     * coordinates rather than by identity.
     */
    private GameCellWrapper findByCord(int x, int y) {
        return cellList.get(getDictionaryKey(x, y));
    }

    /**
     * Returns the first match in HashMap iteration order, or null when no cell has that type.
     */
    private GameCellWrapper findByType(GameCellEnums.CellType cellType) {
        for (GameCellWrapper gameCell : cellList.values()) {
            if (gameCell.getCellType() == cellType) {
                return gameCell;
            }
        }
        return null;
    }

    /**
     * Collects every cell of the given type in HashMap iteration order; the list is empty when
     * there is none.
     */
    private List<GameCellWrapper> findAllByType(GameCellEnums.CellType cellType) {
        List<GameCellWrapper> gameCellWrapperList = new ArrayList<>();

        for (GameCellWrapper gameCell : cellList.values()) {
            if (gameCell.getCellType() == cellType) {
                gameCellWrapperList.add(gameCell);
            }
        }
        return gameCellWrapperList;
    }

    /**
     * An opening of a cell, pointing toward the neighbour in that direction.
     */
    private enum MoveDirection {
        LEFT,
        RIGHT,
        UP,
        DOWN
    }

    /**
     * The side of the current cell through which the walk entered it.
     */
    private enum MovedFrom {
        FROM_LEFT,
        FROM_RIGHT,
        FROM_UP,
        FROM_DOWN;

        /**
         * True when the opening points back at the entry side; for example, FROM_LEFT matches
         * LEFT.
         */
        boolean isSuitable(MoveDirection moveDirection) {
            boolean result = false;
            switch (moveDirection) {
                case LEFT:
                    result = this == FROM_LEFT;
                    break;

                case RIGHT:
                    result = this == FROM_RIGHT;
                    break;

                case UP:
                    result = this == FROM_UP;
                    break;

                case DOWN:
                    result = this == FROM_DOWN;
                    break;
            }
            return result;
        }

        /**
         * Stepping in one direction enters the next cell from the opposite side: RIGHT gives
         * FROM_LEFT, and UP gives FROM_DOWN.
         */
        static MovedFrom findDirection(MoveDirection moveDirection) {
            switch (moveDirection) {
                case LEFT:
                    return FROM_RIGHT;

                case RIGHT:
                    return FROM_LEFT;

                case UP:
                    return FROM_DOWN;

                case DOWN:
                    return FROM_UP;
            }

            return null;
        }
    }
}

package com.jalsario.pipepuzzle.utils.answer_checker;

import com.jalsario.pipepuzzle.model.GameCell;

/// <summary>
/// Модель одной ячейки для игры
/// </summary>
public class GameCellWrapper {

    /// <summary>
    /// Игровая ячейка
    /// </summary>
    private GameCell gameCell;

    /// <summary>
    /// Если true, в этом блоке есть дырка
    /// </summary>
    private boolean hasHole;

    /// <summary>
    /// True if cell was visited
    /// </summary>
    private boolean isVisited;

    /**
     * A hole is detected by a child view tagged "hole_element" inside the cell image; with no
     * image the cell has no hole.
     */
    public GameCellWrapper(GameCell gameCell) {
        this.gameCell = gameCell;
        if (gameCell.getCellImage() != null) {
            if (gameCell.getCellImage().findViewWithTag("hole_element") != null) {
                hasHole = true;
            }
        }
    }

    public GameCell getGameCell() {
        return gameCell;
    }

    public void setGameCell(GameCell gameCell) {
        this.gameCell = gameCell;
    }

    public boolean isVisited() {
        return isVisited;
    }

    /**
     * Visited is never cleared, so a wrapper is used for one check only.
     */
    public void setVisited() {
        isVisited = true;
    }

    public boolean isHasHole() {
        return hasHole;
    }

    /// <summary>
    /// Тип блока
    /// </summary>
    public GameCellEnums.CellType getCellType() {
        // Parsed on each call, so changes to the underlying cell's type are seen at once.
        return GameCellEnums.CellType.parse(gameCell.getCellType());
    }

    /// <summary>
    /// Для блока с типом Direct - положение блока
    /// </summary>
    public GameCellEnums.DirectState getDirectCellState() {
        return GameCellEnums.DirectState.parse(gameCell.getAngle());
    }

    /// <summary>
    /// Для блока с типом Corner - положение блока
    /// </summary>
    public GameCellEnums.CornerState getCornerCellState() {
        return GameCellEnums.CornerState.parse(gameCell.getAngle());
    }

    /// <summary>
    /// Для блока с типом ThreeWay - положение блока
    /// </summary>
    public GameCellEnums.ThreeWayState getThreeWayCellState() {
        return GameCellEnums.ThreeWayState.parse(gameCell.getAngle());
    }

    @Override
    public String toString() {
        // Throws if the raw type matches no CellType, since parse returns null.
        return "[type = " + getCellType().name() + "; x = " + gameCell.getX() + ", y = " + gameCell.getY() + "]";
    }
}

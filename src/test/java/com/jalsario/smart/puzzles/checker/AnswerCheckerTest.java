package com.jalsario.smart.puzzles.checker;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalsario.smart.puzzles.model.pipes.GameCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnswerCheckerTest {

    /**
     * The arguments are type, angle, then x and y, while the GameCell constructor takes the
     * position first. Codes used: 1 receiver, 2 source, 3 straight, 4 corner, 5 three-way. Cells 6
     * and 7 connect like 4 and 3.
     */
    private static GameCell cell(int type, int angle, int x, int y) {
        GameCell cell = new GameCell(x, y, null);
        cell.setCellType(type);
        cell.setAngle(angle);
        return cell;
    }

    private static CheckResult check(GameCell... cells) {
        return new AnswerChecker(new ArrayList<>(Arrays.asList(cells))).check();
    }

    /** Source (code 2) at the bottom, receiver (code 1) at the top, a straight pipe between. */
    private static List<GameCell> column(int straightAngle) {
        // y grows downward, so the source at y 2 sits below the receiver at y 0.
        return new ArrayList<>(Arrays.asList(
                cell(1, 0, 1, 0), cell(3, straightAngle, 1, 1), cell(2, 0, 1, 2)));
    }

    @Test
    public void straightPipeSolvedOnlyWhenItFacesBothEnds() {
        // A straight pipe is vertical at 90 and 270 and horizontal at 0.
        assertEquals(CheckResult.RESULT_OK, new AnswerChecker(column(90)).check());
        assertEquals(CheckResult.RESULT_OK, new AnswerChecker(column(270)).check());
        assertEquals(CheckResult.WRONG_PATH, new AnswerChecker(column(0)).check());
        // An angle that maps to no state is a dead end.
        assertEquals(CheckResult.WRONG_PATH, new AnswerChecker(column(45)).check());
    }

    @Test
    public void cornerTurnsTheFlowByItsAngle() {
        // Source below, receiver to the right: the corner must open down and right (270).
        assertEquals(CheckResult.RESULT_OK, check(cell(2, 0, 0, 2), cell(4, 270, 0, 1), cell(1, 0, 1, 1)));
        // At 0 it opens left and down: the left end points off the grid.
        assertEquals(CheckResult.WRONG_PATH, check(cell(2, 0, 0, 2), cell(4, 0, 0, 1), cell(1, 0, 1, 1)));
        // At 180 it opens right and up: it cannot be entered from the source below.
        assertEquals(CheckResult.WRONG_PATH, check(cell(2, 0, 0, 2), cell(4, 180, 0, 1), cell(1, 0, 1, 1)));
    }

    @Test
    public void threeWayBranchesAndEveryBranchMustArrive() {
        // At 0 the three-way opens left, right and down: the source below feeds both receivers.
        assertEquals(CheckResult.RESULT_OK,
                check(cell(2, 0, 1, 3), cell(5, 0, 1, 2), cell(1, 0, 0, 2), cell(1, 0, 2, 2)));
        // At 90 it opens left, up and down: the up branch points at an empty square.
        assertEquals(CheckResult.WRONG_PATH,
                check(cell(2, 0, 1, 3), cell(5, 90, 1, 2), cell(1, 0, 0, 2), cell(1, 0, 2, 2)));
    }

    @Test
    public void fillCellsConnectLikeTheirPlainShapes() {
        // At 90 the type-7 cell passes the flow up like a straight pipe. At 270 the type-6 cell
        // turns it right like a corner.
        assertEquals(CheckResult.RESULT_OK,
                check(cell(2, 0, 0, 3), cell(7, 90, 0, 2), cell(6, 270, 0, 1), cell(1, 0, 1, 1)));
        // At 0 the type-7 cell lies across the column and breaks the path.
        assertEquals(CheckResult.WRONG_PATH,
                check(cell(2, 0, 0, 3), cell(7, 0, 0, 2), cell(6, 270, 0, 1), cell(1, 0, 1, 1)));
    }

    @Test
    public void aSourceIsWalkedThroughThePipeThatOpensTowardsIt() {
        // An unrelated pipe above the source, the connected one to its right.
        assertEquals(CheckResult.RESULT_OK,
                check(cell(2, 0, 0, 2), cell(3, 0, 0, 1), cell(3, 0, 1, 2), cell(1, 0, 2, 2)));
        // At 90 the right-hand pipe is vertical, so the source keeps no connection at all. The
        // pipe above it is horizontal and never faced it.
        assertEquals(CheckResult.WRONG_PATH,
                check(cell(2, 0, 0, 2), cell(3, 0, 0, 1), cell(3, 90, 1, 2), cell(1, 0, 2, 2)));
    }

    @Test
    public void aReceiverNoSourceReachesFailsTheCheck() {
        List<GameCell> cells = column(90);
        // The cell at (4, 0) is two columns away from every pipe.
        cells.add(cell(1, 0, 4, 0));
        assertEquals(CheckResult.WRONG_PATH, new AnswerChecker(cells).check());
    }

    @Test
    public void aSourceWithNoNeighbourFailsTheCheck() {
        List<GameCell> cells = column(90);
        // No cell neighbours (4, 4).
        cells.add(cell(2, 0, 4, 4));
        assertEquals(CheckResult.WRONG_PATH, new AnswerChecker(cells).check());
    }
}

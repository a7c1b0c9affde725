package com.jalsario.smart.puzzles.checker;

/**
 * Map key of AnswerChecker; every look-up builds a new one, so equality is by value.
 */
public class CellPosition {
    /**
     * Final, so a key's hash cannot change while it sits in a map.
     */
    private final int x;
    private final int y;

    public CellPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CellPosition)) {
            return false;
        }
        CellPosition other = (CellPosition) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        // Equal positions give equal hashes, as equals requires. Different ones can collide, for
        // example (0, 31) and (1, 0).
        return 31 * x + y;
    }
}

package com.jalsario.smart.puzzles.checker.model;

/**
 * The value names the opening opposite the closed side: at 0 the closed side is up, so DOWN.
 */
public enum ThreeWayState {
    LEFT,
    UP,
    RIGHT,
    DOWN;

    /**
     * At 0 the openings are left, right and down; any other angle gives null.
     */
    public static ThreeWayState fromAngle(int angle) {
        // As with CornerAngle, only 0, 90, 180 and 270 are accepted.
        switch (angle) {
            case 90:
                return LEFT;
            case 180:
                return UP;
            case 270:
                return RIGHT;
            case 0:
                return DOWN;
            default:
                return null;
        }
    }

}

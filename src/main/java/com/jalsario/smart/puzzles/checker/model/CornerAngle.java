package com.jalsario.smart.puzzles.checker.model;

/**
 * Each value names the corner's two openings.
 */
public enum CornerAngle {
    LEFT_DOWN,
    LEFT_UP,
    RIGHT_UP,
    RIGHT_DOWN;

    /**
     * Each quarter turn rotates the corner's openings, 0 being left and down; any other angle
     * gives null.
     */
    public static CornerAngle fromAngle(int angle) {
        // Only exactly 0, 90, 180 and 270 match. 360 or -90 give null, so angles must be in that
        // range first.
        switch (angle) {
            case 0:
                return LEFT_DOWN;
            case 90:
                return LEFT_UP;
            case 180:
                return RIGHT_UP;
            case 270:
                return RIGHT_DOWN;
            default:
                return null;
        }
    }

}

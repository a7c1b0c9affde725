/*
 * Names the side a walk enters a cell from and ties it to pipe openings: enters tells whether an
 * opening lies on that side, and opposite turns an exit direction into the next cell's arrival
 * side, e.g. leaving DOWN arrives FROM_UP.
 */
package com.jalsario.smart.puzzles.checker.model;

public enum ArrivalSide {
    FROM_LEFT,
    FROM_RIGHT,
    FROM_UP,
    FROM_DOWN;

    public boolean enters(Direction direction) {
        switch (direction) {
            case LEFT:
                return this == FROM_LEFT;
            case RIGHT:
                return this == FROM_RIGHT;
            case UP:
                return this == FROM_UP;
            case DOWN:
                return this == FROM_DOWN;
            default:
                return false;
        }
    }

    public static ArrivalSide opposite(Direction direction) {
        switch (direction) {
            case LEFT:
                return FROM_RIGHT;
            case RIGHT:
                return FROM_LEFT;
            case UP:
                return FROM_DOWN;
            case DOWN:
                return FROM_UP;
            default:
                return null;
        }
    }
}

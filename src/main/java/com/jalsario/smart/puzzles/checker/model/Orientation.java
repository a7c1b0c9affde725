/*
 * Rotation in degrees of a straight pipe: 0 and 180 give HORIZONTAL, 90 and 270 VERTICAL, and any
 * other angle null.
 */
package com.jalsario.smart.puzzles.checker.model;

public enum Orientation {
    HORIZONTAL,
    VERTICAL;

    public static Orientation fromAngle(int angle) {
        switch (angle) {
            case 180:
                return HORIZONTAL;
            case 90:
            case 270:
                return VERTICAL;
            case 0:
                return HORIZONTAL;
            default:
                return null;
        }
    }

}

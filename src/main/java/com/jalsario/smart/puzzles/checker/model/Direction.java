/*
 * The four sides a pipe cell can open towards.
 */
package com.jalsario.smart.puzzles.checker.model;

public enum Direction {
    LEFT,
    RIGHT,
    UP,
    DOWN;
}

/*
 * Outcome of a board check: connected, connected with holes, or wrong.
 */
package com.jalsario.smart.puzzles.checker;

public enum CheckResult {
    RESULT_OK,
    HOLES_AVAILABLE,
    WRONG_PATH;
}

/*
 * Outcome of a board check: fully connected, connected but through holes, or broken.
 */
package com.jalsario.pipepuzzle.utils.answer_checker;

public enum AnswerCheckResult {
    RESULT_OK,
    HOLES_AVAILABLE,
    WRONG_PATH
}

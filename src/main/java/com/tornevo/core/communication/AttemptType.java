/*
 * The constants are named in lower case, so name() gives exactly "correct", "wrong" or
 * "unattempted".
 */
package com.tornevo.core.communication;

/**
 * How a question of a finished quiz or test was answered: correctly, wrongly or not at all.
 */
public enum AttemptType {
    correct,
    wrong,
    unattempted
}

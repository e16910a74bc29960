/*
 * The states a score can be in. Score's constructor resolves these by exact name through valueOf.
 */
package cn.norrorel.app.domain.model;

public enum ScoreState {
    PASSED, NO_SCORE, NOT_PASSED, NEED_EVAL;
}

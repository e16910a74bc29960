/*
 * Enumerates the three selection kinds; Lesson stores one as its family.
 */
package cn.norrorel.app.domain.model;

/**
 * 选课类型
 * 
 */
public enum SelectType {
    SINGLE_SELECT,
    MULTI_SELECT,
    FREE_SELECT
}

/*
 * Classifies lessons into four kinds and converts between the enum and its Chinese display names
 * or constant names. The lookup methods return null for unmatched text rather than OTHER.
 */
package cn.norrorel.app.domain.model;

/**
 * 课程类型，通常为理论课或实验课
 * 
 */
public enum LessonType {
    /** 理论课 */
    THEORY,
    /** 实验课 */
    PRACTICE,
    /** 实习 */
    WORK,
    /** 其他类型的课程 */
    OTHER;

    /**
     * Compares exactly, so any other text yields null, and a null argument throws
     * NullPointerException. Since toChineseName(OTHER) gives "其他", which this method does not
     * match, that value does not map back to OTHER.
     */
    public static LessonType fromChineseName(String s) {
        return s.equals("理论") ? THEORY : (s.equals("实验") ? PRACTICE : (s
                .equals("实习") ? WORK : null));
    }

    /**
     * Matches only THEORY, PRACTICE and WORK; every other string, "OTHER" included, returns null.
     */
    public static LessonType fromName(String s) {
        return s.equals("THEORY") ? THEORY
                : (s.equals("PRACTICE") ? PRACTICE : (s.equals("WORK") ? WORK
                        : null));
    }

    /**
     * The default branch covers OTHER. A null argument throws NullPointerException at the switch.
     */
    public static String toChineseName(LessonType t) {
        switch (t) {
        case THEORY:
            return "理论";
        case PRACTICE:
            return "实验";
        case WORK:
            return "实习";
        default:
            return "其他";
        }
    }
}

/*
 * Lists the result codes, SUCCESS first and then the named failure cases. ordinal() follows
 * declaration order, so inserting or reordering constants changes the ordinals.
 */
package cn.norrorel.app.domain.model;

public enum ErrorCode {
    SUCCESS,
    IO_ERROR,
    INVALID_PARAMS,
    DECRYPT_FAILED,
    ENCRYPT_FAILED,
    OTHER_ERROR,
    NOT_SIGN,
    PARSE_FAILED,
    REMOTE_IO_ERROR,
    JSON_ERROR,
    SIGN_NICK_EXIST,
    SIGN_NICK_NOT_EXIST,
    SIGN_PASS_NOT_MATCH,
    SIGN_ALREADY_SIGNED,
    LIB_NOT_LOGIN,
    LIB_NOT_SEARCH,
    COURSE_NOT_LOGIN,
    COURSE_MAX_LESSONS
}

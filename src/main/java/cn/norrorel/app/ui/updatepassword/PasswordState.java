/*
 * Phases of the gesture check that select PasswordCheckTask's action.
 */
package cn.norrorel.app.ui.updatepassword;

/**
 * 手势密码状态定义
 */
public enum PasswordState {
	GET_PWD,
	PWD_ERROR,
	PWD_CORRECT,
	TIMMING
}

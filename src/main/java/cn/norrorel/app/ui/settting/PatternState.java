/*
 * States of the draw-then-confirm pattern flow that SettingPasswordActivity drives.
 */
package cn.norrorel.app.ui.settting;

//图形密码绘制状态
enum PatternState {
	BEGIN, ERROR, CORRECT, CONFIRM_BEGIN, CONFIRM_FINISH, CONFIRM_ERROR, FINISH;
}

/*
 * Wraps an integer result code and maps known codes to user-facing strings from Android resources.
 * A code of 1 counts as success and 9 as pending. getMessage and isLoginError are static and work
 * on raw codes without an instance.
 */
package cn.norrorel.app.model;

import android.content.Context;

import cn.norrorel.app.R;

public final class ResultCode extends BaseModel {

	private int code;

	/**
	 * Leaves code at 0, which is neither success nor pending.
	 */
	public ResultCode() {
	}

	public ResultCode(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final boolean isSuccess() {
		return 1 == code;
	}
	
	public final boolean isPending() {
		return 9 == code;
	}
	
	public static String getMessage(int code, Context context) {
		String message;
		switch (code) {
		case -2:
			message = context.getString(R.string.code_no_such_user);
			break;
		case -3:
			message = context.getString(R.string.code_reg_had_reg);
			break;
		case -4:
			message = context.getString(R.string.code_reg_no_id);
			break;
		case -5:
			message = context.getString(R.string.code_reg_invalid_id);
			break;
		case -6:
			message = context.getString(R.string.code_reg_error_id);
			break;
		case -7:
			message = context.getString(R.string.code_reg_reg_faild);
			break;
		// Shares the same message as -2.
		case -12:
			message = context.getString(R.string.code_no_such_user);
			break;
		case -13:
			message = context.getString(R.string.code_login_no_login);
			break;
		case -14:
			message = context.getString(R.string.code_login_lock);
			break;
		case -15:
			message = context.getString(R.string.code_login_error_pwd);
			break;
		case -17:
			message = context.getString(R.string.code_login_faild);
			break;
		// Codes without a case, such as -16 or 0, fall back to a fixed literal that is not read
		// from resources.
		default:
			message = "操作错误";
			break;
		}
		return message;
	}

	public static boolean isLoginError(int code) {
		// Only -12 to -15 count as login errors; -17 has its own message but returns false here.
		return (code == -12 || code == -13 || code == -14 || code == -15);
	}
}

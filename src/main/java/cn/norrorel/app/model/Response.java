/*
 * Turns a JSON response whose "d" member is an object into a Response carrying its Err_code and
 * Err_msg; status and data are set only through the setters. parse declares no checked exceptions
 * and passes anything it throws through sneakyThrow, so AppException and NoDataException reach
 * callers undeclared.
 */
package cn.norrorel.app.model;

import cn.norrorel.app.exception.NoDataException;

import org.json.JSONObject;

import cn.norrorel.app.AppException;

public final class Response extends BaseModel {

	private int errCode = 0; // 错误代码
	private String errMsg = ""; // 错误信息
	private int status = 0; // 状态
	private Object data = null;

	public static Response parse(byte[] data) {

		Response response = null;
		JSONObject jsonObject = null;
		try {
			if (null == data) {
				throw AppException.dataError(new Exception());
			}
			try {
				String res = new String(data);
				jsonObject = new JSONObject(res);
				// jsonObject is replaced by the inner object only when this call succeeds, so the
				// catch below still sees the outer object when "d" is missing or null.
				jsonObject = jsonObject.getJSONObject("d");
				System.out.println("Response.getResponse(){" + jsonObject + "}");
				response = new Response();
				response.errCode = jsonObject.getInt("Err_code");
				response.errMsg = jsonObject.getString("Err_msg");
			} catch (Exception e) {
				// Failures other than a lone null "d" are swallowed. parse then returns null if
				// "d" was absent or not an object. If only Err_msg was missing, it returns a
				// Response with errCode set and errMsg left as "".
				if (null != jsonObject && "{\"d\":null}".equals(jsonObject.toString().toLowerCase())) {
					throw new NoDataException();
				}
			}
			return response;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public final int getErrCode() {
		return errCode;
	}

	public final void setErrCode(int err_code) {
		this.errCode = err_code;
	}

	public final void setData(Object data) {
		this.data = data;
	}

	public final void setErrMsg(String err_msg) {
		this.errMsg = err_msg;
	}

	public final String getErrMsg() {
		return errMsg;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final int getStatus() {
		return status;
	}

	public final Object getData() {
		return data;
	}

	@Override
	public final String toString() {
		return "Response [err_code=" + errCode + ", err_msg=" + errMsg + "]";
	}

	// 不声明受检异常而将其原样抛出
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so thrown is rethrown unchanged; callers write throw
		// sneakyThrow(t), so the compiler treats the call as never returning normally.
		throw (T) thrown;
	}

}

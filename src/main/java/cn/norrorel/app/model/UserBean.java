/*
 * Models a user profile plus local settings. parseUser reads a profile under key d,
 * parseUserResponse reads a result code under d.Result_code and, on success or pending, the
 * profile under d.Result_content, and parseResultCode reads d as a number. Tags travel as a comma
 * string and become a list through splitTags and joinTags. The other fields hold preferences such
 * as menu position, voice, notification, reminder interval and a silent time window. JSON errors
 * leave the parsers as AppException through sneakyThrow without being declared.
 */
package cn.norrorel.app.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norrorel.app.AppException;

public final class UserBean extends BaseModel {
	private String loginId;
	private int newPmCount;
	private int newPromptCount;
	private String nickName;
	private String password;
	private List tags;
	private String signature;
	private int gender;
	private int age;
	private String constellation;
	private String major;
	private String address;
	private int birthYear;
	private int birthMonth;
	/**
	 * birthDay and localPath are public, so other code can also write them without the setters.
	 */
	public int birthDay;
	public String localPath;
	private String userHead;
	/**
	 * Set by parseUserResponse from the reply's result code; null for a user built any other way
	 * until setResultState.
	 */
	private ResultCode resultState;
	private int menuPosition;
	private boolean voice;
	private boolean haveSetGradePassword;
	private boolean haveConfirmPassword;
	private int level;
	private boolean locked;
	private int remindInterval;
	private boolean notify;
	/**
	 * Silent window bounds in 24-hour time; isInSilentPeriod may overwrite all four with the
	 * defaults.
	 */
	private int startHour;
	private int startMinute;
	private int endHour;
	private int endMinute;
	private boolean done;

	/**
	 * Defaults: gender and age -1, birth parts 1900, 0 and 1, menu position 1, voice and notify
	 * on, reminder interval 5, silent window 8:00 to 22:00, tags null.
	 */
	public UserBean() {
		// 初始化
		loginId = "";
		newPmCount = 0;
		newPromptCount = 0;
		nickName = "";
		password = "";
		tags = null;
		signature = "";
		gender = -1;
		age = -1;
		constellation = "";
		major = "";
		address = "";
		birthYear = 1900;
		birthMonth = 0;
		birthDay = 1;
		localPath = "";
		userHead = "";
		resultState = null;
		menuPosition = 1;

		voice = true;
		haveSetGradePassword = false;
		haveConfirmPassword = false;
		level = 0;
		locked = false;

		remindInterval = 5;
		notify = true;
		startHour = 8;
		startMinute = 0;
		endHour = 22;
		endMinute = 0;

		done = false;
	}

	// 加入tag
	public static String joinTags(List list) {
		// A null or empty list returns an empty string.
		if (list == null || list.size() == 0) {
			return "";
		} else {

			String temp = "";
			// Every element is cast to String and followed by a comma; a non-String element throws
			// ClassCastException and a null one appears as null.
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				temp += (String) iter.next();
				temp += ",";
			}
			// Cuts the trailing comma: [a, b] builds a,b, and returns a,b.
			return temp.substring(0, temp.length() - 1);
		}
	}

	// 解析Tag
	public static List splitTags(String str) {
		// Null or empty text returns null, not an empty list, so callers must check before use.
		if (str == null || "" == str || TextUtils.isEmpty(str)) {
			return null;
		}

		// String.split drops trailing empty strings, so a,b, gives [a, b], while ,a keeps a
		// leading empty entry, giving [, a].
		String[] temp = str.split(",");
		List<String> list = new ArrayList<String>();
		if (temp != null && temp.length > 0) {
			for (int i = 0; i < temp.length; i++) {
				list.add(temp[i]);
			}
		}
		return list;
	}

	/**
	 * 解析用户Bean
	 * 
	 * @param retByte
	 * @return UserBean
	 * @throws AppException
	 */
	@SuppressWarnings("null")
	public static UserBean parseUser(byte[] retByte) {
		UserBean user = null;
		// Null bytes return null; otherwise the bytes are decoded with the platform default
		// charset.
		if (retByte != null) {
			try {
				JSONObject json = new JSONObject(new String(retByte));
				// A missing d, or a d that is not an object, throws JSONException here.
				json = json.getJSONObject("d");
				if (json != null) {
					user = new UserBean();

					// A zero year becomes 1990 and a zero month or day becomes 1, so getBirthDate
					// shows no zero part for this user; other values are kept.
					user.birthYear = json.getInt("Birthyear");
					if (user.birthYear == 0) {
						user.birthYear = 1990;
					}
					user.birthMonth = json.getInt("Birthmonth");
					if (user.birthMonth == 0) {
						user.birthMonth = 1;
					}
					user.birthDay = json.getInt("Birthday");
					if (user.birthDay == 0) {
						user.birthDay = 1;
					}

					// Every key read is required: a missing key or wrong type throws, and no
					// half-filled user is returned.
					user.signature = json.getString("Signature");
					user.gender = json.getInt("Gender");
					user.address = json.getString("Address");
					user.major = json.getString("Majorid");
					user.constellation = json.getString("Constellation");
					user.age = json.getInt("Age");
					user.userHead = json.getString("Userhead");
					user.nickName = json.getString("NickName");

				}
			} catch (JSONException e) {
				e.printStackTrace();
				// sneakyThrow throws the AppException itself, so the outer throw is never reached;
				// it only marks the path as ending.
				throw UserBean.<RuntimeException>sneakyThrow(AppException.parse(e));
			}
		}
		return user;
	}

	/**
	 * 解析用户Bean
	 * 
	 * @param retByte
	 * @return UserBean
	 * @throws AppException
	 */
	public static UserBean parseUserResponse(byte[] retByte) {

		UserBean user = null;
		if (retByte == null) {
			return null;
		}
		try {
			user = new UserBean();
			JSONObject json = new JSONObject(new String(retByte));
			json = json.getJSONObject("d");
			if (json == null) {
				throw UserBean.<RuntimeException>sneakyThrow(AppException.general(new Exception()));
			}
			// Result_code.Code is wrapped in a ResultCode; its isSuccess and isPending decide
			// whether the profile is read.
			ResultCode resultState = new ResultCode();
			resultState.setCode(json.getJSONObject("Result_code").getInt(
					"Code"));
			user.setResultState(resultState);
			// On success or pending the profile comes from Result_content and also brings
			// Login_id, Newpm, Newprompt and Tag, which parseUser does not read; zero birth parts
			// are replaced as in parseUser.
			if (resultState.isSuccess() || resultState.isPending()) {
				JSONObject json1 = json.getJSONObject("Result_content");
				if (json1 == null) {
					throw UserBean.<RuntimeException>sneakyThrow(AppException.general(new Exception()));
				}
				user.loginId = json1.getString("Login_id");
				user.newPmCount = json1.getInt("Newpm");
				user.newPromptCount = json1.getInt("Newprompt");
				user.nickName = json1.getString("NickName");
				// An empty Tag value leaves tags null through splitTags.
				user.tags = UserBean.splitTags(json1.getString("Tag"));

				user.birthYear = json1.getInt("Birthyear");
				if (user.birthYear == 0) {
					user.birthYear = 1990;
				}
				user.birthMonth = json1.getInt("Birthmonth");
				if (user.birthMonth == 0) {
					user.birthMonth = 1;
				}
				user.birthDay = json1.getInt("Birthday");
				if (user.birthDay == 0) {
					user.birthDay = 1;
				}

				user.signature = json1.getString("Signature");
				user.gender = json1.getInt("Gender");
				user.address = json1.getString("Address");
				user.major = json1.getString("Majorid");
				user.constellation = json1.getString("Constellation");
				user.age = json1.getInt("Age");
				user.userHead = json1.getString("Userhead");
			} else {
				// For any other code the login fields, nick name and password are set empty and
				// tags become an empty, non-null list, while the caller reads the reason from
				// getResultState.
				user.loginId = "";
				user.newPmCount = 0;
				user.newPromptCount = 0;
				user.nickName = "";
				user.password = "";
				user.tags = new ArrayList<String>();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			throw UserBean.<RuntimeException>sneakyThrow(AppException.parse(e));
		}
		return user;

	}

	/**
	 * 解析返回码
	 * 
	 * @param retByte
	 * @return 返回码，解析失败时为 -1
	 */
	public static int parseResultCode(byte[] retByte) {

		if (retByte == null) {
			// Unlike the other parsers, null bytes throw NullPointerException instead of returning
			// null.
			throw new NullPointerException("response null");
		}
		// -1 stays the result when the text is not JSON or d is missing or not a number; the error
		// is only printed. Example: {"d":3} gives 3.
		int code = -1;
		try {
			JSONObject json = new JSONObject(new String(retByte));
			code = json.getInt("d");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return code;
	}

	public final String getUserHead() {
		return userHead;
	}

	public final boolean isGradePasswordEnabled() {
		// Reports haveConfirmPassword, the field setGradePasswordEnabled writes.
		return haveConfirmPassword;
	}

	public final boolean isHaveSetGradePassword() {
		return haveSetGradePassword;
	}

	public final boolean isVoice() {
		return voice;
	}

	public final boolean isInSilentPeriod() {
		// Returns whether the configured start comes before the end, not whether the current time
		// lies inside the window, and it may change the fields; both calendars get identical date
		// parts, so only hour and minute tell them apart.
		boolean rs = false;
		Calendar calendar = Calendar.getInstance();
		calendar.set(0, 0, 0, startHour, startMinute);
		Calendar calendar1 = Calendar.getInstance();
		calendar1.set(0, 0, 0, endHour, endMinute);

		if (calendar.before(calendar1)) { 
			rs=true;
		}else{
			// An end earlier than the start, as in 23:00 to 6:00, is replaced by the 8:00 to 22:00
			// defaults and false is returned; the defaults themselves give true.
			this.startHour = 8;
			this.startMinute = 0;
			this.endHour = 22;
			this.endMinute = 0;
		}
		return rs;
	}

	public final int getRemindInterval() {
		return remindInterval;
	}

	public final String getSilentTimeRange() {
		// Minutes are zero padded to two digits and hours are not: the defaults give 8:00-22:00.
		return this.startHour + ":"
				+ String.format("%1$,02d", this.startMinute) + "-"
				+ this.endHour + ":"
				+ String.format("%1$,02d", this.endMinute);
	}

	public final void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public final void setResultState(ResultCode resultState) {
		this.resultState = resultState;
	}

	public final void setNotify(boolean notify) {
		this.notify = notify;
	}

	public final int getStartHour() {
		return startHour;
	}

	public final void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final void setTags(List tags) {
		this.tags = tags;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final int getStartMinute() {
		return startMinute;
	}

	public final void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public final void markDone(boolean done) {
		this.done = done;
	}

	public final void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public final int getEndHour() {
		return endHour;
	}

	public final void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public final void setGradePasswordEnabled(boolean haveConfirmPassword) {
		this.haveConfirmPassword = haveConfirmPassword;
	}

	public final void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}

	public final int getEndMinute() {
		return endMinute;
	}

	public final void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public final void setHaveSetGradePassword(boolean haveSetGradePassword) {
		this.haveSetGradePassword = haveSetGradePassword;
	}

	public final void setAge(int age) {
		this.age = age;
	}

	public final void setVoice(boolean voice) {
		this.voice = voice;
	}

	public final void setMajor(String major) {
		this.major = major;
	}

	public final void setBirthday(int birthDay) {
		this.birthDay = birthDay;
	}

	public final boolean isNotify() {
		return notify;
	}

	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public final void setBirthMonth(int birthMonth) {
		this.birthMonth = birthMonth;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setBirthYear(int birthYear) {
		this.birthYear = birthYear;
	}

	public final boolean isDone() {
		return done;
	}

	public final String getAddress() {
		return address;
	}

	public final void setSignature(String signature) {
		this.signature = signature;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final int getAge() {
		return age;
	}

	public final void setUserHead(String userHead) {
		this.userHead = userHead;
	}

	public final void setGender(int gender) {
		this.gender = gender;
	}

	public final String getBirthDate() {
		// Joins year, month and day with hyphens and no padding, so month 3 shows as 3, not 03.
		return birthYear + "-" + birthMonth + "-" + birthDay;
	}

	public final void setMenuPosition(int menuPosition) {
		this.menuPosition = menuPosition;
	}

	public final int getBirthMonth() {
		return birthMonth;
	}

	public final void setRemindInterval(int remindInterval) {
		this.remindInterval = remindInterval;
	}

	public final int getBirthYear() {
		return birthYear;
	}

	public final String getConstellation() {
		return constellation;
	}

	public final int getLevel() {
		return level;
	}

	public final String getGenderText() {
		String gender = "";
		// Only gender 1 maps to 男; any other value, including the default -1, gives 女.
		if (this.gender == 1) {
			gender = "男";
		} else {
			gender = "女";
		}

		return gender;
	}

	public final int getGender() {
		return gender;
	}

	public final String getLocalPath() {
		return localPath;
	}

	public final String getLoginId() {
		return loginId;
	}

	public final String getMajor() {
		return major;
	}

	public final int getMenuPosition() {
		return menuPosition;
	}

	public final String getNickName() {
		return nickName;
	}

	public final String getPassword() {
		return password;
	}

	public final ResultCode getResultState() {
		return resultState;
	}

	public final String getSignature() {
		return signature;
	}

	public final List getTags() {
		return tags;
	}

	@Override
	public final String toString() {
		return "SimpleUserBean [login_id=" + loginId + ", newpm=" + newPmCount
				+ ", newprompt=" + newPromptCount + ", nickName=" + nickName
				+ ", password=" + password + ", tags=" + tags + ", signature="
				+ signature + ", gender=" + gender + ", age=" + age
				+ ", constellation=" + constellation + ", major=" + major
				+ ", address=" + address + ", birthyear=" + birthYear
				+ ", birthmonth=" + birthMonth + ", birthday=" + birthDay
				+ ", localpath=" + localPath + ", Userhead=" + userHead
				+ ", rs=" + resultState + ", menu_position=" + menuPosition
				+ ", voice=" + voice + ", haveSetGradePassword="
				+ haveSetGradePassword + ", haveConfirmPassword="
				+ haveConfirmPassword + "]";
	}

	// 不声明受检异常而将其抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original Throwable is thrown as is;
		// callers choose T as RuntimeException so no throws clause is needed.
		throw (T) thrown;
	}

}

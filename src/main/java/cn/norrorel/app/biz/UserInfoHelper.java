/*
 * Static helpers that forward password and profile calls to ApiClient and return their results
 * unchanged. updateUserInfo flattens a UserBean and a Calendar birthday into the long argument
 * list that ApiClient.updateUserProfile takes.
 */
package cn.norrorel.app.biz;

import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.UserBean;

import java.util.Calendar;

public final class UserInfoHelper
{

    /**
     * Forwards to ApiClient.updatePassword with the login id and password.
     */
    public static int getIntValue(String loginId, String password) throws AppException
    {
        return ApiClient.updatePassword(loginId, password);
    }

    /**
     * Forwards to ApiClient.changePassword with the old and new password.
     */
    public static int getIntValueWithExtra(String loginId, String oldPassword, String newPassword) throws AppException
    {
        return ApiClient.changePassword(loginId, oldPassword, newPassword);
    }

    public static UserBean getUserInfo(String loginId) throws AppException
    {
        return ApiClient.getUserProfile(loginId);
    }

    public static boolean updateUserInfo(UserBean user, Calendar birthday) throws AppException
    {
        // Empty gender text maps to code 1. Any other text, including null, maps to 2.
        int gender;
        if ("".equals(user.getGenderText()))
            gender = 1;
        else
            gender = 2;
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so
        // March (2) is sent as 3. Both user and birthday must be non-null.
        return ApiClient.updateUserProfile(user.getLoginId(), birthday.get(1), 1 + birthday.get(2), birthday.get(5), user.getNickName(), user.getSignature(), gender, user.getAddress(), user.getMajor(), user.getConstellation(), user.getAge());
    }

    private static UserInfoHelper instance = null;
    private static String loginIdKey = "login_id";
    private static String nickNameKey = "nickName";
    private static String passwordKey = "password";
    private static String tagsKey = "tags";
	private static String signatureKey = "signature";
	private static String genderKey = "gender";
	private static String ageKey = "age";
	private static String emptyValue = "";
	private static String majorKey = "major";
	private static String addressKey = "address";
	private static String headKey = "head";
	private static String birthKey = "birth";
}

/*
 * Keeps the logged-in user's session in SharedPreferences across app restarts. The default
 * preferences hold app-wide values: the current login id, whether anyone has logged in, acceptance
 * of the service terms and a stored version code. Each user's profile and settings live in a
 * private preferences file named after the login id; text fields go through DesCipher.encrypt,
 * while numbers and flags are stored as they are. saveUserSession writes both stores,
 * loadUserSession rebuilds a UserBean from them and sets AppContext.hasLoggedIn, and
 * clearUserSession blanks the login id and empties that user's file.
 */
package cn.norrorel.app.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.ResultCode;
import cn.norrorel.app.model.UserBean;
import cn.norrorel.app.util.DesCipher;

import java.util.List;

/**
 * UserBean帮助类，主要用于管理UserBean
 *
 */
public final class UserSession {

    /**
     * 当前状态变量
     */
    private static String IS_FIRST_USE_KEY = "IS_FIRST_USE";
    /**
     * The string values in these fields are the stored preference keys; changing one leaves data
     * saved under the old key unreachable.
     */
    private static String LOGIN_ID_KEY ="LOGIN_ID";

    /**
     * bean属性变量
     */
    private static String NICKNAME_KEY = "NICKNAME";
    private static String PASSWORD_KEY = "PASSWORD";
    private static String TAGS_KEY = "TAGS";
    private static String SIGNATURE_KEY = "SIGNATURE";// 签名
    private static String GENDER_KEY = "GENDER";      // 性别
    /**
     * Holds the user's age, stored under the key "AGE".
     */
    private static String GENDER_KEY_2 = "AGE";
    private static String CONSTELLATION_KEY = "CONSTELLATION";//星座
    private static String MAJOR_KEY = "MAJOR";  //专业
    private static String ADDRESS_KEY = "ADDRESS";
    private static String BIRTHYEAR_KEY = "BIRTHYEAR";//生日年
    private static String BIRTHMONTH_KEY = "BIRTHMONTH";//生日月
    private static String BIRTHDAY_KEY = "BIRTHDAY";//生日日
    private static String LOCALPATH_KEY = "LOCALPATH";
    private static String USERHEAD_KEY = "USERHEAD";//头像

    private static String RS_KEY = "RS";
    private static String MENU_POSITION_KEY = "MENU_POSITION";

    private static String VOICE_KEY="VOICE";
    private static String HAVESETGRADEPASSWORD_KEY="HAVESETGRADEPASSWORD";
    /**
     * Several keys from here on hold UserBean values with different names: HAVECONFIRMPASSWORD
     * holds gradePasswordEnabled, CUSTOMCHATSTATUS the level, AUTOGETMESSAGE the locked flag,
     * CONNDELTATIME the remind interval, VIBRATE the notify flag, and the OBTAIN keys the start
     * and end hour and minute.
     */
    private static String HAVECONFIRMPASSWORD_KEY="HAVECONFIRMPASSWORD";
    private static String CUSTOMCHATSTATUS_KEY="CUSTOMCHATSTATUS";
    private static String AUTOGETMESSAGE_KEY="AUTOGETMESSAGE";
    private static String CONNDELTATIME_KEY="CONNDELTATIME";
    private static String VIBRATE_KEY="VIBRATE";
    private static String OBTAINBEGINHOURTIME_KEY="OBTAINBEGINHOURTIME";
    private static String OBTAINBEGINMINTIME_KEY="OBTAINBEGINMINTIME";
    private static String OBTAINENDHOURTIME_KEY="OBTAINENDHOURTIME";
    private static String OBTAINENDMINTIME_KEY="OBTAINENDMINTIME";
    private static String ACCEPTSERVICEITEM_KEY="ACCEPTSERVICEITEM";
    private static String VERSIONCODE_KEY="VERSIONCODE";

    /**
     * Delegates to ApiClient.login and prints the stack trace of any failure. An AppException
     * reaches the caller unchanged, while any other exception is wrapped by
     * AppException.wrapException.
     */
    public static UserBean login(String userName, String password) throws AppException {
        try {
            return ApiClient.login(userName, password);

        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof AppException) {
                throw (AppException) e;
            }
            throw AppException.wrapException(e);
        }
    }

    /**
     * Registers through ApiClient.register and returns its UserBean, which may be null; nothing is
     * saved locally here.
     */
    public static UserBean loginWithDetails(String nickName, String userName, String password, String pass) throws AppException {
        UserBean user = ApiClient.register(nickName, userName, password, pass);
        if(user!=null){
            user.getTags().size();
        }
        return user;
    }

    /**
     * commit writes synchronously, so the flag is on disk before this method returns; when no
     * preferences object is available, nothing is written.
     */
    public static void setServiceItemAccepted(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preferences == null)
            return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ACCEPTSERVICEITEM_KEY, Boolean.valueOf(true));
        editor.commit();
    }

    public static void setVersionCode(Context context, int versionCode) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preferences == null)
            return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(VERSIONCODE_KEY,versionCode);
        editor.commit();
    }

    /**
     * 设置登录成功后保持用户的登录的形象
     */
    public static void saveUserSession(UserBean user, Context context) {
        // Nothing is saved for a null user, an empty login id or a result code other than 1, so
        // only a user with code 1 replaces the stored session.
        if(user==null)
            return;
        String loginId = user.getLoginId();
        if(TextUtils.isEmpty(loginId))
            return;

        int code = user.getResultState().getCode();
        if(code!= 1)
            return;

        //保存当前用户名
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOGIN_ID_KEY, loginId);
        // 表示登陆过
        editor.putBoolean(IS_FIRST_USE_KEY, false);
        editor.commit();

        //保存磁盘
        preferences = context.getSharedPreferences(loginId,Context.MODE_PRIVATE);
        editor = preferences.edit();

        editor.putString(NICKNAME_KEY,
                DesCipher.encrypt("placeholder_key", user.getNickName()));
        editor.putString(PASSWORD_KEY,
                DesCipher.encrypt("placeholder_key", user.getPassword()));

        List tags = user.getTags();
        // A null or empty tag list writes nothing, and the editor is not cleared first, so any
        // TAGS value from an earlier save stays in place.
        if (tags != null && !tags.isEmpty()) {
            editor.putString(TAGS_KEY,
                    DesCipher.encrypt("placeholder_key", UserBean.joinTags(tags)));
        }
        editor.putString(SIGNATURE_KEY ,
                DesCipher.encrypt("placeholder_key", user.getSignature() ));
        // Numeric fields are stored unencrypted, and loadUserSession reads most of them back with
        // -1 as the default for a missing key.
        editor.putInt(GENDER_KEY , user.getGender() );
        editor.putInt(GENDER_KEY_2 , user.getAge());
        editor.putString(CONSTELLATION_KEY,
                DesCipher.encrypt("placeholder_key", user.getConstellation()));
        editor.putString(MAJOR_KEY, DesCipher.encrypt("placeholder_key", user.getMajor()));
        editor.putString(ADDRESS_KEY, DesCipher.encrypt("placeholder_key", user.getAddress()));
        editor.putInt(BIRTHYEAR_KEY , user.getBirthYear() );
        editor.putInt(BIRTHMONTH_KEY , user.getBirthMonth() );
        editor.putInt(BIRTHDAY_KEY , user.birthDay );
        editor.putString(LOCALPATH_KEY,
                DesCipher.encrypt("placeholder_key", user.getLocalPath()));
        editor.putString(USERHEAD_KEY,
                DesCipher.encrypt("placeholder_key", user.getUserHead()));

        if (user.getResultState() != null)
            editor.putInt(RS_KEY, user.getResultState().getCode());

        editor.putInt(MENU_POSITION_KEY, user.getMenuPosition());

        editor.putBoolean(VOICE_KEY, user.isVoice());
        editor.putBoolean(HAVESETGRADEPASSWORD_KEY, user.isHaveSetGradePassword());
        editor.putBoolean(HAVECONFIRMPASSWORD_KEY, user.isGradePasswordEnabled());
        editor.putInt(CUSTOMCHATSTATUS_KEY,user.getLevel());//这里的用户状态
        editor.putBoolean(AUTOGETMESSAGE_KEY, user.isLocked());
        editor.putInt(CONNDELTATIME_KEY, user.getRemindInterval());
        editor.putBoolean(VIBRATE_KEY, user.isNotify());
        editor.putInt(OBTAINBEGINHOURTIME_KEY, user.getStartHour());
        editor.putInt(OBTAINBEGINMINTIME_KEY, user.getStartMinute());
        editor.putInt(OBTAINENDHOURTIME_KEY, user.getEndHour());
        editor.putInt(OBTAINENDMINTIME_KEY, user.getEndMinute());
        editor.commit();
    }

    /**
     * The login id is set to an empty string rather than removed, and loadUserSession treats an
     * empty id as no session. IS_FIRST_USE stays false, so hasLoggedIn remains true after logout.
     */
    public static void clearUserSession(String loginId,   Context context) {
        //登陆名为空也是不必删除的
        if(loginId==null || TextUtils.isEmpty(loginId))
            return;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp == null)
            return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LOGIN_ID_KEY, "");
        editor.commit();
        // Every key in this user's file is removed, so the next saveUserSession must write the
        // whole profile again.
        context.getSharedPreferences(loginId, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static int fetchStatusCode(String username, String password) throws AppException {
        return ApiClient.executeCheckUser(username, password);
    }

    /**
     * Returns false until setServiceItemAccepted has run, or when no preferences object is
     * available.
     */
    public static boolean isServiceItemAccepted(Context context) {
        SharedPreferences localSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (localSharedPreferences != null) {
            return Boolean.valueOf(localSharedPreferences
                    .getBoolean(ACCEPTSERVICEITEM_KEY, false));
        }
        return false;
    }

    /**
     * A result of 0 means no version code has been stored yet.
     */
    public static int getVersionCode(Context context) {
        SharedPreferences localSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (localSharedPreferences != null) {
            return localSharedPreferences.getInt(VERSIONCODE_KEY, 0);
        }
        return 0;
    }

    /**
     * 获取登录形象
     */
    public static UserBean loadUserSession(Context context) {
        // Returns null when no login id is stored; otherwise returns a UserBean built from the
        // per-user file, with defaults for any missing key.
        UserBean user = null;
        String loginId="";
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preferences != null) {
            loginId = preferences.getString(LOGIN_ID_KEY, "");
            // hasLoggedIn becomes true once any saveUserSession has committed, and stays false on
            // a fresh install because IS_FIRST_USE defaults to true.
            AppContext.hasLoggedIn=!preferences.getBoolean(IS_FIRST_USE_KEY, true);
        }
        // An empty login id, whether never saved or blanked by clearUserSession, means no session,
        // so no per-user file is opened.
        if(loginId==null||TextUtils.isEmpty(loginId)){
            return user;
        }
        //把当前用户登录状态从磁盘中取出来
        preferences =context.getSharedPreferences(loginId,
                Context.MODE_PRIVATE);
        if (preferences != null) {
            user = new UserBean();

            user.setLoginId(loginId);
            user.setNickName(DesCipher.decrypt("placeholder_key", preferences.getString(NICKNAME_KEY, "")));
            user.setPassword(DesCipher.decrypt("placeholder_key", preferences.getString(PASSWORD_KEY, "")));
            user.setSignature(DesCipher.decrypt("placeholder_key", preferences.getString(SIGNATURE_KEY, ""))) ;
            user.setGender(preferences.getInt(GENDER_KEY, -1));
            user.setAge(preferences.getInt(GENDER_KEY_2, -1));
            user.setConstellation(DesCipher.decrypt("placeholder_key", preferences.getString(CONSTELLATION_KEY, "")));
            user.setMajor(DesCipher.decrypt("placeholder_key", preferences.getString(MAJOR_KEY, "")));
            user.setAddress(DesCipher.decrypt("placeholder_key", preferences.getString(ADDRESS_KEY, "")));
            user.setBirthYear(preferences.getInt(BIRTHYEAR_KEY, -1));
            user.setBirthMonth(preferences.getInt(BIRTHMONTH_KEY, -1));
            user.setBirthday(preferences.getInt(BIRTHDAY_KEY, -1));
            user.setLocalPath(DesCipher.decrypt("placeholder_key", preferences.getString(LOCALPATH_KEY, "")));
            // saveUserSession always stores code 1, so -1 appears only when the file lacks this
            // key.
            user.setResultState(new ResultCode(preferences.getInt(RS_KEY,
                    -1)));
            user.setMenuPosition(preferences.getInt(MENU_POSITION_KEY, -1));

            // Missing flags default to true, except the locked flag below, which defaults to
            // false.
            user.setVoice(preferences.getBoolean(VOICE_KEY, true));
            user.setHaveSetGradePassword(preferences.getBoolean(HAVESETGRADEPASSWORD_KEY, true));
            user.setGradePasswordEnabled(preferences.getBoolean(HAVECONFIRMPASSWORD_KEY, true));
            user.setLevel(preferences.getInt(CUSTOMCHATSTATUS_KEY, -1));
            user.setLocked(preferences.getBoolean(AUTOGETMESSAGE_KEY, false));
            // Missing values set the remind interval to 5 and the start and end times to 8:00 and
            // 22:00.
            user.setRemindInterval(preferences.getInt(CONNDELTATIME_KEY, 5));
            // Tags are set only when the split result is non-empty; otherwise the user keeps
            // whatever tag list a new UserBean starts with.
            List tags=UserBean.splitTags(DesCipher.decrypt("placeholder_key", preferences.getString(TAGS_KEY, "")));
            if(tags!=null&&!tags.isEmpty()){
                user.setTags(tags);
            }
            user.setUserHead(DesCipher.decrypt("placeholder_key",
                    preferences.getString(
                    USERHEAD_KEY, "")));

            user.setNotify(preferences.getBoolean(VIBRATE_KEY, true));
            user.setStartHour(preferences.getInt(OBTAINBEGINHOURTIME_KEY, 8));
            user.setStartMinute(preferences.getInt(OBTAINBEGINMINTIME_KEY, 0));
            user.setEndHour(preferences.getInt(OBTAINENDHOURTIME_KEY, 22));
            user.setEndMinute(preferences.getInt(OBTAINENDMINTIME_KEY, 0));
        }
        return user;
    }

}

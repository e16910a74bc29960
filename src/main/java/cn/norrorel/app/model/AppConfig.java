package cn.norrorel.app.model;

/**
 * 应用配置类
 * 
 */
public final class AppConfig extends BaseModel{

	/**
	 * These are stored names for files and preference keys. Renaming one orphans values already
	 * saved under the old name. The fields are public and non-final, so any code can reassign them
	 * at runtime.
	 */
	public static String cacheDirName = "menu_cache";
	public static String loginStateFile = "userlogin_state.conf";
	public static String userListSizeKey = "userlistsize";
	public static String typeKey = "type";
	public static String userListKey = "userlist";
	/**
	 * Same value as userListKey, so both address the same entry.
	 */
	public static String userListCacheKey = "userlist";

	public static String packageName = "cn.norrorel.app";
	public static String menuPositionKey = "menu_postion";
	public static String menuAnimKey = "menu_anim";
	public static String usernameKey = "username";
	public static String lastLoginKey = "lastLogin";
	public static String signatureKey = "signature";
	public static String nickNameKey = "nickName";
	public static String genderKey = "gender";
	public static String birthdayKey = "birthday";
	public static String telephoneKey = "telephone";
	public static String emailKey = "Email";
	public static String introduceKey = "Introduce";
	public static String headUrlKey = "headUrl";
	public static String shengXiaoKey = "shengXiao";
	public static String ageKey = "age";
	public static String constellationKey = "Constellation";
	public static String bloodTypeKey = "bloodType";
	public static String majorKey = "major";
	public static String collegeKey = "colloge";
	public static String nationKey = "Nation";
	public static String provinceKey = "Province";
	public static String cityKey = "City";
	public static String levelKey = "level";
	public static String fansKey = "fans";
	public static String rememberMeKey = "IsRemberMe";

	/**
	 * The host setting, read here once: the campus server (MobileAPI, academic-affairs and
	 * library pages, host[:port]) from the system property campus.host, and the XMPP server
	 * (host, also the XMPP domain) from xmpp.host, defaulting to the addresses the app was
	 * given. Every URL of these servers is built from them.
	 */
	public static String campusHost = System.getProperty("campus.host", "203.0.113.10");
	public static String serverIp = System.getProperty("xmpp.host", "203.0.113.159");
	public static String serverUrl = "http://203.0.113.116/";
	/** The sender of the chat server's own messages, which group chats leave out. */
	public static String SYSTEM_SENDER = serverIp;

	/**
	 * Used together with serverIp.
	 */
	public static int serverPort = 5222;
	public static String msgKey = "msg";

}

/*
 * Converts between usernames and JIDs of the form name@serverIp. getUsername cuts everything from
 * the first "@", and toJid appends "@" plus AppConfig.serverIp.
 */
package cn.norrorel.app.util;

import android.text.TextUtils;

import cn.norrorel.app.model.AppConfig;

/**
 * 获取jid工具类
 * 
 */
public final class JidUtils {
	/**
	 * 获取用户名
	 * 
	 */
	public static String getUsername(String jid) {
		String username = "";
		// Null or empty input throws NullPointerException instead of returning "".
		if(TextUtils.isEmpty(jid))throw new NullPointerException("the JID is null");
		
		if(jid.contains("@")){
			// Example: "user@host" gives "user".
			username = jid.substring(0, jid.indexOf("@"));
		}else{
			username = jid;
		}
		
		return username;
	}
	
	/**
	 * 转换JID
	 * 
	 */
	public static String toJid(String ca){
		// Whatever CommonUtils.isBlank treats as blank yields null, not a JID.
		if(CommonUtils.isBlank(ca))return null;
		return new StringBuilder(String.valueOf(ca)).append("@").append(AppConfig.serverIp).toString();
	}
}

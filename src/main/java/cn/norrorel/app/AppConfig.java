/*
 * Stores settings as a Properties file named config in the app's private config directory, and
 * builds a cached WeiboAccessInfo from it. Every read and every write reloads the whole file, and
 * setConfig rewrites the file with one key changed. getInstance keeps the Context from its first
 * call only, and all other members depend on that context.
 */
package cn.norrorel.app;

import android.content.Context;

import cn.norrorel.app.model.EmptyBean;
import cn.norrorel.app.model.WeiboAccessInfo;
import cn.norrorel.app.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public final class AppConfig {
	private static AppConfig appConfig = null;
	private EmptyBean account = null;
	private Context context = null;
	private WeiboAccessInfo weiboInfo = null;

	public static AppConfig getInstance(Context context) {
		if (appConfig == null) {
			appConfig = new AppConfig();
			appConfig.context = context;
		}
		return appConfig;
	}

	/**
	 * Reads the file again on each call. loadProperties never returns null, so a missing key gives
	 * null.
	 */
	private String getConfig(String key) {
		Properties properties = loadProperties();
		System.out.println("AppConfig.get() [key=" + key + "]");
		return (properties != null) ? properties.getProperty(key) : null;
	}

	/**
	 * Read-modify-write: loads all keys, sets one, and stores the full set back, creating the file
	 * if it is absent. IO failures are swallowed, so a failed write leaves no trace.
	 */
	private void setConfig(String key, String value) {
		OutputStream outstream = null;
		File file;
		Properties properties = loadProperties();
		properties.setProperty(key, value);
		File dirConf = context.getDir("config", Context.MODE_PRIVATE);
		file = new File(dirConf, "config");
		try {
			if (!file.isFile()) {
				file.createNewFile();
			}
			outstream = new FileOutputStream(file);
			properties.store(outstream, null);
		} catch (FileNotFoundException e) {
			try {
				if (outstream != null) {
					outstream.close();
				}
			} catch (IOException ex) {
				outstream = null;
			}
		} catch (IOException e) {
		} finally {
			try {
				if (outstream != null) {
					outstream.flush();
					outstream.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * A missing or unreadable file yields empty properties. When opening fails, fis stays null,
	 * and the error from closing it is swallowed as well.
	 */
	private Properties loadProperties() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			File dirConf = context.getDir("config", Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator
					+ "config");
			props.load(fis);
		} catch (Exception e) {
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}

	/**
	 * Built once from the stored values when both token and openid are non-blank, then reused. A
	 * missing or unparseable EXPIRES_IN goes through parseLongSafe.
	 */
	public final WeiboAccessInfo getWeiboInfo() {
		if (weiboInfo == null && !CommonUtils.isBlank(getConfig("ACCESSTOKEN"))
				&& !CommonUtils.isBlank(getConfig("OPENID"))) {

			weiboInfo = new WeiboAccessInfo();
			weiboInfo.setAccessToken(getConfig("ACCESSTOKEN"));
			weiboInfo.setOpenid(getConfig("OPENID"));
			weiboInfo.setExpiresIn(CommonUtils.parseLongSafe(getConfig("EXPIRES_IN")));
		}
		System.out.println("AppConfig.getWeiboAcessInfo()[info " + weiboInfo
				+ "]");
		return weiboInfo;
	}

	public final void saveWeiboInfo(String token, String openid, long expiresIn) {
		if (weiboInfo == null) {
			weiboInfo = new WeiboAccessInfo();
		}
		weiboInfo.setAccessToken(token);
		weiboInfo.setOpenid(openid);
		// The lifetime in seconds, as stored below and as the share tasks hand it to Tencent.
		weiboInfo.setExpiresIn(expiresIn);

		// Each call rewrites the whole file, so the three keys are saved one after another.
		setConfig("ACCESSTOKEN", token);
		setConfig("OPENID", openid);
		setConfig("EXPIRES_IN", String.valueOf(expiresIn));
	}
}

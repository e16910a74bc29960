/*
 * Formats the app version as name followed by code in parentheses, e.g. "1.2(5)", from the
 * PackageInfo that AppContext.getPackageInfo2 returns.
 */
package cn.norrorel.app.util;

import android.content.pm.PackageInfo;

import cn.norrorel.app.AppContext;

/**
 * 版本信息报告工具类
 */
public final class VersionInfo {
	/**
	 * 获取版本信息文本
	 * @param app 应用程序上下文
	 */
	public static String getVersionText(AppContext app)
	{
		PackageInfo packageInfo = app.getPackageInfo2();
		return packageInfo.versionName + "(" + packageInfo.versionCode + ")";
	}
}

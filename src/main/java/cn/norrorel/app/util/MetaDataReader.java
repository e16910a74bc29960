/*
 * Reads a string from the application's own manifest meta-data: its ApplicationInfo is fetched
 * with GET_META_DATA so the metaData bundle is filled, then the named key is looked up. A null
 * context or name, a missing bundle or key, or a failed package lookup all give null.
 */
package cn.norrorel.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 元数据读取类
 */
public final class MetaDataReader {
	/**
	 * 读取元数据
	 * @param content 上下文
	 * @return 元数据
	 */
	public static String getMetaData(Context content, String metaName) 
	{
		String msg = null;
		if (content == null || metaName == null)
		{
			return msg;
		}
		try {
			PackageManager pm = content.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(content.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo != null ? appInfo.metaData : null;

			if (bundle != null) {
				msg = bundle.getString(metaName);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return msg;
	}
}

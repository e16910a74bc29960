/*
 * Lazily creates one shared Tencent SDK instance on the first call and returns that same instance
 * afterwards, ignoring the context passed on later calls.
 */
package cn.norrorel.app.util;

import android.content.Context;

/**
 * 腾讯SDK实例辅助类
 */
public final class TencentHelper {
	private static com.tencent.tauth.Tencent tencentInstance = null;
	
	public static com.tencent.tauth.Tencent createTencent(Context globalContext)
	{
		if(tencentInstance == null)
		{
			tencentInstance = com.tencent.tauth.Tencent.createInstance("", globalContext);
		}
		return tencentInstance;
	}
}

package cn.norrorel.app.util;

import android.content.Context;

/**
 * 腾讯SDK实例辅助类
 */
public final class TencentHelper {
	private static com.tencent.tauth.d tencentInstance = null;
	
	public static com.tencent.tauth.d createTencent(Context globalContext)
	{
		if(tencentInstance == null)
		{
			tencentInstance = com.tencent.tauth.d.a("", globalContext);
		}
		return tencentInstance;
	}
}

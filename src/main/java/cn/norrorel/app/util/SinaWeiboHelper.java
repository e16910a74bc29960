package cn.norrorel.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

/**
 * 新浪微博API辅助类
 */
public final class SinaWeiboHelper {
	// 新浪微博API接口，可以通过此接口发送微博
	private com.sina.weibo.sdk.api.a.f weiboApi = null;
	private Context context = null;
	private final String tag = "SinaWeiboHelper";

	/*
	 * 指定上下文的构造函数
	 */
	public SinaWeiboHelper(Context globalContext) 
	{
		weiboApi = new com.sina.weibo.sdk.api.a.l(globalContext, "", true);
		context = globalContext;
		
		if(weiboApi != null)
		{
			weiboApi.a(new WeiboShareListener(this, globalContext));
		}
	}
	
	/**
	 * 分享文章并选择图片
	 */
	public final void shareTextWithImage(String text, Bitmap bitmap)
	{
		Log.i(tag, "############shareTextWithImage###################");
		
		if(weiboApi.a(true))
		{
			weiboApi.a();
		}

		TextObject textObject = new TextObject();
		textObject.g = text;

		ImageObject imageObject = null;
		if (bitmap != null) 
		{
			imageObject = new ImageObject();
			imageObject.a(bitmap);
		}
		Log.i(tag, "#############sendMultiMessage###################");
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
		if(textObject != null)
		{
			weiboMessage.a_3 = textObject;
		}
		if(imageObject != null)
		{
			weiboMessage.b = imageObject;
		}
		
		com.sina.weibo.sdk.api.a.g request = new com.sina.weibo.sdk.api.a.g();
		request.a = String.valueOf(System.currentTimeMillis());
		request.b = weiboMessage;
		weiboApi.a(request);
	}
}

/*
 * Wraps the Sina Weibo share SDK. The constructor creates the share API for the given context and
 * registers a WeiboShareListener for the SDK's download prompt. shareTextWithImage then builds a
 * multi-message holding the text and an optional bitmap and sends it as one request.
 */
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
	private com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboApi = null;
	private Context context = null;
	private final String tag = "SinaWeiboHelper";

	/*
	 * 指定上下文的构造函数
	 */
	public SinaWeiboHelper(Context globalContext) 
	{
		weiboApi = new com.sina.weibo.sdk.api.share.WeiboShareAPIImpl(globalContext, "", true);
		context = globalContext;
		
		if(weiboApi != null)
		{
			weiboApi.registerWeiboDownloadListener(new WeiboShareListener(this, globalContext));
		}
	}
	
	/**
	 * 分享文章并选择图片
	 */
	public final void shareTextWithImage(String text, Bitmap bitmap)
	{
		Log.i(tag, "############shareTextWithImage###################");
		
		// registerApp runs only when checkEnvironment(true) succeeds; the request below is sent in
		// either case.
		if(weiboApi.checkEnvironment(true))
		{
			weiboApi.registerApp();
		}

		TextObject textObject = new TextObject();
		textObject.text = text;

		ImageObject imageObject = null;
		// Without a bitmap only the text object is attached to the message.
		if (bitmap != null) 
		{
			imageObject = new ImageObject();
			imageObject.setImageObject(bitmap);
		}
		Log.i(tag, "#############sendMultiMessage###################");
		com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage =
				new com.sina.weibo.sdk.api.WeiboMultiMessage();
		if(textObject != null)
		{
			weiboMessage.textObject = textObject;
		}
		if(imageObject != null)
		{
			weiboMessage.imageObject = imageObject;
		}
		
		com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest request =
				new com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id tagging this request.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		weiboApi.sendRequest(request);
	}
}

package cn.norrorel.app.util;

import android.os.Handler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

final class SharePicListener implements com.tencent.tauth.b {

	final SharePicTask sharePicTask;
	private final Handler handler;

	SharePicListener(SharePicTask sharePicTask, Handler handler) {
		this.sharePicTask = sharePicTask;
		this.handler = handler;
	}

	@Override
	public final void a(com.tencent.open.c e) {
		handler.sendMessage(handler.obtainMessage(-1, e
				.getMessage()));
		e.printStackTrace();
	}

	@Override
	public final void a(com.tencent.open.f e) {
		handler.sendMessage(handler.obtainMessage(-1, e
				.getMessage()));
		e.printStackTrace();
	}

	@Override
	public final void a(IOException e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
		e.printStackTrace();
	}

	@Override
	public final void a(Exception e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
		e.printStackTrace();
	}

	@Override
	public final void a(MalformedURLException e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
		e.printStackTrace();
	}

	@Override
	public final void a(SocketTimeoutException e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
		e.printStackTrace();
	}

	@Override
	public final void a(ConnectTimeoutException e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
		e.printStackTrace();
	}

	@Override
	public final void a(JSONException e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
		e.printStackTrace();
	}

	@Override
	public final void a(JSONObject response) {
		handler.sendMessage(handler.obtainMessage(-1, "分享成功"));
		System.out.println("UIHelper.shareQQWeiBo(...).new Runnable() {...}.run().new IUiListener() {...}.onComplete(...).new IRequestListener() {...}.onComplete()[response "
				+ response + "]");
	}
}

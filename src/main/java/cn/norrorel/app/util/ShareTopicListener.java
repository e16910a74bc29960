/*
 * Reports the reply to the shuoshuo/add_topic request that ShareTopicTask sends with stored
 * credentials. Each failure callback posts the exception message under code -1 without printing
 * it. onComplete posts a fixed "published" text under the same code. The handler can tell the
 * outcomes apart only by msg.obj.
 */
package cn.norrorel.app.util;

import android.os.Handler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

final class ShareTopicListener implements com.tencent.tauth.IRequestListener {

	final ShareTopicTask shareTopicTask;
	private final Handler handler;

	ShareTopicListener(ShareTopicTask shareTopicTask, Handler handler) {
		this.shareTopicTask = shareTopicTask;
		this.handler = handler;
	}

	@Override
	public final void onHttpStatusException(com.tencent.open.HttpStatusException e) {
		handler.sendMessage(handler.obtainMessage(-1, e
				.getMessage()));
	}

	@Override
	public final void onNetworkUnavailableException(com.tencent.open.NetworkUnavailableException e) {
		handler.sendMessage(handler.obtainMessage(-1, e
				.getMessage()));
	}

	@Override
	public final void onIOException(IOException e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
	}

	@Override
	public final void onUnknowException(Exception e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
	}

	@Override
	public final void onMalformedURLException(MalformedURLException e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
	}

	@Override
	public final void onSocketTimeoutException(SocketTimeoutException e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
	}

	@Override
	public final void onConnectTimeoutException(ConnectTimeoutException e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
	}

	@Override
	public final void onJSONException(JSONException e) {
		handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
	}

	@Override
	public final void onComplete(JSONObject response) {
		handler.sendMessage(handler.obtainMessage(-1, "发表成功"));
	}
}

/*
 * Parses a JSON response whose "d" member is an array of notifications into SimpleNotification
 * objects with type, title, publish date, id, index and reference URL. parse declares no checked
 * exceptions. Every failure, including a null body or a null "d", becomes AppException.dataError
 * and is rethrown through sneakyThrow. The setters let callers build or adjust notifications
 * outside parse.
 */
package cn.norrorel.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.norrorel.app.AppException;

/**
 * 简单通知实体类
 * 
 * 
 */
public class SimpleNotification extends BaseModel {

	/** 通知ID */
	private int notificationId = -1;
	/** 通知标题 */
	private String title = null;
	/** 通知发布日期 */
	private String publishDate = null;
	/** 通知类别ID */
	private int notificationType = -1;
	/**
	 * Filled by parse from CurIndex.
	 */
	private long curIndex=-1;
	/**
	 * Starts false, and parse leaves it unchanged; toString reports it.
	 */
	private boolean collected=false;
	private String refUrl="";
	public SimpleNotification() {
		super();
	}

	/**
	 * Builds a notification with only its id set; the other fields keep their defaults.
	 */
	public SimpleNotification(int notificationId) {
		super();
		this.notificationId = notificationId;
	}

	public static List parse(byte[] data) {
		List notifications = null;
		JSONArray jsonArray = null;
		JSONObject jsonObject = null;

		try {
			try {
				if (null == data) {
					// Thrown inside the try, so the outer catch rethrows it unchanged.
					throw AppException.dataError(new Exception());
				}

				String res = new String(data);

				jsonObject = new JSONObject(res);

				// getJSONArray throws JSONException when "d" is absent, null or not an array, so
				// each of these cases ends in dataError below rather than NoDataException.
				jsonArray = jsonObject.getJSONArray("d");

				if (null == jsonArray) {
					throw AppException.dataError(new Exception());
				}

				notifications = new ArrayList();

				for (int i = 0; i < jsonArray.length(); i++) {
					SimpleNotification notification = new SimpleNotification();
					JSONObject jo = jsonArray.getJSONObject(i);
					notification.notificationType = jo
							.getInt("Notification_type_id");
					notification.title = jo.getString("Nofification_title");
					notification.publishDate = jo
							.getString("Notification_publish_date");
					notification.notificationId=jo.getInt("Notification_id");
					notification.curIndex=jo.getLong("CurIndex");
					notification.refUrl=jo.getString("RefURL");
					notifications.add(notification);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// The JSONException is printed but not attached; callers get a dataError built
				// from a new Exception.
				throw AppException.dataError(new Exception());
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
		return notifications;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public final void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public final void setNotificationType(int notificationType) {
		this.notificationType = notificationType;
	}

	public final String getTitle() {
		return title;
	}

	public final int getNotificationId() {
		return notificationId;
	}

	public final String getPublishDate() {
		return publishDate;
	}

	public final int getNotificationType() {
		return notificationType;
	}



	@Override
	public String toString() {
		return "SimpleNotification [notification_type=" + notificationType
				+ ", notification_id=" + notificationId
				+ ", nofification_title=" + title
				+ ", notification_publish_data=" + publishDate
				+ ", isCollectioned=" + collected + "]";
	}

	// 不声明受检异常而将其原样抛出
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so any Throwable passes through as is while parse
		// still compiles without a throws clause.
		throw (T) thrown;
	}

}

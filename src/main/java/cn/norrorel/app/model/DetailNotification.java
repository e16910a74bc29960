package cn.norrorel.app.model;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import cn.norrorel.app.AppException;

/**
 * 通知详情
 */
public final class DetailNotification extends SimpleNotification {

	/**
	 * Set only by the two-argument constructor; both parse methods leave it null and fill the
	 * inherited fields instead.
	 */
	private SimpleNotification simpleNotification = null;
	private String notificationContent = null;

	public DetailNotification() {
		this.simpleNotification = null;
		this.notificationContent = null;
	}

	public DetailNotification(SimpleNotification simpleNotification,
			String notificationContent) {
		this.simpleNotification = simpleNotification;
		this.notificationContent = notificationContent;
	}

	public final static String saveNotificationHtml(byte[] data,
			Context context, int notificationId) throws AppException {

		String filePath;
		if (null == data) {
			throw AppException.data(new Exception());
		}

		JSONObject json = null;
		FileOutputStream fos = null;
		try {
			// The bytes are decoded with the platform default charset.
			json = new JSONObject(new String(data));
			String content = json.getJSONObject("d").getString(
					"NotificationContent");
			if (null == content) {
				throw AppException.data(new Exception());
			}

			String htmlDirectory = context.getFilesDir().getAbsolutePath();
			// Example: a files directory of /data/x/files becomes /data/x/files/, and with id 7
			// the path is /data/x/files/notification_7.html.
			if (!htmlDirectory.endsWith("/")) {
				htmlDirectory = htmlDirectory + File.separator;
			}
			filePath = htmlDirectory + "notification_" + notificationId
					+ ".html";

			File htmlFile = new File(filePath);
			if (!htmlFile.exists()) {
				htmlFile.createNewFile();
			}

			// Opening the stream truncates the file, so a second call with the same id replaces
			// the old page.
			fos = new FileOutputStream(htmlFile);
			fos.write(content.getBytes("utf-8"));
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.data(new Exception());
		} finally {
			try {
				if (null != fos) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return filePath;
	}

	public final static DetailNotification parseDetailNotification(byte[] data,
			Context context, int notificationId) throws AppException {
		JSONObject json = null;

		DetailNotification result = null;

		FileOutputStream fos = null;

		if (null == data) {
			throw AppException.data(new Exception());
		}
		try {
			json = new JSONObject(new String(data));
			json = json.getJSONObject("d");
			if (null != json) {
				result = new DetailNotification();
				String content = json.getString("NotificationContent");

				result.setNotificationType(json
						.getInt("Notification_type_id"));
				// JSON keys are matched exactly as spelled here.
				result.setTitle(json.getString("Nofification_title"));
				result.setPublishDate(json.getString("Notification_publish_date"));
				// The id stored on the object comes from the JSON, while the file name below uses
				// the notificationId argument.
				result.setNotificationId(json.getInt("Notification_id"));
				if (null != content) {
					String htmlDirectory = context.getFilesDir()
							.getAbsolutePath();
					if (!htmlDirectory.endsWith("/")) {
						htmlDirectory = htmlDirectory + File.separator;
					}

					String htmlFilePath = htmlDirectory + "notification_"
							+ notificationId + ".html";
					File htmlFile = new File(htmlFilePath);
					if (!htmlFile.exists()) {
						htmlFile.createNewFile();
					}

					fos = new FileOutputStream(htmlFile);
					fos.write(content.getBytes("utf-8"));
					fos.flush();

					result.notificationContent = "file:///" + htmlFilePath;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.data(new Exception());
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	public final String getNotificationContent() {
		return notificationContent;
	}

	public final SimpleNotification getSimpleNotification() {
		return simpleNotification;
	}

	public final String toString() {
		return "DetailNotification [simpleNotification=" + simpleNotification
				+ ", notificationContent=" + notificationContent + "]";
	}
}

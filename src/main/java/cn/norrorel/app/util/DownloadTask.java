/*
 * Downloads the update APK for UpdateChecker off the UI thread. It names files after the version
 * under a folder on external storage and streams the download into a .tmp file. On each chunk it
 * writes size and percent strings into the owner and posts message 1. At end of stream it renames
 * the file to .apk and posts message 2, and any failure posts message 0. The owner's cancelled
 * flag is checked between chunks and stops the loop.
 */
package cn.norrorel.app.util;

import android.os.Environment;

import cn.norrorel.app.model.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

final class DownloadTask implements Runnable {
	final UpdateChecker owner;

	DownloadTask(UpdateChecker updatechecker) {
		owner = updatechecker;
	}

	@Override
	public final void run() {
		try {
			String apkname;
			String tmpName;
			apkname = (new StringBuilder("CAMPUSAPP_")).append(owner.versionInfo.getVersionName())
					.append(".apk").toString();
			tmpName = (new StringBuilder("CAMPUSAPP_")).append(owner.versionInfo.getVersionName())
					.append(".tmp").toString();

			// When storage isn't mounted, apkPath is not set here, so unless it was set earlier
			// the check below posts failure message 0.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				owner.savePath = FileUtils.getRootPath() + "campusapp/ca/orm/";
				File file = new File(owner.savePath);
				if (!file.exists())
					file.mkdirs();
				owner.apkPath = owner.savePath + apkname;
				owner.tempPath = owner.savePath + tmpName;
			}

			if (owner.apkPath != null && owner.apkPath != "") {
				File apkFile = new File(owner.apkPath);
				// The same version name gives the same file name, so an earlier complete download
				// is installed without fetching it again.
				if (!apkFile.exists()) {
					File tmpFile = new File(owner.tempPath);
					FileOutputStream fos = new FileOutputStream(tmpFile);
					URL url = new URL((new StringBuilder(
							"http://" + AppConfig.campusHost + "/")).append(
							owner.downloadUrl).toString());
					HttpURLConnection httpConnection = (HttpURLConnection) url
							.openConnection();
					httpConnection.connect();
					int length = httpConnection.getContentLength();
					InputStream is = httpConnection.getInputStream();
					DecimalFormat df = new DecimalFormat("0.00");
					// Example: a length of 5,242,880 bytes is formatted as "5.00MB".
					owner.totalSize = (new StringBuilder(String.valueOf(df
							.format((float) length / 1024F / 1024F)))).append(
							"MB").toString();
					byte[] buffer = new byte[1024];
					int offset, downloaded;
					downloaded = 0;
					do {
						offset = is.read(buffer);
						// read returns -1 at end of stream, and Math.max keeps that from lowering
						// the count.
						downloaded += Math.max(offset, 0);
						owner.downloadedSize = (new StringBuilder(String
								.valueOf(df.format((float) downloaded / 1024F / 1024F))))
								.append("MB").toString();

						// Example: 1,048,576 of 4,194,304 bytes gives 25.
						owner.progress = (int) ((float) downloaded
								/ length * 100F);
						owner.handler.sendEmptyMessage(1);

						// end of stream: the temporary file becomes the apk
						if (offset <= 0) {
							// Message 2, and so the install, follows only if the rename succeeds.
							if (tmpFile.renameTo(apkFile)) {
								owner.handler.sendEmptyMessage(2);
							}
							break;
						}

						fos.write(buffer, 0, offset);
					} while (!owner.cancelled);
					
					fos.close();
					is.close();
				} else {
					owner.dialog.dismiss();
					owner.installApk();
				}
			} else {
				owner.handler.sendEmptyMessage(0);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(0);
		} catch (IOException e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(0);
		}
	}
}

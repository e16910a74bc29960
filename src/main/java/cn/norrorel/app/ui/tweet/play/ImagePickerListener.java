/*
 * Handles the picture source choice on the publish screen. Choice 0 opens a system chooser for any
 * image with request code 10. Choice 1 prepares a folder on external storage, stores the target
 * file path in the activity's imagePath, and starts the camera with request code 1 so the photo is
 * written there.
 */
package cn.norrorel.app.ui.tweet.play;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.norrorel.app.util.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ImagePickerListener implements DialogInterface.OnClickListener {
	final PlayPubActivity activity;
	
	ImagePickerListener(PlayPubActivity inActivity){
		activity = inActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// folder stays empty unless external storage is mounted, and the blank check below turns
		// that case into a toast instead of a camera launch.
		String folder = "";
		if (which == 0) {		
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			activity.startActivityForResult(
					Intent.createChooser(intent, "选择图片"),
					10);
		} else if (which == 1) {
			
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String dataBaseUrl = Environment
						.getExternalStorageDirectory().getAbsolutePath();
				// The separator is added only when the storage root lacks a trailing slash, giving
				// root/cdutapp/ca/play/pub/ either way.
				if (dataBaseUrl.endsWith("/")) {
					folder = dataBaseUrl
							+ "cdutapp/ca/play/pub/";
				} else {
					folder = dataBaseUrl + File.separator
							+ "cdutapp/ca/play/pub/";
				}
				File folderFile = new File(folder);
				if (!folderFile.exists()) {
					folderFile.mkdirs();
				}
			}
			if (CommonUtils.isBlank(folder)) {
				Toast.makeText(activity,
						"无法保存照片，请检查SD卡是否挂载",
						Toast.LENGTH_SHORT).show();
			} else {
				// The file name is the local time down to the second in yyyyMMddHHmmss form plus
				// .jpg, so captures started in the same second share a name.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				String timeStamp = formatter.format(new Date());
				String fileName = timeStamp + ".jpg";

				Uri imageUri = Uri.fromFile(new File(folder, fileName));
				// imagePath keeps the full path of the file the camera will write, because the Uri
				// in EXTRA_OUTPUT goes only to the camera app.
				activity.imagePath = folder + fileName;
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				activity.startActivityForResult(intent,
						1);
			}
		}
	}
}

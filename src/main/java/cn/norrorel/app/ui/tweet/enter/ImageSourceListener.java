/*
 * Handles the choice in the picture-source dialog. Index 0 opens a system picker for any image
 * with request code 10, index 1 starts the camera with request code 1, and any other index does
 * nothing. Both results come back to EntertainmentPubActivity.onActivityResult.
 */
package cn.norrorel.app.ui.tweet.enter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import cn.norrorel.app.util.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ImageSourceListener implements android.content.DialogInterface.OnClickListener
{

	final EntertainmentPubActivity activity;

	ImageSourceListener(EntertainmentPubActivity activity1)
	{
		super();
		activity = activity1;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if(which == 0)
		{
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.addCategory("android.intent.category.OPENABLE");
			intent.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(intent, "\u9009\u62E9\u56FE\u7247"), 10);
		} else
		if(which == 1)
		{
			String imgDir = "";
			// The camera needs mounted external storage; otherwise imgDir stays empty and the
			// blank check below stops with a toast.
			if(Environment.getExternalStorageState().equals("mounted"))
			{
				String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
				// Adds a separator only when the storage root lacks a trailing slash, so /sdcard
				// and /sdcard/ both give /sdcard/cdutapp/ca/entertainment/pub/.
				if(dir.endsWith("/"))
					imgDir = (new StringBuilder(String.valueOf(dir))).append("cdutapp/ca/entertainment/pub/").toString();
				else
					imgDir = (new StringBuilder(String.valueOf(dir))).append(File.separator).append("cdutapp/ca/entertainment/pub/").toString();
				File destDirFile = new File(imgDir);
				if(!destDirFile.exists())
					destDirFile.mkdirs();
			}
			if(CommonUtils.isBlank(imgDir))
			{
				Toast.makeText(activity, "\u65E0\u6CD5\u4FDD\u5B58\u7167\u7247\uFF0C\u8BF7\u68C0\u67E5SD\u5361\u662F\u5426\u6302\u8F7D", 0).show();
				return;
			}
			// The yyyyMMddHHmmss pattern gives a 14-digit stamp to the second, plus .jpg, so two
			// shots within the same second share a name.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = format.format(new Date());
			String imgName = (new StringBuilder(String.valueOf(date))).append(".jpg").toString();
			Uri imageUri = Uri.fromFile(new File(imgDir, imgName));
			// Stored before launching so that onActivityResult case 1 can hand it to the filter;
			// the output extra makes the camera write to this same file.
			activity.imagePath = (new StringBuilder(String.valueOf(imgDir))).append(imgName).toString();
			Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			captureIntent.putExtra("output", imageUri);
			activity.startActivityForResult(captureIntent, 1);
		}
	}
}

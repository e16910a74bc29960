/*
 * Static helpers for campus features. They build yearly campus page URLs from AppConfig.campusHost
 * and the current year. They map a remote image path to a local cache file under external storage
 * by its last path segment, and they load images into views through AppContext.serviceHelper. They
 * also upload the cropped avatar and update the current user, upload and delete the error log, and
 * submit feedback. The cache-path getters resolve to the same files the image loaders write.
 */
package cn.norrorel.app.biz;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.R;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.util.FileUtils;
import cn.norrorel.app.util.VersionInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

/**
 * 公用函数
 */
public final class CommonUtils {
	/**
	 * Gates every Log.d call in this class; false keeps debug logging off.
	 */
	private static boolean isDebug = false;

	// 用户相关的服务器操作
	public static int doServerAction(int type, long uid, String accName) throws AppException {
		// Delegates to ApiClient.deleteTweet with the same three arguments and returns its int
		// unchanged.
		return ApiClient.deleteTweet(type, uid, accName);
	}

	// 学校邮报地址
	/**
	 * 获得当年学校邮报的URL
	 * 
	 * @return String
	 */
	public static String getLetterUrl() {
		// The URL uses the device's current calendar year, so it changes with the device clock at
		// the year boundary.
		Calendar calendar = Calendar.getInstance(); // 此时打印它获取的是系统当前时间
		int year = calendar.get(Calendar.YEAR); // 获取年份
		// The year appears twice, once as the directory and once as the page name, both prefixed
		// with V.
		return "http://" + AppConfig.campusHost + "/Other/File/html/letter/V" + year + "/V"
				+ year + ".html";
	}

	// 获取原始的图片路径
	public static String getOriginalImagePath(String imagePath) {
		// Resolves to the same file loadImage writes for imgType 2.
		String sdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// split drops trailing empty strings, so "a/b/" gives name "b". A path of only slashes
		// gives an empty array and throws ArrayIndexOutOfBoundsException.
		String names[] = imagePath.split("/");
		String name = names[names.length - 1];
		String path;
		// The separator is added only when the storage root lacks a trailing slash, so the result
		// never has a double slash there.
		if (sdcardPath.endsWith("/"))
			path = path = sdcardPath + "cdutapp/ca/entertainment/oringins/";
		else
			path = sdcardPath + "/" + "cdutapp/ca/entertainment/oringins/";
		return path + name;
	}

	// 保存裁剪的头像图片
	public static String saveCroppedAvatar(String filesrc, String accname)
			throws AppException {
		// A blank server path is taken as a failed upload and makes the method return "" without
		// touching any file.
		String str = ApiClient.uploadUserHead(filesrc, accname);
		if (!cn.norrorel.app.util.CommonUtils.isBlank(str)) {
			// filesrc must name an existing file, else the method throws a wrapped
			// FileNotFoundException.
			File orifile = new File(filesrc);
			if (orifile.isFile()) {
				String names[] = str.split("/");
				String string = names[names.length - 1];
				// The local file is renamed to the server's file name, so later loads of the new
				// avatar find it already cached under that name.
				File newFile = new File(orifile.getParent() + File.separator
						+ string);
				orifile.renameTo(newFile);
				// The old avatar file is found from the current avatar path, so this must run
				// before setUserHead replaces it.
				String oriavatar = AppContext.currentUser.getUserHead();
				// Only the last segment of the old avatar path is used, so the old file is looked
				// for in the cropped file's directory.
				String oriAvatarNames[] = oriavatar.split("/");
				File oriAvatarFile = new File(orifile.getParent()
						+ File.separator
						+ oriAvatarNames[oriAvatarNames.length - 1]);
				if (oriAvatarFile.isFile()) {
					oriAvatarFile.delete();
					if (isDebug)
						Log.d("CommonBiz", "删除原始头像文件");
				}
				// Updated only after the old avatar file has been deleted.
				AppContext.currentUser.setUserHead(str);
				// Leftover temporary files in the same directory are cleared: any name starting
				// with crop_ or oringin_.
				File tempFileDIr = orifile.getParentFile();
				for (File innerFile : tempFileDIr.listFiles()) {
					if (innerFile.getName().startsWith("crop_"))
						innerFile.delete();
					else if (innerFile.getName().startsWith("oringin_"))
						innerFile.delete();
				}
				return newFile.getAbsolutePath();
			} else {
				try {
					// Thrown and caught here only so the FileNotFoundException is printed and then
					// rethrown wrapped in an AppException.
					throw new FileNotFoundException("The File IS NOT Exist！");
				} catch (FileNotFoundException e) {
					// 异常消息的输出
					e.printStackTrace();
					throw AppException.wrapError(e);
				}
			}
		} else
			return "";
	}

	/**
	 * imgType 1 caches under the entertainment thumbs directory and 2 under its originals
	 * directory. Any other value leaves sdcardPath as the bare storage root.
	 */
	public static void loadImage(int imgType, ImageView imgView, String imgPath) {
		String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (1 == imgType) {
			if (sdcardPath.endsWith("/"))
				sdcardPath = sdcardPath
						+ "cdutapp/ca/entertainment/thumbs/";
			else
				sdcardPath = sdcardPath + "/"
						+ "cdutapp/ca/entertainment/thumbs/";
		} else if (2 == imgType) {
			if (sdcardPath.endsWith("/"))
				sdcardPath = sdcardPath
						+ "cdutapp/ca/entertainment/oringins/";
			else
				sdcardPath = sdcardPath + "/"
						+ "cdutapp/ca/entertainment/oringins/";
		}
		File dirPath = new File(sdcardPath);
		// Creates the cache directory tree on first use so the helper can write into it.
		if (!dirPath.isDirectory())
			dirPath.mkdirs();
		String names[] = imgPath.split("/");
		String name = names[names.length - 1];
		// Local cache file name is the last segment of the remote path, e.g. "x/y/p.jpg" gives
		// <dir>p.jpg.
		String localPath = sdcardPath + name;
		if (isDebug)
			Log.d("CommonBiz", "加载图片:netPath=" + imgPath + " localpath="
					+ localPath);
		try {
			// An AppException is only printed, so on failure the view keeps whatever it showed
			// before.
			AppContext.serviceHelper.display(imgView, imgPath, localPath);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same scheme as loadImage with other directories: 1 play thumbs, 2 play originals, 3 food
	 * originals. Any other value uses the bare storage root.
	 */
	public static void loadImageByType(int imgType, ImageView imgView,
			String imgPath) {
		String sdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		if (1 == imgType) {
			if (sdcardPath.endsWith("/"))
				sdcardPath = sdcardPath + "cdutapp/ca/play/thumbs/";
			else
				sdcardPath = sdcardPath + "/" + "cdutapp/ca/play/thumbs/";
		} else if (2 == imgType) {
			if (sdcardPath.endsWith("/"))
				sdcardPath = sdcardPath + "cdutapp/ca/play/oringins/";
			else
				sdcardPath = sdcardPath + "/" + "cdutapp/ca/play/oringins/";
		} else if (3 == imgType) {
			if (sdcardPath.endsWith("/"))
				sdcardPath = sdcardPath + "cdutapp/ca/food/oringins/";
			else
				sdcardPath = sdcardPath + "/" + "cdutapp/ca/food/oringins/";
		}
		File dirPath = new File(sdcardPath);
		if (!dirPath.isDirectory())
			dirPath.mkdirs();
		String names[] = imgPath.split("/");
		String name = names[names.length - 1];
		String localPath = sdcardPath + name;
		if (isDebug)
			Log.d("CommonBiz", "加载图片:netPath=" + imgPath + " localpath="
					+ localPath);
		try {
			AppContext.serviceHelper.display(imgView, imgPath, localPath);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The user-head cache directory is built on FileUtils.getRootPath instead of the external
	 * storage path the other loaders use.
	 */
	public static void loadUserHead(ImageView headimg, String srcpath) {
		String destpath = FileUtils.getRootPath()
				+ "cdutapp/ca/userhead/";
		// A null or empty srcpath shows the default user icon without any load.
		if (!TextUtils.isEmpty(srcpath)) {
			File dirPath = new File(destpath);
			if (!dirPath.isDirectory())
				dirPath.mkdirs();
			String names[] = srcpath.split("/");
			String name = names[names.length - 1];
			String localPath = destpath + name;
			if (isDebug)
				Log.d("CommonBiz", "加载图片:netPath=" + srcpath
						+ " localpath=" + localPath + "imgview=" + headimg);
			try {
				// AppContext.defaultAvatar is passed for both of the image arguments.
				AppContext.serviceHelper.loadImage(headimg, srcpath,
						AppContext.defaultAvatar, AppContext.defaultAvatar,
						localPath);
			} catch (Exception e) {
				// Any exception during the load falls back to the default user icon.
				headimg.setImageResource(R.drawable.icon_default_user);
				e.printStackTrace();
			}
		} else {
			headimg.setImageResource(R.drawable.icon_default_user);
		}
	}

	/**
	 * Returns true only when the log file exists, is non-empty, the upload returns 1 and the file
	 * is then deleted. A missing or empty log returns false with no network call.
	 */
	public static boolean uploadErrorLog(AppContext appContext)
			throws AppException {
		boolean isSucc = false;
		String path = FileUtils.getRootPath()
				+ "Android/data/cn.norrorel.app/Log/errorlog.txt";
		File fileLog = new File(path);
		try {
			if (fileLog.isFile() && fileLog.length() > 0) {
				StringBuilder builder = new StringBuilder();
				// Header lines end with CRLF; the version line is last and has none.
				builder.append("Model:" + Build.MODEL).append("\r\n");
				builder.append(
						"OSVersion:" + Build.VERSION.RELEASE).append("\r\n");
				builder.append(
						"SoftWare Version:"
								+ VersionInfo.getVersionText(appContext));
				String log = builder.toString();
				if (ApiClient.uploadLogFile(log, fileLog.getAbsolutePath()
						.toString()) == 1) {
					if (fileLog.delete())
						isSucc = true;
				} else {
					if (isDebug)
						Log.d("CommonBiz", "Upload Faild");
					isSucc = false;
				}
			}
			return isSucc;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including an AppException from the upload, is replaced by a new one
			// carrying a fixed message, so the original cause's message is not passed on.
			throw AppException.wrapException(new Exception(
					"Upload Log File Failed"));
		}
	}

	// 提交反馈信息
	public static boolean submitFeedback(AppContext appContext,
			String feedbackContent, String userName) throws AppException {
		String osversion = Build.VERSION.RELEASE; // 手机系统版本
		String model = Build.MODEL;// 机型，如：HTC Nexus One
		String softwareversion = VersionInfo.getVersionText(appContext);// 当前软件版本
		// Sends the device's OS release, model and app version with the text; the second argument
		// is the fixed value 1.
		return ApiClient.submitFeedback(feedbackContent, 1, osversion, model,
				softwareversion, userName);
	}

	// 导航URL
	/**
	 * 获得导航URL
	 * 
	 * @return String
	 */
	public static String getNavigationUrl() {
		Calendar calendar = Calendar.getInstance(); // 此时打印它获取的是系统当前时间
		int year = calendar.get(Calendar.YEAR); // 获取年份
		return "http://" + AppConfig.campusHost + "/Other/File/html/Navigation/V" + year
				+ "/V" + year + ".html";
	}

	// 获取美食原始图片路径
	public static String getFoodImagePath(String imagePath) {
		String sdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String names[] = imagePath.split("/");
		String name = names[names.length - 1];
		String path;
		if (sdcardPath.endsWith("/"))
			path = sdcardPath + "cdutapp/ca/food/oringins/";
		else
			path = sdcardPath + "/" + "cdutapp/ca/food/oringins/";
		return path + name;
	}

	/**
	 * Same yearly URL scheme as getLetterUrl, under the SchoolBus directory.
	 */
	public static String getSchoolBusUrl() {
		Calendar calendar = Calendar.getInstance(); // 此时打印它获取的是系统当前时间
		int year = calendar.get(Calendar.YEAR); // 获取年份
		return "http://" + AppConfig.campusHost + "/Other/File/html/SchoolBus/V" + year
				+ "/V" + year + ".html";
	}

	// 获取原始图片路径
	public static String getPlayImagePath(String imagePath) {
		String sdcardPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String names[] = imagePath.split("/");
		String name = names[names.length - 1];
		String path;
		if (sdcardPath.endsWith("/"))
			path = sdcardPath + "cdutapp/ca/play/oringins/";
		else
			path = sdcardPath + "/" + "cdutapp/ca/play/oringins/";
		return path + name;
	}

}

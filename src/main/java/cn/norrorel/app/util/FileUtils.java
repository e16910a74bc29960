package cn.norrorel.app.util;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/** Paths and sizes of the files the app keeps on external storage. */
public final class FileUtils {

	/** The external storage root, ending in "/". */
	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** The size of a file, or of everything below a folder. */
	public static long getDirSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getDirSize(child);
			}
		}
		return size;
	}

	public static String formatFileSize(long size) {
		DecimalFormat format = new DecimalFormat("#.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return format.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return format.format(size / 1048576.0) + "MB";
		}
		return format.format(size / 1073741824.0) + "GB";
	}

	/** The name after the last "/". */
	public static String getFileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The extension without its dot, or "" when the name has none. */
	public static String getExtension(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}

/*
 * Static helpers for files on external storage. They cover name parts taken after the last '/',
 * recursive sizes, size text, and the file browser's FileItem entries.
 */
package cn.norrorel.app.util;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

import cn.norrorel.app.sort.FileItem;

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
		// Returns false when the file is missing or not removed; a folder is removed only when
		// empty.
		return new File(path).delete();
	}

	/** The size of a file, or of everything below a folder. */
	public static long getDirSize(File dir) {
		// A null or missing file gives 0, and a folder that listFiles cannot read adds 0.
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
		// Uses the largest unit the size reaches, with two decimals: 1536 gives 1.50KB, and 1023
		// gives 1023B.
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
		// With no '/', lastIndexOf gives -1, so the whole path comes back.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The name without its extension. */
	public static String getBaseName(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		// Only the last dot counts: "b.tar.gz" gives "b.tar".
		return dot < 0 ? name : name.substring(0, dot);
	}

	/** A file or folder that exists and can be read. */
	public static boolean isValidFile(String path) {
		File file = new File(path);
		return file.exists() && file.canRead();
	}

	/** Not a dot file such as ".android_secure". */
	public static boolean isVisibleFile(String path) {
		return !getFileName(path).startsWith(".");
	}

	/**
	 * The file browser's entry for a file, or null when it is hidden and hidden files are not
	 * shown, or when it is a file whose extension is not among the given ones (none: any).
	 */
	public static FileItem createFileItem(File file, String[] extensions, boolean showHidden) {
		if (file.isHidden() && !showHidden) {
			return null;
		}
		// Folders are never filtered by extension. The extension is lowercased first, so the given
		// ones must be lowercase and without a dot; "IMG.JPG" passes with {"jpg"}.
		if (file.isFile() && extensions.length > 0
				&& !Arrays.asList(extensions).contains(getExtension(file.getName()).toLowerCase())) {
			return null;
		}
		FileItem item = new FileItem();
		// Both name fields and both size fields get the same values, and folders get size 0.
		item.fileName = item.name = file.getName();
		item.filePath = file.getAbsolutePath();
		item.fileSize = item.size = file.isFile() ? file.length() : 0;
		item.isDir = item.isDirectory = file.isDirectory();
		item.date = file.lastModified();
		return item;
	}

	/** The extension without its dot, or "" when the name has none. */
	public static String getExtension(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}

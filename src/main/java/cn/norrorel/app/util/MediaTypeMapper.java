/*
 * Maps a file extension to one of three coarse kinds, "audio", "video" or "photo", from a table
 * filled once in the static initializer. Lookup lowercases the extension first, so "JPG" and "jpg"
 * both give "photo", and an extension missing from the table gives null.
 */
package cn.norrorel.app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 扩展名到媒体类型之间的映射
 */
public final class MediaTypeMapper {
	private static Map mediaTypes;

	static {
		mediaTypes = new HashMap();
		mediaTypes.put("", "audio");
		mediaTypes.put("mid", "audio");
		mediaTypes.put("midi", "audio");
		mediaTypes.put("", "audio");
		mediaTypes.put("", "audio");
		mediaTypes.put("", "audio");
		mediaTypes.put("", "audio");
		mediaTypes.put("", "audio");
		mediaTypes.put("wav", "audio");
		mediaTypes.put("", "audio");
		mediaTypes.put("mod", "audio");
		mediaTypes.put("", "audio");

		mediaTypes.put("", "video");
		mediaTypes.put("", "video");
		mediaTypes.put("wmv", "video");
		mediaTypes.put("", "video");
		mediaTypes.put("avi", "video");
		mediaTypes.put("", "video");
		mediaTypes.put("", "video");
		mediaTypes.put("", "video");
		mediaTypes.put("", "video");
		mediaTypes.put("", "video");
		mediaTypes.put("", "video");
		mediaTypes.put("null", "video");

		mediaTypes.put("jpg", "photo");
		mediaTypes.put("jpeg", "photo");
		mediaTypes.put("png", "photo");
		mediaTypes.put("bmp", "photo");
		mediaTypes.put("gif", "photo");
	}

	public static String getMediaType(String ext) {
		// A null extension returns the value stored under the four-letter key "null", which is
		// "video"; that key is a literal string, not a null reference.
		String det = (String) mediaTypes.get("null");
		return ext != null ? (String) mediaTypes.get(ext.toLowerCase()) : det;
	}
}

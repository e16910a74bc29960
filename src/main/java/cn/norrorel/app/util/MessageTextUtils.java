/*
 * Finds each [fNNN] token in a message and lays an ImageSpan over it when a drawable of that name
 * exists. The characters stay, so copied text still holds the tokens.
 */
package cn.norrorel.app.util;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import cn.norrorel.app.AppContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a chat message's text with its face texts ("[f001]", as FaceAdapter inserts them) drawn as
 * the face pictures.
 */
public final class MessageTextUtils {
	private static final Pattern FACE = Pattern.compile("\\[(f\\d{3})\\]");

	/** The content with each known face text spanned by its picture, or null for null content. */
	public static CharSequence formatContent(String content, AppContext app) {
		if (content == null) {
			return null;
		}
		SpannableString text = new SpannableString(content);
		Matcher m = FACE.matcher(content);
		while (m.find()) {
			// Looked up by name at run time: "[f012]" asks for drawable f012. An unknown name
			// gives 0, and the token stays as text.
			int id = app.getResources().getIdentifier(m.group(1), "drawable", app.getPackageName());
			if (id != 0) {
				Drawable img = app.getResources().getDrawable(id);
				// Every face is 48 by 48 px, whatever the density.
				img.setBounds(0, 0, 48, 48);
				text.setSpan(new ImageSpan(img, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return text;
	}
}

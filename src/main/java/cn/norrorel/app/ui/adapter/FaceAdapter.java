/*
 * Builds 65 faces in the constructor and serves them by position. getItemId resolves a face's
 * drawable by name at runtime, and getView uses that id and tags the cell with the face's
 * bracketed phrase.
 */
package cn.norrorel.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norrorel.app.model.Emotions;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon grid of the compose screens and the chat. Each cell shows a face drawable (f001 to
 * f065); getItemId gives that drawable's resource id and the cell's tag holds the face text that
 * is inserted into the message.
 */
public final class FaceAdapter extends BaseAdapter {
	private final Context context;
	private final List<Emotions> faces = new ArrayList<Emotions>();

	public FaceAdapter(Context context) {
		this.context = context;
		// Builds the faces in order 1 to 65. For i = 7, the format gives "f007" as the image name
		// and "[f007]" as the phrase.
		for (int i = 1; i <= 65; i++) {
			String name = String.format("f%03d", i);
			faces.add(new Emotions("[" + name + "]", name));
		}
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	/** The drawable resource id of the face at position. */
	@Override
	public long getItemId(int position) {
		// Resources.getIdentifier looks the drawable up by name in this package and returns 0 when
		// no drawable has that name.
		return context.getResources().getIdentifier(faces.get(position).getImageName(), "drawable",
				context.getPackageName());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is cast back to ImageView; otherwise a new one is created with no layout
		// params.
		ImageView face = convertView == null ? new ImageView(context) : (ImageView) convertView;
		face.setImageResource((int) getItemId(position));
		// The tag is overwritten on each bind, so a recycled cell always carries its current
		// face's phrase.
		face.setTag(faces.get(position).getPhrase());
		return face;
	}
}

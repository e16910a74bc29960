/*
 * Adapter that renders activity posts, each cast to ActivityBean, as rows with an avatar, title,
 * friendly publish time, nickname and content. getView reuses rows through a UserHolder stored as
 * the view tag. For each post it derives a local cache path under external storage from the last
 * segment of the avatar URL, then asks the shared service helper to load the image into the row.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.R;
import cn.norrorel.app.model.ActivityBean;
import cn.norrorel.app.util.CommonUtils;

import java.io.File;
import java.util.List;

public final class CampusActivityAdapter extends BaseAdapter {
	private List items = null;
	private LayoutInflater inflater = null;
	private int itemLayout = R.layout.campus_activity_item;
	private ActivityBean current = null;

	/**
	 * The list may hold any objects, but getActivity and getView cast every element to
	 * ActivityBean.
	 */
	public CampusActivityAdapter(List users, Activity activity) {
		this.items = users;
		inflater = activity.getLayoutInflater();
	}

	public final ActivityBean getActivity(int position) {
		return (ActivityBean) items.get(position);
	}

	@Override
	public final int getCount() {

		return items.size();
	}

	@Override
	public final Object getItem(int position) {

		return getActivity(position);
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		UserHolder holder = null;
		// current is adapter-wide state that each call overwrites.
		current = (ActivityBean) items.get(position);
		if (convertView == null) {

			convertView = inflater.inflate(itemLayout, null);
	
			// The holder is filled once per inflated row; recycled rows read the same views back
			// from the tag.
			holder = new UserHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.pub_date);
			holder.detail = (TextView) convertView.findViewById(R.id.name);
			holder.extra = (TextView) convertView.findViewById(R.id.content);

			convertView.setTag(holder);
		} else {

			holder = (UserHolder) convertView.getTag();
		}
		if (current != null) {


			ImageView avatarImg = holder.avatar;
			String url = current.getUserHead();

			// The storage root and the cache subfolder are joined with exactly one slash, so a
			// root of /sdcard becomes /sdcard/cdutapp/ca/activity/.
			String folder = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			if (folder.endsWith("/")) {
				folder = folder + "cdutapp/ca/activity/";
			} else {
				folder = folder + "/" + "cdutapp/ca/activity/";
			}
			File cacheDir = new File(folder);
			// The whole folder chain is created on first use.
			if (!cacheDir.isDirectory()) {
				cacheDir.mkdirs();
			}
			// the local cache file takes the last segment of the remote url
			String[] strings = url.split("/");
			// For a URL ending in /img/u12.png the cache path is the folder plus u12.png, so two
			// URLs with the same file name map to one cache file.
			String path = folder
					+ strings[strings.length - 1];
			// A failed load is only printed, so the row still gets its text fields.
			try {
				AppContext.serviceHelper.loadImage(avatarImg, url,
						AppContext.thumbBitmap,
						AppContext.thumbBitmap, path);
			} catch (AppException e) {
				e.printStackTrace();
			}

			// Prefixing an empty string turns a null title into the text "null" instead of
			// clearing the view.
			holder.title.setText("" + current.getPubTitle());
			holder.subtitle.setText(CommonUtils.friendlyTime(current
					.getPubDate()));
			holder.detail.setText(current.getNickname());
			holder.extra.setText(current.getPubContent());

		}

		return convertView;
	}

}

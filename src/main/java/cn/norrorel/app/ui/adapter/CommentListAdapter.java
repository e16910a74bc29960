/*
 * Renders EntertainmentComment rows with the commenter's head image, a friendly relative time, and
 * the text prefixed by the user name in blue. For a head image, getView maps the remote path to a
 * file under a fixed folder on external storage and passes both paths to the app's image loader.
 * It also tags the image view with the user's id and name, so that UserClickListener can open that
 * user's profile. logTag, debugEnabled and activity are package-visible so that listener can read
 * them.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.AppException;
import cn.norrorel.app.model.EntertainmentComment;
import cn.norrorel.app.util.CommonUtils;

import java.io.File;
import java.util.List;

public final class CommentListAdapter extends BaseAdapter {

	String logTag  = "cn.norrorel.app.ui.adapter.AdapterEntertainmentCommentList";
	private List items = null;
	private LayoutInflater inflater = null;
	private int layoutRes = R.layout.entertainment_comment_list;
	Activity activity = null;
	private EntertainmentComment currentComment = null;
	/**
	 * False by default, so the Log.d calls here and in UserClickListener are skipped.
	 */
	boolean debugEnabled = false;
	
	public CommentListAdapter(Activity activity , List items){
		super();
		this.items = items;
		inflater = activity.getLayoutInflater();
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (EntertainmentComment)items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		currentComment = (EntertainmentComment)items.get(position);
		CommentViewHolder2 holder ;
		if(null == convertView){
			convertView = inflater.inflate(layoutRes, null);
			holder = new CommentViewHolder2(this, (byte) 0);
			holder.head = (ImageView)convertView.findViewById(R.id.comment_head);
			holder.date = (TextView)convertView.findViewById(R.id.comment_date);
			holder.content = (TextView)convertView.findViewById(R.id.comment_content);
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder2)convertView.getTag();
		}
		// A null list entry leaves the row's views exactly as the recycled row had them.
		if(currentComment != null){
			//头像
			if(CommonUtils.isBlank(currentComment.getUserHead()) == false){
				ImageView headview = holder.head;
				String netPath = currentComment.getUserHead();
				if(CommonUtils.isBlank(netPath)){
					headview.setImageResource(R.drawable.icon_default_user);
				}
				// Exactly one slash is placed between the storage root and the subfolder. The
				// folder is created if missing before a file path inside it is built.
				String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
				if(storageDir.endsWith("/")){
					storageDir = storageDir + "cdutapp/ca/";
				}else{
					storageDir = storageDir + "/cdutapp/ca/";
				}
				File topicDir = new File(storageDir);
				if(!topicDir.isDirectory()){
					topicDir.mkdirs();
				}
				// The file name is the last path segment. For example, "img/head/u7.png" gives
				// "u7.png", and localPath becomes storageDir plus "u7.png".
				String[] parts = netPath.split("/");
				String name = parts[parts.length - 1];
				String localPath = storageDir + name;
				if(debugEnabled){
					Log.d(logTag,"加载图片:netPath="+netPath +" localpath="+localPath);
				}
				try {
					// An AppException is printed and swallowed, so the row is still returned.
					AppContext.serviceHelper.loadImage(headview, netPath, AppContext.thumbBitmap, AppContext.thumbBitmap, localPath);
				} catch (AppException e) {
					e.printStackTrace();
				}
				// Joins the user id and name with "A"; for example, id 42 and name "bob" give
				// "42Abob", which UserClickListener splits back apart.
				holder.head.setTag(currentComment.getUserId()+"A"+currentComment.getUsername());
				holder.head.setOnClickListener(new UserClickListener(this));
			}else{
				// Resets the icon, tag and listener so a recycled row keeps neither the previous
				// commenter's image nor their click target.
				holder.head.setImageResource(R.drawable.icon_default_user);
				holder.head.setTag(null);
				holder.head.setOnClickListener(null);
			}
			//时间
			holder.date.setText(CommonUtils.friendlyTime(currentComment.getCommentDate()));
			//内容
			String username = currentComment.getUsername();
			String content = currentComment.getCommentContent();
			SpannableString ss = new SpannableString(username+":"+content);
			// The span ends at the name length plus one so that it also colors the colon; for
			// "bob" it covers indices 0 to 4, end exclusive, which is "bob:".
			ss.setSpan(new ForegroundColorSpan(Color.rgb(76, 98, 235)), 0, username.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.content.setText(ss);
		}
		
		return convertView;
	}
	

	

}

/*
 * Shows SimplePartimeJob rows using the holder pattern. A new row gets its five text views looked
 * up once and stored in a ParttimeJobHolder, which is kept in the row's tag. Recycled rows read
 * the holder back and only have their text replaced. getItem and getView both fetch the job
 * through getParttimeJob.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.SimplePartimeJob;
import cn.norrorel.app.util.CommonUtils;

import java.util.List;

/**
 * Adapter over SimplePartimeJob rows: title, salary, address, gender wanted and a friendly publish
 * time. The list is kept by reference, so the caller's changes show after notifyDataSetChanged.
 */
public final class ParttimeJobAdapter extends BaseAdapter {
	private List items = null;
	private LayoutInflater inflater = null;

	public ParttimeJobAdapter(List items, Activity activity) {
		this.items = items;
		this.inflater = activity.getLayoutInflater();
	}

	/**
	 * Casts the raw list element, so the list must hold only SimplePartimeJob objects.
	 */
	public final SimplePartimeJob getParttimeJob(int position) {
		return (SimplePartimeJob) items.get(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getParttimeJob(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ParttimeJobHolder holder;
		// The holder is tagged only onto rows inflated here, so the cast in the else branch
		// expects rows this adapter made.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.parttime_job_item, null);
			holder = new ParttimeJobHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.salary = (TextView) convertView.findViewById(R.id.salary);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.gender = (TextView) convertView.findViewById(R.id.gender);
			holder.date = (TextView) convertView.findViewById(R.id.pub_date);
			convertView.setTag(holder);
		} else {
			holder = (ParttimeJobHolder) convertView.getTag();
		}
		SimplePartimeJob job = getParttimeJob(position);
		// Concatenating with "" turns any value, including null, into text. A null title shows as
		// "null".
		holder.title.setText("" + job.getTitle());
		holder.salary.setText("" + job.getSalary());
		holder.address.setText("" + job.getAddress());
		// The gender code is turned into display text by SimplePartimeJob.genderToString.
		holder.gender.setText(SimplePartimeJob.genderToString(job.getGenderNeed()));
		holder.date.setText(CommonUtils.friendlyTime(job.getPublishDate()));
		return convertView;
	}
}

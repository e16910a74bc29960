/*
 * Parses a JSON response whose "d" member is an array of part-time job listings into
 * SimplePartimeJob objects. genderToString turns the gender requirement code into a label. Every
 * failure, whether a null body or any JSON problem, is reported as AppException.dataError; there
 * is no separate no-data case.
 */
package cn.norrorel.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.norrorel.app.AppException;

/**
 * 简易兼职信息实体
 * 
 */
public final class SimplePartimeJob extends BaseModel {

	private int partimeJobType = -1; // 兼职信息类别ID
	private int jobId = -1; // 兼职信息ID
	private String title = null; // 兼职信息标题
	/**
	 * Defaults to 0; genderToString gives labels for codes 1 and 2, and every other value means no
	 * requirement.
	 */
	private int genderNeed = 0; // 性别要求
	private String salary = null; // 薪酬
	private String publishDate = null; // 发布日期
	private String address = null; // 兼职地址
	/**
	 * Read from CurIndex; toString reports it.
	 */
	private long curIndex=-1; // 当前索引
	/**
	 * parse never sets it, so it stays false for parsed jobs.
	 */
	private boolean collected=false; // 收藏情况

	/**
	 * genderToString(1) gives 男 and genderToString(2) gives 女, while 0, -1 or 3 all give 男女不限.
	 */
	public static String genderToString(int gender) {
		if (1 == gender)
			return "男";
		else if (2 == gender)
			return "女";
		else
			return "男女不限";
	}

	public static List parse(byte[] data) throws AppException {
		JSONArray jsonArray = null;
		List partimeJobs = null;
		// Checked before the try, so a null body fails at once with dataError.
		if(null==data){
			throw AppException.dataError(new Exception());
		}

		try {
			String res = new String(data);
			JSONObject jo = new JSONObject(res);
			// A missing, null or non-array "d" makes getJSONArray throw, which ends in the catch
			// below as dataError, so {"d":null} is not treated as an empty list.
			jsonArray = jo.getJSONArray("d");
			if(null==jsonArray){
				throw AppException.dataError(new Exception());
			}
			partimeJobs = new ArrayList();
			// Each element must carry all eight keys; the first missing key aborts the whole list.
			for (int i = 0; i < jsonArray.length(); i++) {
				SimplePartimeJob job = new SimplePartimeJob();
				JSONObject jo_job = jsonArray.getJSONObject(i);
				job.publishDate = jo_job.getString("Partime_job_publish_date");
				job.salary = jo_job.getString("Parttime_job_salary");
				job.genderNeed = jo_job.getInt("Partime_job_gender_need");
				job.jobId = jo_job.getInt("Partime_job_id");
				job.title = jo_job.getString("Partime_job_title");
				job.partimeJobType = jo_job.getInt("Partime_job_type_id");
				job.curIndex=jo_job.getLong("CurIndex");
				job.address = jo_job.getString("Parttime_job_address");
				partimeJobs.add(job);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The original JSONException is printed but not attached to the thrown error.
			throw AppException.dataError(new Exception());
		}

		return partimeJobs;
	}

	public final int getGenderNeed() {
		return genderNeed;
	}

	public final int getJobId() {
		return jobId;
	}

	public final String getPublishDate() {
		return publishDate;
	}

	public final String getTitle() {
		return title;
	}

	public final String getAddress() {
		return address;
	}

	public final String getSalary() {
		return salary;
	}

	@Override
	public final String toString() {
		return "SimplePartimeJobBean [partime_job_type=" + partimeJobType
				+ ", partime_job_id=" + jobId + ", partime_job_title=" + title
				+ ", partime_job_gender_need=" + genderNeed
				+ ", parttime_job_Salary=" + salary
				+ ", partime_job_publish_date=" + publishDate
				+ ", parttime_job_address=" + address 
				+", CurIndex="+curIndex+ ", isCollected="+collected+"]";
	}

}

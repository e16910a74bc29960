/*
 * Holds the full detail of a part-time job posting: the job address, the company's name, type,
 * scale and needs, the contact person and address, the telephone, QQ and mobile.
 * parseDetailParttimeJob builds it from the "d" object of a JSON response. The summary record is
 * attached separately through setSimpleParttimeJob, because parsing leaves it null. Malformed JSON
 * or any missing key becomes an AppException parse error.
 */
package cn.norrorel.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norrorel.app.AppException;

/**
 * 兼职工作详情
 */
public final class DetailParttimeJob extends BaseModel {

	/**
	 * Parsing never fills this field; it stays null until setSimpleParttimeJob is called.
	 */
	private SimplePartimeJob simpleParttimeJob = null;
	private String parttimeJobAdd = null;
	private String companyName = null;
	private String companyType = null;
	private String companyScale = null;
	private String companyNeed = null;
	private String companyConcat = null;
	private String companyConcatAdd = null;
	private String companyTelephone = null;
	private String qq = null;
	private String parttimeJobMobile = null;

	public final static DetailParttimeJob parseDetailParttimeJob(byte[] data)
			throws AppException {

		// Null input is reported as a data error, unlike the parse errors raised for bad JSON.
		if (null == data) {
			throw AppException.data(new Exception());
		}

		try {
			JSONObject json = new JSONObject(new String(data));
			// getJSONObject throws rather than returning null when "d" is absent or is not an
			// object, so that case ends in the catch below as a parse error.
			json = json.getJSONObject("d");
			if (null == json) {
				throw AppException.data(new Exception());
			}

			DetailParttimeJob detailParttimeJob = new DetailParttimeJob();
			// Each getString throws on a missing key, so one absent field fails the whole parse;
			// keys are matched exactly as spelled.
			detailParttimeJob.companyName = json.getString("Commpanyname");
			detailParttimeJob.companyType = json.getString("Companytype");
			detailParttimeJob.parttimeJobAdd = json
					.getString("Parttime_job_add");
			detailParttimeJob.companyScale = json.getString("Companyscale");
			detailParttimeJob.companyNeed = json.getString("Companyneed");
			detailParttimeJob.companyConcat = json.getString("Companyconcat");
			detailParttimeJob.companyConcatAdd = json
					.getString("Companyconcatadd");
			detailParttimeJob.companyTelephone = json
					.getString("Companytelephone");
			detailParttimeJob.qq = json.getString("Qq");
			detailParttimeJob.parttimeJobMobile = json
					.getString("Partime_job_mobile");

			return detailParttimeJob;
		} catch (JSONException e) {
			e.printStackTrace();
			// The JSONException is not passed on as the cause; only the printed trace keeps it.
			throw AppException.parse(new Exception());
		}
	}

	public final String getCompanyName() {
		return companyName;
	}

	public final void setSimpleParttimeJob(SimplePartimeJob simpleParttimeJob) {
		this.simpleParttimeJob = simpleParttimeJob;
	}

	public final String getCompanyConcat() {
		return companyConcat;
	}

	public final String getCompanyConcatAdd() {
		return companyConcatAdd;
	}

	public final String getCompanyNeed() {
		return companyNeed;
	}

	public final String getCompanyScale() {
		return companyScale;
	}

	public final String getCompanyTelephone() {
		return companyTelephone;
	}

	public final String getCompanyType() {
		return companyType;
	}

	public final String getParttimeJobMobile() {
		return parttimeJobMobile;
	}

	public final String getParttimeJobAdd() {
		return parttimeJobAdd;
	}

	public final String getQq() {
		return qq;
	}

	public final SimplePartimeJob getSimpleParttimeJob() {
		return simpleParttimeJob;
	}

	/**
	 * The text leaves out the QQ and mobile fields.
	 */
	public final String toString() {
		return "DetailPartimeJobBean [simpleparttimejob="
				+ simpleParttimeJob + ", parttime_job_add=" + parttimeJobAdd
				+ ", commpanyName=" + companyName + ", companyType="
				+ companyType + ", companyCategory=" + ", companyScale="
				+ companyScale + ", companyNeed=" + companyNeed
				+ ", companyConcat=" + companyConcat + ", companyConcatAdd="
				+ companyConcatAdd + ", companyTelephone=" + companyTelephone
				+ "]";
	}
}

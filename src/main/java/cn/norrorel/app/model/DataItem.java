/*
 * Holds an integer code with a label and a detail text; each field is set and read through plain
 * accessors and starts as 0 or null.
 */
package cn.norrorel.app.model;

public final class DataItem extends BaseModel {

	private int code = 0;
	private String label = null;
	private String detail = null;

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final String getDetail() {
		return detail;
	}

}

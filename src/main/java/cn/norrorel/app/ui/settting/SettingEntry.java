/*
 * Row data for ActivityCommonSetting's list: a label key, plus an arrowRight flag where 1 makes
 * CommonSettingAdapter draw a right arrow. Both are set once, in the constructor.
 */
package cn.norrorel.app.ui.settting;

final class SettingEntry {

	final ActivityCommonSetting activity;

	private String key = "";

	private int arrowRight = 0; // 0:false, 1:true

	public SettingEntry(ActivityCommonSetting commonSetting, String key, int arrowRight) {
		activity = commonSetting;
		this.key = key;
		this.arrowRight = arrowRight;
	}

	public String getKey() {
		return key;
	}

	public int getArrowRight() {
		return arrowRight;
	}

	@Override
	public String toString() {
		return "KeyValue [key=" + key + ", arrowRight=" + arrowRight + "]";
	}
}

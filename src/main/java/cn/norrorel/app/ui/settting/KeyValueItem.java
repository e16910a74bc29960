/*
 * Row data for the MessageSetting lists: a key, a value that is either free text or a switch
 * state, and arrowRight, where 1 asks the adapter to draw a right arrow.
 */
package cn.norrorel.app.ui.settting;

final class KeyValueItem {

	final MessageSetting setting;

	private String key = null;
	private String value = null;

	private int arrowRight = 0; // 0:false, 1:true

	/**
	 * 普通字符串类型
	 */
	public KeyValueItem(MessageSetting messageSetting, String key, String value, int arrowRight) {
		setting = messageSetting;
		this.key = key;
		this.value = value;
		this.arrowRight = arrowRight;
	}

	/**
	 * 带有开关按钮类型
	 */
	public KeyValueItem(MessageSetting messageSetting, String key, boolean isOn, int arrowRight) {
		setting = messageSetting;
		this.key = key;
		// Switch rows store their state as the string "1" or "0", which SwitchSettingAdapter reads
		// back with Integer.parseInt.
		this.value = (isOn ? "1" : "0");
		this.arrowRight = arrowRight;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public int getArrowRight() {
		return arrowRight;
	}

	@Override
	public String toString() {
		return "KeyValue [key=" + key + ", value=" + value + ", arrowRight=" + arrowRight + "]";
	}
}

/*
 * Holds one refresh-interval choice. key is the number of minutes and value is the label shown in
 * the list. selected is the flag that TimeAdapter sets and reads to highlight the row.
 */
package cn.norrorel.app.ui.main.dialog;

/**
 * 刷新间隔项bean
 * 
 */
final class TimeOption{

	private int key = 0;
	private String value = "";
	boolean selected = false;
	public TimeOption(TimeChoose timeChoose,int key,String value) {
		this.timeChoose=timeChoose;
		this.key = key;
		this.value = value;
	}

	/**
	 * @return the key
	 */
	public int getKey() {
		return key;
	}


	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}


	@Override
	public String toString() {
		return "KeyValue [key=" + key + ", value=" + value + "]";
	}
	final TimeChoose timeChoose;
	
}

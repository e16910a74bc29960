/*
 * Pairs a string key with a string value; the key is fixed at construction, while the value can be
 * replaced later with setValue.
 */
package cn.norrorel.app.model;

public final class KeyValue extends BaseModel {

	private String key = "";
	private String value = "";

	/**
	 * The value stays the empty string until setValue is called.
	 */
	public KeyValue(String key) {
		this.key = key;
	}

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public final String getKey() {
		return this.key;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getValue() {
		return this.value;
	}

	@Override
	public final String toString() {
		return "KeyValue [key=" + this.key + ", value=" + this.value + "]";
	}

}

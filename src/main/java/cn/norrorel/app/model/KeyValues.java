/*
 * Pairs an integer key with a string value, both fixed at construction and exposed only through
 * getters.
 */
package cn.norrorel.app.model;

public final class KeyValues extends BaseModel {

	private int key = 0;
	private String value = "";

	public KeyValues(int key, String value) {
		this.key = key;
		this.value = value;
	}

	public final int getKey() {
		return this.key;
	}

	public final String getValue() {
		return this.value;
	}

	@Override
	public final String toString() {
		return "KeyValues [key=" + this.key + ", value=" + this.value + "]";
	}

}

/*
 * An immutable wrapper: the snapshot object is fixed at construction and returned unchanged.
 */
package cn.norrorel.app.pattern.memento;

/** A saved state of a KeyValueStore. */
public class ArrayHolder {
	private final Object snapshot;

	public ArrayHolder(Object snapshot) {
		this.snapshot = snapshot;
	}

	public Object getSnapshot() {
		return snapshot;
	}
}

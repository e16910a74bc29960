/*
 * Holds one mutable field. A saved state comes back by passing an ArrayHolder's snapshot to
 * setState.
 */
package cn.norrorel.app.pattern.memento;

/** Holds a piece of screen state so that it can be saved in an ArrayHolder and set back later. */
public class KeyValueStore {
	private Object state;

	public KeyValueStore(Object state) {
		this.state = state;
	}

	/** The state as it is now, to keep in an ArrayHolder. */
	public Object createSnapshot() {
		// Returns the same reference, not a copy, so later changes inside a mutable state also
		// reach the snapshot.
		return state;
	}

	public void setState(Object state) {
		this.state = state;
	}

	public Object getState() {
		return state;
	}
}

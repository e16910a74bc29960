/*
 * Enumerates three named animation states, declared as Correct, Animate and Wrong.
 */
package cn.norrorel.app.ui.widgets;

public enum AnimState {
	Correct, Animate, Wrong
}

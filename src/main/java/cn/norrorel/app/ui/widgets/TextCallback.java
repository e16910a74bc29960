/*
 * Callback that receives a single text string.
 */
package cn.norrorel.app.ui.widgets;

public interface TextCallback {
	void onText(String text);
}

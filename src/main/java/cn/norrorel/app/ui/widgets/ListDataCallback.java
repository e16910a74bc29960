/*
 * Callback with hooks for a cleared pattern, a new item list, ready and finish.
 */
package cn.norrorel.app.ui.widgets;

import java.util.List;

public interface ListDataCallback {

	void onPatternCleared();
	
	void setItems(List items);
	
	void onFinish();
	
	void onReady();
}

/*
 * Receives clicks on the map popup; onClickedPopup ignores the index and does nothing.
 */
package cn.norrorel.app.ui.app.location;

import com.baidu.mapapi.map.PopupClickListener;

final class PopupClickHandler implements PopupClickListener {

	final LocationActivity activity;

	PopupClickHandler(final LocationActivity locationactivity) {
		activity = locationactivity;
	}

	@Override
	public final void onClickedPopup(int index) {
	}
}

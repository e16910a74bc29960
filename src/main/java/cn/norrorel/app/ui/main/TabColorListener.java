/*
 * Keeps the three chat tab labels' text colours in step with the screen shown, reacting to each
 * screen-change callback. No state is kept between calls; the colours on the labels are the only
 * record of which tab is selected.
 */
package cn.norrorel.app.ui.main;

import cn.norrorel.app.R;
import cn.norrorel.app.ui.widgets.OnScreenChangeListener;

final class TabColorListener implements OnScreenChangeListener {

	final MainActivity activity;

	TabColorListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScreenChanged(//
			int newScreen//
	) {
		// Screens 0, 1 and 2 select chatRoomTab, chatCircleTab and chatFriendsTab; the selected label gets the
		// selected colour and the other two the unselected one. Any other index leaves all colours
		// unchanged.
		switch (newScreen) {
		case 0:
			// Each case sets all three labels, so the outcome does not depend on which tab was
			// selected before, and colours are read from resources on every change.
			activity.chatRoomTab.setTextColor(activity.getResources().getColor(R.color.chat_menu_color_selected));
			activity.chatCircleTab.setTextColor(activity.getResources().getColor(R.color.chat_menu_color_unselected));
			activity.chatFriendsTab.setTextColor(activity.getResources().getColor(R.color.chat_menu_color_unselected));
			break;
		case 1:
			activity.chatRoomTab.setTextColor(activity.getResources().getColor(R.color.chat_menu_color_unselected));
			activity.chatCircleTab.setTextColor(activity.getResources().getColor(R.color.chat_menu_color_selected));
			activity.chatFriendsTab.setTextColor(activity.getResources().getColor(R.color.chat_menu_color_unselected));

			break;
		case 2:
			activity.chatRoomTab.setTextColor(activity.getResources().getColor(R.color.chat_menu_color_unselected));
			activity.chatCircleTab.setTextColor(activity.getResources().getColor(R.color.chat_menu_color_unselected));
			activity.chatFriendsTab.setTextColor(activity.getResources().getColor(R.color.chat_menu_color_selected));

			break;
		}
	}

}

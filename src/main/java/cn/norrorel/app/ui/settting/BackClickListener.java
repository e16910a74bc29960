/*
 * Click listener that, on any click, calls onDestroy on the ActivityCommonSetting it was built
 * with.
 */
package cn.norrorel.app.ui.settting;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final ActivityCommonSetting activity;

	BackClickListener(ActivityCommonSetting common) {
		activity = common;
	}

	@Override
	public final void onClick(View view) {
		activity.onDestroy();
	}

}

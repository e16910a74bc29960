/*
 * On completion, seeks the player back to position 0; this listener makes no start() call itself.
 */
package cn.norrorel.app.ui.settting;

import android.media.MediaPlayer;

final class LoopPlaybackListener implements MediaPlayer.OnCompletionListener {

	final ActivityCommonSetting activity;

	LoopPlaybackListener(ActivityCommonSetting common) {
		activity = common;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}

}

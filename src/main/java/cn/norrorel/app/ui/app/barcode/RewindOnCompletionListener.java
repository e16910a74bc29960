package cn.norrorel.app.ui.app.barcode;

import android.media.MediaPlayer;

/** When the beep has finished playing, rewind to queue up another one. */
final class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {

  final CaptureActivity activity;

  RewindOnCompletionListener(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCompletion(MediaPlayer player) {
    // Rewinding lets the next start() in handleDecode play the beep again from the beginning.
    player.seekTo(0);
  }
}

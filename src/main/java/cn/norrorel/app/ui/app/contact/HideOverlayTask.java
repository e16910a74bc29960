/*
 * Hides the contact screen's letter overlay; LetterOverlayListener posts it with a delay so the
 * overlay goes away after the user stops on a letter.
 */
package cn.norrorel.app.ui.app.contact;

import android.view.View;

final class HideOverlayTask implements Runnable {

  final MyContactActivity activity;

  private HideOverlayTask(MyContactActivity activity) {
    this.activity = activity;
  }

  HideOverlayTask(MyContactActivity activity2, byte b) {
    this(activity2);
  }

  @Override
  public final void run() {
    this.activity.overlayView.setVisibility(View.GONE);
  }
}

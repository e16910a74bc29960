/*
 * Responds to a letter touched on the index bar by scrolling the contact list to that letter's
 * section when the adapter has one. It then shows the letter in the overlay and re-posts the hide
 * task. The pending hide is removed before a new one is posted, so the overlay vanishes 1500 ms
 * after the last letter rather than the first.
 */
package cn.norrorel.app.ui.app.contact;

import android.view.View;

import cn.norrorel.app.ui.widgets.TextCallback;

final class LetterOverlayListener implements TextCallback {

  final MyContactActivity activity;

  private LetterOverlayListener(MyContactActivity activity) {
    this.activity = activity;
  }

  LetterOverlayListener(MyContactActivity activity2, byte b) {
    this(activity2);
  }

  @Override
  public void onText(String text) {
    try {
      if (activity.adapter.getSectionIndex().get(text) != null) {
        int textIndex = (Integer) activity.adapter.getSectionIndex().get(text); // 索引对应联系人值
        activity.listView.setSelection(textIndex);
      }
      activity.overlayView.setText(text);
      activity.overlayView.setVisibility(View.VISIBLE);
      activity.handler.removeCallbacks(activity.hideOverlayTask);
      activity.handler.postDelayed(activity.hideOverlayTask, 1500);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

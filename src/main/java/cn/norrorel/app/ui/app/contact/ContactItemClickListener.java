/*
 * Opens the detail screen for a tapped contact, passing it under "extras_data". Position 0 is
 * ignored, and position i maps to contacts index i-1, so tapping position 3 shows contacts.get(2).
 * Nothing happens while the list is null or empty.
 */
package cn.norrorel.app.ui.app.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {

  final MyContactActivity activity;

  private ContactItemClickListener(MyContactActivity activity) {
    this.activity = activity;
  }

  ContactItemClickListener(MyContactActivity activity2, byte b) {
    this(activity2);
  }

  @Override
  public final void onItemClick(AdapterView view, View view1, int i, long l) {
    if (activity.contacts == null || activity.contacts.size() <= 0 || i <= 0)
      return;
    Bundle data = new Bundle();
    data.putSerializable("extras_data", (Serializable) activity.contacts.get(i - 1));
    UiUtils.openContactDetail(activity, data);

  }
}

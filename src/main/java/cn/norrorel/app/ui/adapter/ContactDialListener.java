/*
 * Click handler for a contact row's dial button: it reads the phone number stored in the clicked
 * view's tag and, when that number is not empty, dials it through the owning adapter's activity.
 */
package cn.norrorel.app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.norrorel.app.util.UiUtils;

/**
 * @see MyContactAdapter#getView(int, View, android.view.ViewGroup) 拨打电话监听
 */
final class ContactDialListener implements View.OnClickListener {

    final MyContactAdapter adapter;

    ContactDialListener(MyContactAdapter myContactAdapter) {
        adapter = myContactAdapter;
    }

    public void onClick(View view) {
        if (!TextUtils.isEmpty(view.getTag().toString())) {
            UiUtils.dialPhone(adapter.activity, view.getTag().toString());
        }
    }
}

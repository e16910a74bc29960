/*
 * Click handler for the OK control of ActivityGenderChoose. It sets result code 43 with an empty
 * Intent, then calls the activity's onDestroy directly.
 */
package cn.norrorel.app.ui.dialog;

import android.content.Intent;
import android.view.View;

final class GenderChooseOkListener implements View.OnClickListener {
    final ActivityGenderChoose activity;

    GenderChooseOkListener(ActivityGenderChoose parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        activity.setResult(43, intent);
        activity.onDestroy();
    }
}

/*
 * Keeps the remaining-character counter in pubNoView in step with contentEdit: after each edit it
 * shows 200 minus the current text length.
 */
package cn.norrorel.app.ui.settting;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackCountWatcher implements TextWatcher {
    final ActivityFeedBack activity;

    FeedbackCountWatcher(ActivityFeedBack activityfeedback) {
        activity = activityfeedback;
    }

    public final void afterTextChanged(Editable editable) {
        // The length is read from contentEdit, not from editable. Example: 37 characters shows
        // 163.
        activity.pubNoView.setText((new StringBuilder(String.valueOf(200 - activity.contentEdit.getText().toString().length()))).toString());
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}

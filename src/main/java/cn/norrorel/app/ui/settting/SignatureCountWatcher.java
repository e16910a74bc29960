/*
 * Keeps the remaining-character counter in pubNoView in step with signatureEdit: after each edit
 * it shows 200 minus the current text length.
 */
package cn.norrorel.app.ui.settting;

import android.text.Editable;
import android.text.TextWatcher;

final class SignatureCountWatcher implements TextWatcher {
    final ActivityEditSignature activity;

    SignatureCountWatcher(ActivityEditSignature activityeditsignature) {
        activity = activityeditsignature;
    }

    public final void afterTextChanged(Editable editable) {
        // The length is read from signatureEdit, not from editable. Example: a 50-character
        // signature shows 150.
        activity.pubNoView.setText((new StringBuilder(String.valueOf(200 - activity.signatureEdit.getText().toString().length()))).toString());
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}

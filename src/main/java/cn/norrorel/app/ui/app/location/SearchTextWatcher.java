/*
 * Shows the clear button after every edit to the search field, including an edit that leaves it
 * empty. The before-change and on-change callbacks do nothing.
 */
package cn.norrorel.app.ui.app.location;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

	final LocationSearchActivity activity;

	SearchTextWatcher(final LocationSearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		activity.clearButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}

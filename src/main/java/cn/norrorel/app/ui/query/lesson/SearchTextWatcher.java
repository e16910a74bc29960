/*
 * Makes the clear button visible after every edit of the search field, including programmatic
 * edits such as the prefill and the clear button's own reset. It never hides the button again.
 */
package cn.norrorel.app.ui.query.lesson;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final LessonQueryDetail detail;
	SearchTextWatcher(LessonQueryDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}

	@Override
	public final void afterTextChanged(final Editable s) {
		detail.clearButton.setVisibility(View.VISIBLE);

	}
}

/*
 * Holds the text view of one search-result row, cached as that row's tag.
 */
package cn.norrorel.app.ui.adapter;

import android.widget.TextView;

final class SearchResultHolder {

    final SearchResultAdapter adapter;
    TextView text;

    SearchResultHolder(SearchResultAdapter searchResultAdapter) {
        adapter = searchResultAdapter;
    }
}

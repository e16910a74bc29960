/*
 * Builds an http address from the configured campus host plus a fixed library path and hands it to
 * UiUtils.openUri with the borrowed book screen.
 */
package cn.norrorel.app.ui.app.lib;

import android.net.Uri;
import android.view.View;

import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.util.UiUtils;

final class OpenLibraryClickListener implements View.OnClickListener {
	final BorrowedBook book;
	OpenLibraryClickListener(BorrowedBook borrowedbook) {
		book=borrowedbook;
	}
	@Override
	public void onClick(View v) {
		String url = "http://" + AppConfig.campusHost + "/ddlib/";
		UiUtils.openUri(book,Uri.parse(url));
	}
}

/*
 * Dispatches on the message's what code. 138 with a list updates the book list or its empty state,
 * 137 starts a borrowed book query through the session, and -138, -137 and 0 show the message's
 * string as a toast. Every case that reads obj ignores a message whose obj is null, and 138 is
 * also ignored while bookItems is null.
 */
package cn.norrorel.app.ui.app.lib;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.BookBiz;
import cn.norrorel.app.util.UiUtils;

import java.util.List;

final class BorrowedBookHandler extends Handler {

	final BorrowedBook book;
	
	BorrowedBookHandler(BorrowedBook borrowedbook) {
		book=borrowedbook;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 138:
			if (msg.obj == null) {
				break;
			}
			if (book.bookItems != null) {
				List books = (List) msg.obj;
				// A non-empty list replaces bookItems and shows only the list. An empty list shows
				// only the no-data view. Either way the loading, no-network and parse-failed views
				// are hidden.
				if (!books.isEmpty()) {
					book.bookItems.clear();
					book.bookItems.addAll(books);
					book.adapter.notifyDataSetChanged();
					book.loadingLayout.setVisibility(View.GONE);
					book.noDataView.setVisibility(View.GONE);
					book.noNetworkView.setVisibility(View.GONE);
					book.parseFailedView.setVisibility(View.GONE);
					book.bookList.setVisibility(View.VISIBLE);
				} else {
					book.loadingLayout.setVisibility(View.GONE);
					book.noDataView.setVisibility(View.VISIBLE);
					book.noNetworkView.setVisibility(View.GONE);
					book.parseFailedView.setVisibility(View.GONE);
					book.bookList.setVisibility(View.GONE);
				}
			}

			break;

		case -138:
			if (msg.obj == null) {
				break;
			}
			UiUtils.showToast(book,(String)msg.obj);
			break;
			
		case -137:
			if (msg.obj == null) {
				break;
			}
			UiUtils.showToast(book,(String)msg.obj);
			break;
		case 137:
			if (book.session != null) {
				BookBiz session = book.session;
				Handler handler = book.handler;
				AppContext context = book.appContext;
				session.queryBorrowedBooks(handler);
			}
			break;

		case 0:
			if (msg.obj == null) {
				break;
			}
			UiUtils.showToast(book, (String) msg.obj);
			break;

		default:
			break;
		}
	}

}

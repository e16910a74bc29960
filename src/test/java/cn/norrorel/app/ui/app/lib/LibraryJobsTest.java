/*
 * Exercises the library screens under Robolectric against the test campus servers: the library
 * menu opens BorrowedBook, whose login dialog is filled in and confirmed, then the borrowed list,
 * a book's detail and its renewal are checked. Before each test the shared LibrarySession is
 * marked logged out, so every test starts from the login dialog. Logging in and loading run
 * asynchronously, so each test polls with Wait before reading the adapter.
 */
package cn.norrorel.app.ui.app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.TestUser;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.LibrarySession;
import cn.norrorel.app.database.UserPasswordDao;
import cn.norrorel.app.model.LoginSource;
import cn.norrorel.app.ui.tweet.XLists;

/** My borrowed books from the library menu, logging in to the library's pages, and renewing a book. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
		TestUser.ready("2012001");
		// Without this reset, a session left over from another test would skip the login dialog
		// that openBorrowedBooks fills in.
		LibrarySession.getInstance().setLoggedIn(false);
	}

	/** The library menu's first row, then the library login dialog filled in and confirmed. */
	private BorrowedBook openBorrowedBooks(String reader, String password) throws Exception {
		LibMenuList menu = Robolectric.buildActivity(LibMenuList.class, new Intent(app, LibMenuList.class)).setup().get();
		ListView rows = (ListView) menu.findViewById(R.id.ca_lib_book_manager);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		BorrowedBook book = Robolectric.buildActivity(BorrowedBook.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		book.userIdInput.setText(reader);
		book.passwordInput.setText(password);
		book.savePasswordBox.setChecked(true);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Returns right after confirming; the login and the list load are still running.
		return book;
	}

	private static String row(BorrowedBook book, int index, int id) {
		// Builds the row view fresh from the adapter, so it shows the adapter's current data.
		return ((TextView) book.adapter.getView(index, null, book.bookList).findViewById(id)).getText().toString();
	}

	@Test
	public void borrowedBooksShowAfterTheLibraryLoginWhichIsSaved() throws Exception {
		BorrowedBook book = openBorrowedBooks("2012001", "123456");

		Wait.until(() -> book.bookList.getVisibility() == View.VISIBLE);
		assertEquals(2, book.adapter.getCount());
		assertEquals("数据结构(C语言版)", row(book, 0, R.id.book_name));
		assertEquals("高等数学(上册)", row(book, 1, R.id.book_name));
		// The date is cut from character 3 to 13: "借阅：" is three characters, and the ten that
		// follow are a yyyy-MM-dd date.
		String borrowed = row(book, 0, R.id.book_date_info).substring("借阅：".length(), "借阅：yyyy-MM-dd".length());
		assertEquals("三楼自然科学书库（借阅时间：" + borrowed + "）", row(book, 0, R.id.book_add_info));
		// The library password is stored under the LIB source once the login succeeds, which can
		// happen after the list shows.
		Wait.until(() -> "123456".equals(new UserPasswordDao(app).findPasswords("2012001", LoginSource.LIB.toString()).get("2012001")));
	}

	@Test
	public void aWrongLibraryPasswordIsRefusedWithItsMessage() throws Exception {
		BorrowedBook book = openBorrowedBooks("2012001", "wrong");

		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录失败,请检查您的用户名或者密码是否正确", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, book.bookList.getVisibility());
	}

	@Test
	public void renewingMovesTheDueDateWhichTheReimportedListShows() throws Exception {
		BorrowedBook book = openBorrowedBooks("2012001", "123456");
		Wait.until(() -> book.bookList.getVisibility() == View.VISIBLE);
		String before = row(book, 0, R.id.book_date_info);

		XLists.tapRow(book.bookList, 0);
		BookDetail detail = Robolectric.buildActivity(BookDetail.class, shadowOf(book).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) detail.findViewById(R.id.lv_book_detail);
		assertEquals("数据结构(C语言版)", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item2)).getText());
		detail.findViewById(R.id.btn_continue_book).performClick();
		Wait.until(() -> detail.isFinishing());
		// The new due date is taken from the success toast, after its fixed prefix.
		String renewed = ShadowToast.getTextOfLatestToast().replace("续借成功,下次归还时间为:", "");

		book.findViewById(R.id.confirm).performClick();
		book.popupWindow.getContentView().findViewById(R.id.reimport).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The reimported list must end with that date, and it must differ from the date shown
		// before.
		Wait.until(() -> row(book, 0, R.id.book_date_info).endsWith(renewed));
		assertNotEquals(before, row(book, 0, R.id.book_date_info));
	}

	@Test
	public void aBookWithNoLocationOpensWithAnEmptyOne() throws Exception {
		BorrowedBook book = openBorrowedBooks("2012002", "123456");
		Wait.until(() -> book.bookList.getVisibility() == View.VISIBLE);
		XLists.tapRow(book.bookList, 0);
		BookDetail detail = Robolectric.buildActivity(BookDetail.class, shadowOf(book).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) detail.findViewById(R.id.lv_book_detail);
		// The sixth detail row holds the location, which is empty for the book 2012002 borrowed.
		assertEquals("", ((TextView) rows.getAdapter().getView(5, null, rows).findViewById(R.id.item2)).getText());
	}

	@Test
	public void aRenewalTheLibraryRefusesShowsItsMessageAfterLoggingInFromTheBook() throws Exception {
		BorrowedBook book = openBorrowedBooks("2012001", "123456");
		Wait.until(() -> book.bookList.getVisibility() == View.VISIBLE);
		XLists.tapRow(book.bookList, 1);
		Intent open = shadowOf(book).getNextStartedActivity();
		// Logging out after the tap and clearing old toasts means the renewal has to log in from
		// the detail, and only its own toast can match.
		LibrarySession.getInstance().setLoggedIn(false);
		ShadowToast.reset();

		BookDetail detail = Robolectric.buildActivity(BookDetail.class, open).setup().get();
		detail.findViewById(R.id.btn_continue_book).performClick();
		detail.userIdInput.setText("2012001");
		detail.passwordInput.setText("123456");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.until(() -> "续借失败:该书已达到最大续借次数".equals(ShadowToast.getTextOfLatestToast()));
		// The main looper is run first so that any pending finish would take effect before the
		// check.
		ShadowLooper.idleMainLooper();
		assertTrue(!detail.isFinishing());
	}
}

/*
 * Drives the academic-affairs lesson screens under Robolectric against the campus test servers.
 * Each screen is opened from the menu activity's list, and the login is done through the screen's
 * own dialog. Before each test a seed user is made ready, and the web API's session is spoiled by
 * a login with a wrong password, so any screen that needs the server asks for a login first. The
 * helpers chain together: openFromMenu clicks a menu row and builds the activity the menu started,
 * logIn fills and confirms the dialog, names reads the loaded lessons, and detail taps a lesson by
 * name and builds its detail screen.
 */
package cn.norrorel.app.ui.app.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
import cn.norrorel.app.api.AaoWebApi;
import cn.norrorel.app.database.LessonDao;
import cn.norrorel.app.database.UserPasswordDao;
import cn.norrorel.app.domain.model.Lesson;
import cn.norrorel.app.model.LoginSource;
import cn.norrorel.app.ui.tweet.XLists;

/** The academic-affairs menu: selected, free and planned lessons, a lesson's detail, selecting and dropping. */
@RunWith(RobolectricTestRunner.class)
public class AaoLessonJobsTest {
	/**
	 * The Robolectric application, used to build intents and to open the lesson and password
	 * stores.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
		TestUser.ready("2012001");
		AaoWebApi.getInstance().login("2012001", "wrong"); // the academic-affairs session is no longer valid
	}

	/** The menu's lesson row (0 planned, 1 free, 2 selected) and the screen it opens. */
	private SelectedLesson openFromMenu(int row) {
		// setup() runs create, start and resume, so the menu's list view exists before it is
		// clicked.
		AaoMenuList menu = Robolectric.buildActivity(AaoMenuList.class, new Intent(app, AaoMenuList.class)).setup().get();
		ListView rows = (ListView) menu.findViewById(R.id.menu_choose_lesson);
		// performItemClick needs a row view, so the adapter builds one from a null convert view;
		// the row index is passed as both position and id.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		// The click only records the started intent on the menu's shadow. Building SelectedLesson
		// from that intent is what opens the screen, so each call gives a new screen instance.
		return Robolectric.buildActivity(SelectedLesson.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private static void logIn(SelectedLesson screen, String user, String password) throws Exception {
		// The dialog and its fields appear asynchronously, so the test waits for both the user
		// field and a shown dialog before it types.
		Wait.until(() -> screen.userIdView != null && ShadowDialog.getLatestDialog() != null);
		screen.userIdView.setText(user);
		screen.passwordInput.setText(password);
		// Checking the save box is what stores the AAO password that the first test later finds
		// and that autocomplete fills in.
		screen.savePasswordBox.setChecked(true);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work posted by the positive button, so the login has started before
		// the caller begins to wait.
		ShadowLooper.idleMainLooper();
	}

	/** The "more" popup's reimport, confirmed. */
	private static void reimport(SelectedLesson screen) {
		// On this screen R.id.confirm opens the "more" popup, and its reimport entry then asks for
		// confirmation in a dialog.
		screen.findViewById(R.id.confirm).performClick();
		screen.popup.getContentView().findViewById(R.id.reimport).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static List<String> names(SelectedLesson screen) {
		List<String> names = new ArrayList<>();
		for (Object lesson : screen.lessons) {
			// The screen keeps its lessons as plain objects, so each one is cast to Lesson to read
			// its full name.
			names.add(((Lesson) lesson).getFullName());
		}
		return names;
	}

	private static LessonDetail detail(SelectedLesson screen, String name) {
		// indexOf gives -1 for a name that is not shown, so callers must only ask for lessons that
		// have already loaded.
		XLists.tapRow(screen.lessonList, names(screen).indexOf(name));
		return Robolectric.buildActivity(LessonDetail.class, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	@Test
	public void selectedLessonsComeAfterTheLoginAreKeptAndTheAccountIsOfferedAgain() throws Exception {
		SelectedLesson selected = openFromMenu(2);
		logIn(selected, "2012001", "123456");
		Wait.until(() -> selected.lessonList.getVisibility() == View.VISIBLE);
		assertEquals(List.of("数据结构", "高等数学", "音乐欣赏"), names(selected));
		// Waits until all three lessons are in the user's lesson table and exactly one AAO
		// password is stored; the second visit relies on both.
		Wait.until(() -> new LessonDao("2012001", app).getLessons().size() == 3
				&& new UserPasswordDao(app).findPasswords("2012001", LoginSource.AAO.toString()).size() == 1);

		// Spoils the session again, so the second screen can only show the lessons by reading them
		// from the device.
		AaoWebApi.getInstance().login("2012001", "wrong");
		SelectedLesson again = openFromMenu(2); // read from the device this time, without a login
		Wait.until(() -> again.lessonList.getVisibility() == View.VISIBLE);
		assertEquals(List.of("数据结构", "高等数学", "音乐欣赏"), names(again));
		assertEquals(View.GONE, detail(again, "数据结构").findViewById(R.id.btn_view_extra).getVisibility()); // no page to open

		SelectedLesson free = openFromMenu(1);
		Wait.until(() -> free.userIdView != null);
		// Appending one character at a time fires the text change on every step, which lets the
		// autocomplete adapter filter down to the saved account.
		for (char typed : "2012".toCharArray()) {
			free.userIdView.append(String.valueOf(typed));
		}
		assertEquals("2012001", free.userIdView.getAdapter().getItem(0));
		// Choosing the first suggestion fills the password field with the stored password.
		free.userIdView.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("123456", free.passwordInput.getText().toString());
	}

	@Test
	public void aFreeLessonIsSelectedThenDroppedAndTheListsFollow() throws Exception {
		SelectedLesson free = openFromMenu(1);
		logIn(free, "2012002", "123456");
		Wait.until(() -> free.lessonList.getVisibility() == View.VISIBLE);
		assertEquals(List.of("音乐欣赏", "摄影基础"), names(free));
		LessonDetail choose = detail(free, "音乐欣赏");
		choose.findViewById(R.id.btn_select_lesson).performClick();
		Wait.until(() -> "选课成功".equals(ShadowToast.getTextOfLatestToast()));

		SelectedLesson selected = openFromMenu(2);
		Wait.until(() -> names(selected).contains("音乐欣赏"));
		LessonDetail drop = detail(selected, "音乐欣赏");
		drop.findViewById(R.id.btn_quit_lesson).performClick();
		Wait.until(() -> "退选成功".equals(ShadowToast.getTextOfLatestToast()));

		// The selected screen does not see the drop by itself; reimport fetches the list again,
		// and only then are the three remaining lessons shown.
		reimport(selected);
		Wait.until(() -> !names(selected).contains("音乐欣赏"));
		assertEquals(List.of("数据结构", "高等数学", "数据结构实验"), names(selected));
	}

	@Test
	public void aLessonsTimetablePageIsSavedAndOpenedInTheBrowser() throws Exception {
		SelectedLesson planned = openFromMenu(0);
		logIn(planned, "2012001", "123456");
		Wait.until(() -> planned.lessonList.getVisibility() == View.VISIBLE);
		LessonDetail detail = detail(planned, "数据结构");
		detail.findViewById(R.id.btn_view).performClick();

		Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent browser = shadowOf(detail).getNextStartedActivity();
		assertEquals("cn.norrorel.app.ui.web.WebViewActivity", browser.getComponent().getClassName());
		// The browser intent's initurl extra is a file URI, and its path names the saved page
		// after the lesson code.
		File page = new File(Uri.parse(browser.getStringExtra("initurl")).getPath());
		assertEquals("CS101-01.html", page.getName());
		// The saved page is decoded as GBK, the charset its text is stored in.
		assertTrue(new String(Files.readAllBytes(page.toPath()), Charset.forName("GBK")).contains("数据结构 教学楼A201"));
	}

	@Test
	public void aFullPlannedLessonIsRefusedAndAWrongPasswordIsToldSo() throws Exception {
		SelectedLesson planned = openFromMenu(0);
		logIn(planned, "2012001", "bad");
		Wait.until(() -> "登录失败,请检查您的用户名或者密码是否正确".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, planned.lessonList.getVisibility());

		// Reimport on a screen with no session brings the login dialog back, which logIn then
		// fills with the right password.
		reimport(planned);
		logIn(planned, "2012001", "123456");
		Wait.until(() -> planned.lessonList.getVisibility() == View.VISIBLE);
		LessonDetail full = detail(planned, "数据结构实验");
		full.findViewById(R.id.btn_select_lesson).performClick();
		// The server's refusal arrives as the toast text OTHER_ERROR, and the detail screen stays
		// open.
		Wait.until(() -> "OTHER_ERROR".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!full.isFinishing());
	}
}

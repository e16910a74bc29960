/*
 * Tests ActivityMyProfile for the logged-in user 2012002 and for another user. The edit helper
 * taps a field and builds the screen it started for a result, lets a lambda answer on that screen,
 * and hands the result code and intent back to the profile. The address runs through three nested
 * choosers whose results are passed back innermost first. After committing, the saved values are
 * read back from the server with ApiClient. The gallery test writes a PNG where the crop was asked
 * to go and waits for the new head picture to reach both the session user and the server.
 */
package cn.norrorel.app.ui.settting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.model.UserBean;

/** My profile (sliding menu, startmethod 10) edited and saved, and another user's profile (startmethod 7). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void login() throws Exception {
		TestServers.campus();
		AppContext.currentUser = UserSession.login("2012002", "123456");
	}

	/**
	 * startmethod 10 opens the user's own profile with a null userno; 7 opens the profile of the
	 * given userno. The "username" extra is always "张三".
	 */
	private ActivityMyProfile open(int startMethod, String userNo) {
		Intent intent = new Intent().setClassName(app, "cn.norrorel.app.ui.settting.ActivityMyProfile")
				.putExtra("startmethod", startMethod).putExtra("userno", userNo).putExtra("username", "张三");
		return Robolectric.buildActivity(ActivityMyProfile.class, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a field, lets the screen it opens answer, and hands that answer back. */
	private static void edit(ActivityMyProfile profile, int field, java.util.function.Consumer<Activity> answer) {
		profile.findViewById(field).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
		Activity editor;
		try {
			// Builds the started screen by reflection from the class name in its intent, so edit
			// works for any editor screen; a missing class becomes an AssertionError that fails
			// the test.
			editor = Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName())
					.asSubclass(Activity.class), asked.intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		answer.accept(editor);
		// Passes the editor's result code and intent back to the profile as a finished activity
		// would.
		shadowOf(profile).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	@Test
	public void myProfileIsEditedAndSaved() throws Exception {
		ActivityMyProfile profile = open(10, null);
		// The profile of the logged-in user 2012002 shows the nickname 李四.
		assertEquals("李四", text(profile, R.id.myprofile_nickname_content));

		edit(profile, R.id.myprofile_tag_content, e -> {
			((EditText) e.findViewById(R.id.et_edit_signature)).setText("多读书");
			e.findViewById(R.id.commit).performClick();
		});
		edit(profile, R.id.myprofile_gender_content, e -> {
			e.findViewById(R.id.male).performClick();
			e.findViewById(R.id.gender_choose_confirm).performClick();
		});
		edit(profile, R.id.myprofile_address_content, province -> {
			((ListView) province.findViewById(R.id.lv_province)).performItemClick(null, 3, 3); // 四川省
			ShadowActivity.IntentForResult toCity = shadowOf(province).getNextStartedActivityForResult();
			Activity city = Robolectric.buildActivity(cn.norrorel.app.ui.common.ActivityCityChoose.class, toCity.intent).setup().get();
			((ListView) city.findViewById(R.id.lv_city)).performItemClick(null, 1, 1); // 成都市
			ShadowActivity.IntentForResult toArea = shadowOf(city).getNextStartedActivityForResult();
			Activity area = Robolectric.buildActivity(cn.norrorel.app.ui.common.ActivityAreaChoose.class, toArea.intent).setup().get();
			((ListView) area.findViewById(R.id.lv_area)).performItemClick(null, 3, 3); // 成华区
			// The area's result goes to the city first, and then the city's result to the
			// province. Each level sets its own result only after hearing from the level below, so
			// this order matters. The province's result reaches the profile through edit.
			shadowOf(city).receiveResult(toArea.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
			shadowOf(province).receiveResult(toCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		});
		edit(profile, R.id.myprofile_major_content, e -> {
			ListView depts = (ListView) e.findViewById(R.id.lv_dept);
			// One click finishes this screen, because this department has no major list to choose
			// from.
			depts.performItemClick(null, 3, 3); // 体育学院, which has no majors
		});
		// The address field joins province, city and area with no separator.
		assertEquals("四川省成都市成华区", text(profile, R.id.myprofile_address_content));
		assertEquals("多读书", text(profile, R.id.myprofile_tag_content));
		assertEquals("男", text(profile, R.id.myprofile_gender_content));
		assertEquals("体育学院", text(profile, R.id.myprofile_major_content));

		// Commit sends the edits; the success toast marks the server write as done before reading
		// back.
		profile.findViewById(R.id.commit_profile).performClick();
		Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		UserBean saved = ApiClient.getUserProfile("2012002");
		assertEquals("四川省成都市成华区", saved.getAddress());
		assertEquals("多读书", saved.getSignature());
		assertEquals(2, saved.getGender()); // UserInfoHelper compares with the emptied literal (README)
		assertEquals("体育学院", saved.getMajor());
	}

	@Test
	public void aNewHeadPictureFromTheGalleryIsUploaded() throws Exception {
		// Storage is mounted so the crop output file can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The old head value, kept so the wait below can spot the change.
		String before = ApiClient.getUserProfile("2012002").getUserHead();
		ActivityMyProfile profile = open(10, null);
		profile.findViewById(R.id.my_profile_user_head).performClick();
		ShadowActivity.IntentForResult menu = shadowOf(profile).getNextStartedActivityForResult();
		shadowOf(profile).receiveResult(menu.intent, 35, new Intent()); // 从图库中上传
		ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
		// The gallery request is a chooser that wraps an ACTION_PICK intent in EXTRA_INTENT.
		Intent pick = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// the gallery writes the cropped picture where it was asked to
		File crop = new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Writes a 200×200 PNG at the EXTRA_OUTPUT path before returning RESULT_OK with an empty
		// intent.
		try (FileOutputStream out = new FileOutputStream(crop)) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent());
		// The head changes asynchronously after upload; the server's value must then equal the
		// session user's.
		Wait.until(() -> !before.equals(AppContext.currentUser.getUserHead()));
		assertEquals(AppContext.currentUser.getUserHead(), ApiClient.getUserProfile("2012002").getUserHead());
	}

	@Test
	public void anotherUsersProfileIsShownReadOnly() throws Exception {
		ActivityMyProfile other = open(7, "2012001");
		// The nickname is filled in by a later load, hence the wait.
		Wait.until(() -> "张三".equals(text(other, R.id.myprofile_nickname_content)));
		assertEquals("张三的资料", text(other, R.id.detail_title));
		assertEquals("好好学习", text(other, R.id.myprofile_tag_content));
		assertEquals(View.VISIBLE, other.findViewById(R.id.main_content).getVisibility());
		// The nickname not being clickable shows the page is read-only.
		assertFalse(other.findViewById(R.id.myprofile_nickname_content).isClickable());

	}
}

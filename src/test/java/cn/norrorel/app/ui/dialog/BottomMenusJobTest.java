/*
 * Opens each bottom-menu screen without an intent, clicks one of its buttons and reads the result
 * code it set. The gender picker also reads and writes the static current user, so that user must
 * exist before the screen is built.
 */
package cn.norrorel.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.ResultCode;
import cn.norrorel.app.model.UserBean;

/** The bottom menus and the gender picker return their choice to the screen that opened them. */
@RunWith(RobolectricTestRunner.class)
public class BottomMenusJobTest {

	private static int resultOfTapping(Class<? extends Activity> menu, int button) {
		// Setup runs the full start of the menu, so its buttons are laid out and have their
		// listeners before the click.
		Activity shown = Robolectric.buildActivity(menu).setup().get();
		shown.findViewById(button).performClick();
		return shadowOf(shown).getResultCode();
	}

	@Test
	public void eachMenuAnswersWithItsResultCode() {
		assertEquals(51, resultOfTapping(ContactOperate.class, R.id.delete_user));
		assertEquals(52, resultOfTapping(ChatMainOperate.class, R.id.edit_group));
		assertEquals(57, resultOfTapping(ShareDialog.class, R.id.share_tecent_qzone));
		// Activity.RESULT_CANCELED is 0, so the cancel button is expected to set no choice code.
		assertEquals(Activity.RESULT_CANCELED, resultOfTapping(ContactOperate.class, R.id.cancel));
	}

	@Test
	public void theGenderPickerShowsTheUsersGenderAndReturnsTheChoice() {
		// Gender 1 must come out as the male mark shown and the female mark hidden once setup has
		// read the user.
		AppContext.currentUser = new UserBean();
		AppContext.currentUser.setLoginId("2012001");
		AppContext.currentUser.setResultState(new ResultCode(1));
		AppContext.currentUser.setGender(1);
		ActivityGenderChoose gender = Robolectric.buildActivity(ActivityGenderChoose.class).setup().get();
		assertEquals(View.VISIBLE, gender.findViewById(R.id.male_img).getVisibility());
		assertEquals(View.INVISIBLE, gender.findViewById(R.id.femal_img).getVisibility());

		gender.findViewById(R.id.femal).performClick();
		gender.findViewById(R.id.gender_choose_confirm).performClick();
		// Choosing female and confirming answers 43 and changes the shared user in place, so its
		// gender text follows.
		assertEquals(43, shadowOf(gender).getResultCode());
		assertEquals("女", AppContext.currentUser.getGenderText());
	}
}

/*
 * Drives the quick-contacts screen end to end under Robolectric against the test campus servers,
 * with user 2012001 ready. The list activity is built once per test and kept in a controller.
 * Contacts are added and edited through the editor activity that the list starts, and the list
 * reloads on a pause and resume. Row actions go through a long click and then the context menu,
 * whose started intent is handed back for the next screen.
 */
package cn.norrorel.app.ui.app.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.TestUser;
import cn.norrorel.app.database.ContactDao;
import cn.norrorel.app.model.SimpleItem;

/** Quick contacts: add, sort by the pinyin initial with the letter bar, edit, view, dial and delete. */
@RunWith(RobolectricTestRunner.class)
public class QuickContactsJobTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so that save can pause and resume the same list activity it returned to.
	 */
	private ActivityController<MyContactActivity> controller;
	private MyContactActivity contacts;

	@Before
	public void start() throws Exception {
		TestServers.campus();
		TestUser.ready("2012001");
		controller = Robolectric.buildActivity(MyContactActivity.class, new Intent(app, MyContactActivity.class)).setup();
		contacts = controller.get();
	}

	/** Fills in the editor that the intent opens and saves it; back on the list, it reloads. */
	private void save(Intent editor, String name, String phone, String address) {
		// The editor is built from whatever intent the list or the menu started, so the same
		// helper serves both adding and editing.
		UpdateOrEditContact edit = Robolectric.buildActivity(UpdateOrEditContact.class, editor).setup().get();
		((TextView) edit.findViewById(R.id.contact_content)).setText(name);
		((TextView) edit.findViewById(R.id.telephone_content)).setText(phone);
		((TextView) edit.findViewById(R.id.address_content)).setText(address);
		edit.findViewById(R.id.contact_confirm).performClick();
		// Cycling pause and resume stands in for returning from the editor, and the list reloads
		// on it; without this the adapter would still show the old rows.
		controller.pause().resume();
	}

	/**
	 * The list view's positions run one ahead of the adapter's, so row + 1 is passed as both
	 * position and id. The helper returns the intent that the chosen menu item started, which for
	 * delete is not used.
	 */
	private Intent menu(int row, int item) {
		contacts.listView.getOnItemLongClickListener().onItemLongClick(contacts.listView, null, row + 1, row + 1);
		contacts.onContextItemSelected(new RoboMenuItem(item));
		return shadowOf(contacts).getNextStartedActivity();
	}

	/**
	 * A fresh row view is built from the adapter on every call, so it reflects the adapter's
	 * current data rather than what is on screen.
	 */
	private String shown(int row, int id) {
		ListAdapter rows = contacts.adapter;
		return ((TextView) rows.getView(row, null, contacts.listView).findViewById(id)).getText().toString();
	}

	@Test
	public void contactsAreAddedSortedEditedViewedDialledAndDeleted() {
		// Two names in Chinese and one in Latin letters, so that the sort has to order them by
		// pinyin initial.
		for (String[] c : new String[][] { { "张三", "13800000001", "东区" }, { "李四", "13800000002", "西区" }, { "alice", "13800000003", "北区" } }) {
			contacts.findViewById(R.id.confirm).performClick();
			save(shadowOf(contacts).getNextStartedActivity(), c[0], c[1], c[2]);
			assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(3, contacts.adapter.getCount());
		// Sorted by initial: alice (A) comes first, 李四 (L) second and 张三 (Z) third, and the third
		// row carries the section letter Z.
		assertEquals("alice", shown(0, R.id.contact_name));
		assertEquals("李四", shown(1, R.id.contact_name));
		assertEquals("Z", shown(2, R.id.alpha));

		View bar = contacts.findViewById(R.id.mycontactLetterListView);
		long t = SystemClock.uptimeMillis();
		// The y value 26.5/27 of the bar's height lands in the middle of the last of 27 equal
		// bands, which must select Z and show it in the overlay.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 26.5f / 27, 0));
		assertEquals("Z", contacts.overlayView.getText().toString());
		assertEquals(View.VISIBLE, contacts.overlayView.getVisibility());
		assertEquals(2, contacts.adapter.getSectionIndex().get("Z"));

		save(menu(2, R.id.contact_edit), "张三", "13900000009", "东区");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The count stays at 3, so an edit updates the contact rather than adding another.
		assertEquals(3, ContactDao.loadContacts(app, "2012001").size());
		assertEquals("13900000009", shown(2, R.id.contact_mobile));

		ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, menu(2, R.id.contact_view)).setup().get();
		// The detail's second item holds the phone number, which must be the edited one.
		assertEquals("13900000009", ((SimpleItem) detail.detailItems.get(1)).getContent());

		Intent call = menu(2, R.id.contact_dial);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000009", call.getDataString());

		// Deleting row 0 removes alice, so 李四 moves up to the first row.
		menu(0, R.id.contact_delete);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, contacts.adapter.getCount());
		assertEquals("李四", shown(0, R.id.contact_name));
	}
}

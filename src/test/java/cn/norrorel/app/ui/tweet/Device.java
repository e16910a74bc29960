/*
 * Prepares shared Robolectric state for the post screens. login signs a seed user in through
 * UserSession, fills the fields a finished login leaves, saves the session in the test application
 * and sets AppContext.currentUser. locationService creates a LocateService and registers its
 * binder, so a bindService with the same intent connects to it. Tests call login before screens
 * that need a user, and locationService before screens that wait for an address.
 */
package cn.norrorel.app.ui.tweet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.location.LocateService;
import cn.norrorel.app.model.UserBean;

/** What the device gives the post screens: a signed-in seed user and the location service. */
public final class Device {

	/** Logs a seed user in (password 123456) as the login screen leaves it: checked, saved, current. */
	public static UserBean login(String loginId) throws Exception {
		UserBean user = UserSession.login(loginId, "123456");
		user.markDone(true);
		user.setPassword("123456");
		UserSession.saveUserSession(user, RuntimeEnvironment.getApplication());
		AppContext.currentUser = user;
		return user;
	}

	/** Lets bindService(LocateService) connect, as the system does, to a created service. */
	public static void locationService() {
		Application app = RuntimeEnvironment.getApplication();
		// create() runs the service's onCreate before onBind is asked for the binder that gets
		// registered.
		LocateService service = Robolectric.buildService(LocateService.class).create().get();
		Intent bind = new Intent(app, LocateService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, LocateService.class), service.onBind(bind));
	}
}

package cn.norrorel.app.ui.tweet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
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
		LocateService service = Robolectric.buildService(LocateService.class).create().get();
		Intent bind = new Intent(app, LocateService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, LocateService.class), service.onBind(bind));
	}

	/** Saves a photo as DCIM/name and picks it from the gallery on a post screen. Returns the filter screen's intent. */
	public static Intent pickFromGallery(Activity pub, String name) throws IOException {
		File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
		picture.getParentFile().mkdirs();
		Bitmap shot = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.rgb(200, 120, 40));
		try (FileOutputStream out = new FileOutputStream(picture)) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		pub.findViewById(R.id.insert_pic).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		ShadowActivity pubShadow = shadowOf(pub);
		Intent gallery = pubShadow.getNextStartedActivityForResult().intent;
		pubShadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/" + name)));
		return pubShadow.getNextStartedActivityForResult().intent;
	}
}

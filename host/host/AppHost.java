/*
 * Drives the app inside Robolectric with native graphics and records each screen it reaches. run()
 * starts CampusServer, resolves and launches the launcher activity, then performs the taps from
 * app.taps one at a time. launch() builds an activity and chains into follow(), which launches any
 * activity that was asked for or captures a dialog that is showing. Every capture ends in
 * save(String, View), which numbers its files through the shared shot counter, so the NN prefix
 * gives the order in which screens were seen.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.CampusServer;

/**
 * The host program for a person to look at the app: it starts the campus server stand-in on the
 * port of the campus.host setting,
 * launches the launcher activity named in the manifest, starts each activity the app asks for
 * and saves every screen it reaches as target/screens/NN-Name.png with the texts it shows in
 * NN-Name.txt. What the user does is given in the system property app.taps, a comma list of
 * view id names to tap, or "positive"/"negative" for a dialog's buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	private final File screens = new File("target/screens");
	/**
	 * Shared by every save and incremented before use, so the first files are numbered 01.
	 */
	private int shot = 0;

	@Test
	public void run() throws Exception {
		String campus = System.getProperty("campus.host");
		// Only the text after the first colon of campus.host is parsed: "localhost:8080" gives
		// port 8080. Without a colon indexOf returns -1, so the whole value is parsed. campus.host
		// must be set.
		CampusServer.start(Integer.parseInt(campus.substring(campus.indexOf(':') + 1)), null);
		screens.mkdirs();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first activity that answers MAIN/LAUNCHER in this package; with none, get(0)
		// throws and the run ends.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		// The resolved component is put on the same intent so that launch() can load the class by
		// its name.
		Activity activity = launch(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
		for (String tap : System.getProperty("app.taps", "").split(",")) {
			if (tap.isEmpty()) {
				continue;
			}
			// Read before the tap, so "positive" or "negative" acts on the dialog that is showing
			// now.
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A dialog tap needs the latest dialog to be an AlertDialog. Any other tap looks the
			// id name up in the current activity's package and clicks that view.
			if (tap.equals("positive") || tap.equals("negative")) {
				((android.app.AlertDialog) dialog).getButton(tap.equals("positive")
						? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE).performClick();
			} else {
				int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
				activity.findViewById(id).performClick();
			}
			// follow() returns a different activity only when one was started, and launch() has
			// already saved that one. So the screen is saved here only when the tap stayed on the
			// same activity.
			Activity before = activity;
			activity = follow(activity);
			if (activity == before) {
				save(activity);
			}
		}
	}

	/** Starts the activity the way the system would, lets it settle, and saves its screen. */
	private Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs posted and delayed work that is due within three seconds before the first capture.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		save(activity);
		// Chaining into follow() means an activity that starts another during setup is followed at
		// once, so launch() returns the last activity in the chain.
		return follow(activity);
	}

	/** Starts what the activity asked for, if anything; shows a dialog it opened. */
	private Activity follow(Activity activity) throws Exception {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// getNextStartedActivity takes the intent off the shadow's queue, so each started intent
		// is followed once. Intents without a component are not launched.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			return launch(next);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			// A showing dialog is saved from its own window under the activity's name plus
			// "-dialog", for example 03-Foo-dialog. The activity stays the current one.
			save(activity.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
		}
		return activity;
	}

	private void save(Activity activity) throws IOException {
		save(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
	}

	private void save(String name, View root) throws IOException {
		// %02d pads to two digits, so shot 7 gives "07-Name". From shot 100 the prefix has three
		// digits.
		String base = String.format("%02d-%s", ++shot, name);
		// A view that has not been laid out reports 0, so a 480x800 canvas is used instead.
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Filled white first, so transparent areas come out white in the PNG.
		bitmap.eraseColor(Color.WHITE);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(screens, base + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		try (PrintWriter out = new PrintWriter(new File(screens, base + ".txt"), "UTF-8")) {
			texts(root, out);
		}
		System.out.println("screen " + base);
	}

	/**
	 * Walks the tree depth first in child order and prints each non-empty TextView text, which
	 * includes buttons and edit fields. A view that is not VISIBLE hides its whole subtree.
	 */
	private static void texts(View view, PrintWriter out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
	}
}

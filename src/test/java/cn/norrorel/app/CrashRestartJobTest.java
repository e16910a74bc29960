package cn.norrorel.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.ui.reg.ServiceItem;
import cn.norrorel.app.util.FileUtils;

/** A crash reaches AppException's handler: the log is saved, the restart offered, the log uploaded on the next start. */
@RunWith(RobolectricTestRunner.class)
public class CrashRestartJobTest {

	@Test
	public void aCrashIsLoggedTheRestartOfferedAndTheLogUploadedNextTime() throws Exception {
		TestServers.campus();
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		File log = new File(FileUtils.getRootPath() + "Android/data/cn.norrorel.app/Log/errorlog.txt");
		// Deleted first, so the contents checked below come from this crash only.
		log.delete();
		Robolectric.buildActivity(ServiceItem.class, new Intent(app, ServiceItem.class)).setup();

		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom in a worker");
		});
		crashing.start();
		// The uncaught handler runs on the dying thread, so join returns after it has run. The
		// dialog may still be posted to the main looper, which Wait.until drains.
		crashing.join();
		Wait.until(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && app.getString(R.string.app_error).equals(String.valueOf(shadowOf(d).getTitle()));
		});
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("boom in a worker"));

		// Counted before the upload, so the check needs exactly one new row, whatever earlier
		// tests left in the store.
		int uploaded = logsOnServer();
		AsyncTasks.startLogUpload(app);
		Wait.until(() -> !log.exists() && logsOnServer() == uploaded + 1);
	}

	private static int logsOnServer() {
		try {
			return TestServers.table("logs").length();
		} catch (Exception e) {
			// Rethrown unchecked so the method can be used inside a BooleanSupplier lambda.
			throw new IllegalStateException(e);
		}
	}
}

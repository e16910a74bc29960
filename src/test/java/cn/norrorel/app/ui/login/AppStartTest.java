/*
 * Drives the launcher screen through its splash, the terms dialog, the guide and the login screen.
 * The outcome rests on flags kept on the device: acceptance of the terms and the guide shown for
 * this version. The third test makes two launches in the same app, so the second sees what the
 * first stored.
 */
package cn.norrorel.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.norrorel.app.R;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.ui.reg.GuideScreen;

/** The start: splash, terms, the guide once per version, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Opens the launcher screen and lets its two-second splash run out. */
	private static AppStart start() {
		AppStart activity = Robolectric.buildActivity(AppStart.class).setup().get();
		// Three seconds of main-looper time is more than the splash delay, so the terms dialog is
		// up when this returns.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return activity;
	}

	private static AlertDialog termsDialog() {
		// The terms dialog is the last dialog shown, so only one call after each launch reads the
		// right one.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void acceptingTheTermsKeepsThemAndShowsTheGuide() {
		AppStart activity = start();
		termsDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's work may post to the main looper, so it is idled before the stored flag and
		// the next screen are read.
		ShadowLooper.idleMainLooper();

		assertTrue(UserSession.isServiceItemAccepted(activity));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuideScreen.class.getName(), next.getComponent().getClassName());
		// StartMethod 1 is what the launcher puts on the guide intent on this first start.
		assertEquals(1, next.getIntExtra("StartMethod", 0));
	}

	@Test
	public void decliningTheTermsClosesTheApp() {
		AppStart activity = start();
		termsDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertFalse(UserSession.isServiceItemAccepted(activity));
		assertTrue(activity.isFinishing());
		// Declining starts nothing and stores no acceptance, so the next launch asks again.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theGuideShowsOncePerVersionThenTheLoginScreen() {
		AppStart first = start();
		termsDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent toGuide = shadowOf(first).getNextStartedActivity();

		GuideScreen guide = Robolectric.buildActivity(GuideScreen.class, toGuide).setup().get();
		guide.findViewById(R.id.btin_close).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		// With the terms accepted and the guide already shown, the second launch goes straight to
		// the login screen.
		AppStart again = start();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		// Building the login screen checks only that it opens without failing.
		Robolectric.buildActivity(LoginActivity.class).setup();
	}
}

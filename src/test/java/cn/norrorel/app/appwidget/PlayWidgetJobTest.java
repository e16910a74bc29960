package cn.norrorel.app.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.biz.PlayBiz;
import cn.norrorel.app.model.SimplePlay;
import cn.norrorel.app.service.UpdatePlayService;
import cn.norrorel.app.ui.tweet.Device;
import cn.norrorel.app.ui.tweet.play.PlayPubActivity;

/** The home-screen widget of play posts, fed by UpdatePlayService. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayWidgetJobTest.Launcher.class)
public class PlayWidgetJobTest {

	/** The launcher's part: an update sent for the provider reaches each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class Launcher extends ShadowAppWidgetManager {
		/**
		 * Robolectric's shadow handles updates per widget id. This override passes a provider-wide
		 * update to every id of that provider, so the widget created in the test receives what the
		 * service sends.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Before
	public void start() throws Exception {
		TestServers.campus();
	}

	@Test
	public void enablingStartsTheServiceWhosePostsArePagedAndOpened() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Device.login("2012001");
		// The widget is expected to show these posts in order: index 0 first, then index 1 after
		// next.
		List<?> newest = ApiClient.getPlayList(1, 6, "2012001", 1);
		ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
		// Created before the enabled broadcast, so the provider has a widget id to update.
		int id = host.createWidget(AppWidget.class, R.layout.appwidgetv2);

		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, AppWidget.class));
		// Robolectric records started services without running them. The test waits for the start
		// request, checks its class and then creates the service itself from that intent.
		Wait.until(() -> shadowOf(app).peekNextStartedService() != null);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UpdatePlayService.class.getName(), started.getComponent().getClassName());
		ServiceController<UpdatePlayService> service = Robolectric.buildService(UpdatePlayService.class, started).create();

		View widget = host.getViewFor(id);
		TextView content = (TextView) widget.findViewById(R.id.play_content);
		// The service's fetch and the widget update happen asynchronously, so the test waits for
		// the text instead of asserting at once.
		Wait.until(() -> ((SimplePlay) newest.get(0)).getContent().equals(content.getText().toString()));
		assertEquals(View.VISIBLE, widget.findViewById(R.id.content).getVisibility());

		host.getViewFor(id).findViewById(R.id.play_next).performClick();
		Wait.until(() -> ((SimplePlay) newest.get(1)).getContent().equals(
				((TextView) host.getViewFor(id).findViewById(R.id.play_content)).getText().toString()));

		host.getViewFor(id).findViewById(R.id.content_wrap).performClick();
		// The detail screen is started by action name, with the post shown passed as the
		// serializable extra "extras_play". It is matched by recordId against the second post, the
		// one on screen after next.
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals("cn.norrorel.app.ui.PlayDetailActivity", detail.getAction());
		assertEquals(((SimplePlay) newest.get(1)).getRecordId(), ((SimplePlay) detail.getSerializableExtra("extras_play")).getRecordId());

		host.getViewFor(id).findViewById(R.id.play_compose).performClick();
		assertEquals(PlayPubActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// A fresh list, as the service sends it, starts over from its first post, and next goes to the second.
		app.sendBroadcast(new Intent("cn.norrorel.appp.appwidget.updateplay").putExtra("cn.norrorel.appp.appwidget.playwidget.data",
				PlayBiz.loadPlayDetail(1, 6, "2012001", 1, (AppContext) app, true)));
		Wait.until(() -> ((SimplePlay) newest.get(0)).getContent().equals(
				((TextView) host.getViewFor(id).findViewById(R.id.play_content)).getText().toString()));
		host.getViewFor(id).findViewById(R.id.play_next).performClick();
		Wait.until(() -> ((SimplePlay) newest.get(1)).getContent().equals(
				((TextView) host.getViewFor(id).findViewById(R.id.play_content)).getText().toString()));
		service.destroy();
	}
}

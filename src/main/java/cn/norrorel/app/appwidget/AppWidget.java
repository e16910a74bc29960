/*
 * Drives a home-screen widget that shows one SimplePlay item at a time, with previous, next,
 * open-detail and compose buttons. Two kinds of broadcast reach onReceive: the custom updateplay
 * action, which carries a fresh ListHolderFour, replaces playItems, resets the position to 0 and
 * shows the first item; and button clicks tagged with CATEGORY_ALTERNATIVE, which reload the list
 * from the app's cache for the current user and step one item back or forward. The current index
 * is kept in shared preferences under PLAY_POSITION so it lasts between broadcasts. Enabling and
 * disabling the widget start and stop UpdatePlayService.
 */
package cn.norrorel.app.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.model.ListHolderFour;
import cn.norrorel.app.model.SimplePlay;
import cn.norrorel.app.service.UpdatePlayService;
import cn.norrorel.app.ui.tweet.play.PlayPubActivity;
import cn.norrorel.app.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppWidget extends AppWidgetProvider {
	
	private SharedPreferences prefs = null;
	/**
	 * Static, so it outlives single broadcasts within the process; the button branch replaces it
	 * with the list loaded from cache.
	 */
	private static List playItems = new ArrayList();/*广播列表*/
	/**
	 * Index into playItems of the item on screen; reloaded from preferences on each button click
	 * and saved back after a move.
	 */
	public int position = 0;/*当前播放的下标*/
	private Intent serviceIntent = null;

	/**
	 * These codes travel in the button intents' data URI and are compared after parsing in
	 * onReceive.
	 */
	private final int previousAction = 1;
	private final int nextAction = 2;
	/**
	 * Built lazily with the appwidgetv2 layout and reused for each render before being pushed
	 * through AppWidgetManager.
	 */
	private RemoteViews views = null;
	
	/*
	 * self customed Intent use to PendingIntent.
	 */
	private static PendingIntent createButtonIntent(Context context, int requestCode) {
		// Both buttons use request code 0, so only the data URI, for example "custom:2", makes the
		// two PendingIntents differ; without it the second button would reuse the first one's
		// intent.
		Intent intent = new Intent();
		intent.setClass(context, AppWidget.class);
		// The category is what onReceive tests to tell button clicks from other broadcasts.
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		intent.setData(Uri.parse("custom:"+requestCode));
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		
		UiUtils.debugLog(context, "AppWidget.onDeleted()");
		super.onDeleted(context, appWidgetIds);
	}
	
	@Override
	public void onDisabled(Context context) {
		
		UiUtils.debugLog(context, "AppWidget.onDisabled()");
		if (serviceIntent == null) {
			serviceIntent = new Intent(context, UpdatePlayService.class);
		}
		// Called when the last widget instance is removed, so the service stops only when no
		// widget remains.
		context.stopService(serviceIntent);
		super.onDisabled(context);
	}
	
	/**
	 * 开启服务....更新内容...
	 */
	@Override
	public void onEnabled(Context context) {
		
		UiUtils.debugLog(context, "AppWidget.onEnabled()");
		if (serviceIntent == null) {
			serviceIntent = new Intent(context, UpdatePlayService.class);
		}
		
		// Called when the first instance is placed, starting the service that supplies new item
		// lists.
		context.startService(serviceIntent);
		super.onEnabled(context);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if ("cn.norrorel.appp.appwidget.updateplay".equals(intent.getAction())) {
			
			ListHolderFour dataHolder;
			List dataList = null;
			try {
				if (intent != null) {
					if (intent.hasExtra("cn.norrorel.appp.appwidget.playwidget.data")) {
						dataHolder = (ListHolderFour)intent.getSerializableExtra(
									"cn.norrorel.appp.appwidget.playwidget.data");
						dataList = dataHolder.getItems();
						// An empty or missing list returns early, leaving the widget showing
						// whatever it had before.
						if (dataList == null || dataList.isEmpty()) {
							
							return;
						}			
						/*更新...*/
						if (playItems != null) {
							
							playItems.clear();
							playItems.addAll(dataList);
						}		
						if (views == null) {
							views = new RemoteViews(context.getPackageName(),
									R.layout.appwidgetv2);
						}
						Log.d("AppWidget", "{mDatas["+dataList+"]}");
						// Each new list starts from its first item, and the saved index is reset
						// so later button clicks count from 0.
						position = 0;
						context.getSharedPreferences("cn.norrorel.app.AppWidget.playspf",
								Context.MODE_PRIVATE).edit().putInt("PLAY_POSITION", position).commit();
						SimplePlay play =
								(SimplePlay)playItems.get(position);
						views.setTextViewText(R.id.play_username, 
								play.getNickname());
						views.setTextViewText(R.id.play_content, 
								play.getContent());
						views.setViewVisibility(R.id.play_loading, 
								View.GONE);
						views.setViewVisibility(R.id.content, 
								View.VISIBLE);
						
						/*
						 * 启动PlayDetailActivity的PendingIntent;
						 */
						Intent playintent = new Intent("cn.norrorel.app.ui.PlayDetailActivity");
						Bundle bundle = new Bundle();
						bundle.putInt("start_method", 1);
						bundle.putSerializable("extras_play", play);
						playintent.putExtras(bundle);
						// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this action,
						// so the click opens the item now shown rather than one from older extras.
						PendingIntent pintent = PendingIntent.getActivity(context,
								0, playintent, PendingIntent.FLAG_CANCEL_CURRENT);
						views.setOnClickPendingIntent(R.id.content_wrap, pintent);
						PendingIntent composePendingIntent = 
								PendingIntent.getActivity(context, 0,
										new Intent(context, PlayPubActivity.class), 
										0);
						views.setOnClickPendingIntent(R.id.play_compose, 
						composePendingIntent);
						views.setOnClickPendingIntent(R.id.play_before, 
						createButtonIntent(context, previousAction));
						views.setOnClickPendingIntent(R.id.play_next, 
						createButtonIntent(context, nextAction));
						ComponentName component = new ComponentName(context, AppWidget.class);
						AppWidgetManager appWidgetManager = 
								AppWidgetManager.getInstance(context);
						/**
						 * RemoteViews每次通过构造函数传递一次， 且设置后不能通过其它方式改变它;
						 * 如果需要再改变它，需要AppWidgetManager.updateAppWidget(ComponentName provider, 
						 * RemoteViews views);
						 */
						appWidgetManager.updateAppWidget(component, views);
				
					}
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
		}
		else if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
			
			prefs = context.getSharedPreferences("cn.norrorel.app.AppWidget.playspf",
										Context.MODE_PRIVATE);
			position = prefs.getInt("PLAY_POSITION", 0);
			// The scheme-specific part of the data URI is the action code; "custom:1" yields 1,
			// which is previousAction.
			int actionNum = Integer.parseInt(intent.getData().getSchemeSpecificPart());
			
			// The session is loaded here because the widget can receive clicks while no activity
			// has set the current user; with no user the click is ignored.
			AppContext.currentUser = 
					UserSession.loadUserSession(context);
			if(AppContext.currentUser != null) {
				/**
				 * 直接从本地缓存读取广播列表...
				 */
				String cacheKey = "play_1_6_" + AppContext.currentUser.getLoginId();
				Serializable listholder = ((AppContext)context.getApplicationContext()).loadObject(cacheKey);
				// Without a cached list, or with an empty one, the click does nothing and the
				// saved position is unchanged.
				if (listholder == null) {/*没有数据...*/
				
					return;
					
				} else {
					playItems = ((ListHolderFour)listholder).getItems();
					if(playItems == null || playItems.isEmpty()) {
						return;
					}
				}
				Log.d("AppWidget", "AppWidget.onReceive()=>CATEGORY_ALTERNATIVE:{mDatas["+playItems+"]}");
				if (views == null) {
					views = new RemoteViews(context.getPackageName(),
							R.layout.appwidgetv2);
				}
				if (actionNum == previousAction)  {
					
					// At the first item a previous click returns early, so the index never drops
					// below 0 and nothing is saved.
					if (position > 0) {
						
						SimplePlay play =
									(SimplePlay)playItems.get(--position);
						views.setTextViewText(R.id.play_username, 
								play.getNickname());
						views.setTextViewText(R.id.play_content, 
								play.getContent());
						views.setViewVisibility(R.id.play_loading, 
								View.GONE);
						views.setViewVisibility(R.id.content, 
								View.VISIBLE);
						
						/*
						 * 启动PlayDetailActivity的PendingIntent;
						 */
						Intent playintent = new Intent("cn.norrorel.app.ui.PlayDetailActivity");
						Bundle bundle = new Bundle();
						bundle.putInt("start_method", 1);
						bundle.putSerializable("extras_play", 
								play);
						playintent.putExtras(bundle);
						PendingIntent pintent = PendingIntent.getActivity(context,
								0, playintent, PendingIntent.FLAG_CANCEL_CURRENT);
						views.setOnClickPendingIntent(R.id.content_wrap, pintent);
						PendingIntent composePendingIntent = 
								PendingIntent.getActivity(context, 0,
										new Intent(context, PlayPubActivity.class), 
										0);
						views.setOnClickPendingIntent(R.id.play_compose, 
						composePendingIntent);
						views.setOnClickPendingIntent(R.id.play_before, 
						createButtonIntent(context, previousAction));
						views.setOnClickPendingIntent(R.id.play_next, 
						createButtonIntent(context, nextAction));
						ComponentName component = new ComponentName(context, AppWidget.class);
						AppWidgetManager appWidgetManager = 
								AppWidgetManager.getInstance(context);
						/**
						 * RemoteViews每次通过构造函数传递一次， 且设置后不能通过其它方式改变它;
						 * 如果需要再改变它，需要AppWidgetManager.updateAppWidget(ComponentName provider, 
						 * RemoteViews views);
						 */
						appWidgetManager.updateAppWidget(component, views);
							
					} else {
						return;
					}
				} else if (actionNum == nextAction) {
					
					// With three items the last index is 2, so a next click at position 2 returns
					// without moving or saving.
					if (position < (playItems.size() - 1)) {
						
						SimplePlay play =
									(SimplePlay)playItems.get(++position);
						views.setTextViewText(R.id.play_username, 
								play.getNickname());
						views.setTextViewText(R.id.play_content, 
								play.getContent());
						views.setViewVisibility(R.id.play_loading, 
								View.GONE);
						views.setViewVisibility(R.id.content, 
								View.VISIBLE);
						
						/*
						 * 启动PlayDetailActivity的PendingIntent;
						 */
						Intent playintent = new Intent("cn.norrorel.app.ui.PlayDetailActivity");
						Bundle bundle = new Bundle();
						bundle.putInt("start_method", 1);
						bundle.putSerializable("extras_play", play);
						playintent.putExtras(bundle);
						PendingIntent pintent = PendingIntent.getActivity(context,
								0, playintent, PendingIntent.FLAG_CANCEL_CURRENT);
						views.setOnClickPendingIntent(R.id.content_wrap, pintent);
						PendingIntent composePendingIntent = 
								PendingIntent.getActivity(context, 0,
										new Intent(context, PlayPubActivity.class), 
										0);
						views.setOnClickPendingIntent(R.id.play_compose, 
						composePendingIntent);
						views.setOnClickPendingIntent(R.id.play_before, 
						createButtonIntent(context, previousAction));
						views.setOnClickPendingIntent(R.id.play_next, 
						createButtonIntent(context, nextAction));
						ComponentName component = new ComponentName(context, AppWidget.class);
						AppWidgetManager appWidgetManager = 
								AppWidgetManager.getInstance(context);
						/**
						 * RemoteViews每次通过构造函数传递一次， 且设置后不能通过其它方式改变它;
						 * 如果需要再改变它，需要AppWidgetManager.updateAppWidget(ComponentName provider, 
						 * RemoteViews views);
						 */
						appWidgetManager.updateAppWidget(component, views);
							
					} else {
						return;
					}
				}
				
				// Reached only after a move or when the code is neither action; in the second case
				// the unchanged index is written back.
				prefs.edit().putInt("PLAY_POSITION", position).commit();
			}
		} else {
			// Other broadcasts go to the base class, which dispatches the standard widget events
			// to onUpdate, onEnabled, onDisabled and onDeleted.
			super.onReceive(context, intent);
		}
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		RemoteViews views = new RemoteViews(context.getPackageName(),
											R.layout.appwidgetv2);
		// No views are pushed here; the widget's content changes only through the broadcasts
		// handled in onReceive.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}

/*
 * Shows three lists of shortcut choices (tweet, query and app items) and returns the tapped one to
 * the activity that started this screen. onCreate fills parallel icon and name arrays, which the
 * three adapters read through their activity reference, and then attaches the adapters and click
 * listeners. A row tap in onItemClick fills menuOption from the list id and the row position. It
 * packs that option into the result intent with result code 26 and finishes. The header back
 * button and the back key instead set RESULT_CANCELED.
 */
package cn.norrorel.app.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.AppGridItem;
import cn.norrorel.app.util.DensityUtil;

/**
* 选择快捷按钮事件类
*
*/
public class ActivityMenuOptions extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener  {
	
	
	private TextView backButton = null;
	private TextView titleView = null;
	private ListView tweetList = null;
	private ListView queryList = null;
	private ListView appList = null;
	
	/**
	 * These are parallel arrays: entry i of each icon array pairs with entry i of the matching
	 * name array. They are package-private because TweetAdapter, QueryAdapter and AppAdapter read
	 * them directly through the activity reference.
	 */
	int[] tweetIcons = null;
	String[] tweetNames =null;
	int[] queryIcons = null;
	String[] queryNames =null;
	int[] appIcons = null;
	String[] appNames =null;
	
	private TweetAdapter tweetAdapter = null;
	private QueryAdapter queryAdapter = null;
	private AppAdapter appAdapter = null;
	
	/**
	 * A single result object, created in onCreate and filled by onItemClick before it is returned.
	 */
	private AppGridItem menuOption = null;
	
	/**
	 * 点击物理返回键处理
	 */
	@Override
	public void onBackPressed(){
		// Marks the result cancelled so the caller gets no menu option, then goes through
		// onDestroy, which in BaseActivity also pops the activity stack and starts a save thread.
		this.setResult(Activity.RESULT_CANCELED);
		onDestroy();
	}
	
	/**
	 * 处理所有可点击事件
	 */
	public void onClick(View view){
		// Only the header back button is handled here; it cancels the same way as the hardware
		// back key.
		switch(view.getId()){
			case R.id.go_back:
				setResult(Activity.RESULT_CANCELED);
				onDestroy();
				break;
		}
		
	}
	
	/**
	 * 初始化界面
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ca_menu_options);
		
		menuOption = new AppGridItem();
		// The adapters count rows by the name arrays but index the icon arrays by the same
		// position, so each icon array needs at least as many entries as its name array.
		tweetIcons = new int[]{R.drawable.icon_tweet_notification,R.drawable.icon_tweet_today_lesson,
				R.drawable.icon_tweet_entertainment,R.drawable.icon_tweet_message,R.drawable.icon_tweet_activity};
		queryIcons = new int[]{R.drawable.icon_query_grade,R.drawable.icon_query_lesson,
				R.drawable.icon_query_exam,R.drawable.icon_query_book,R.drawable.icon_query_card,
				R.drawable.icon_query_lesosntable};
		appIcons = new int[]{R.drawable.icon_app_location,R.drawable.icon_app_contact,
				R.drawable.icon_app_barcode};
		tweetNames = this.getResources().getStringArray(R.array.array_choosed_from_tweet);
		queryNames = this.getResources().getStringArray(R.array.array_choosed_from_query);
		appNames = this.getResources().getStringArray(R.array.array_choosed_from_app);
		// The adapters keep only this activity and read the arrays on each call; the arrays are
		// already filled here, so the first getCount after setAdapter sees them.
		tweetAdapter = new TweetAdapter(this);
		queryAdapter = new QueryAdapter(this);
		appAdapter = new AppAdapter(this);
		
		backButton = (TextView) this.findViewById(R.id.go_back);
		titleView = (TextView) this.findViewById(R.id.detail_title);
		titleView.setText("热键选择");
		backButton.setOnClickListener(this);
		//动态设置列表高度
		tweetList = (ListView) this.findViewById(R.id.choosed_from_tweet);
		tweetList.setOnItemClickListener(this);
		ViewGroup.LayoutParams params = tweetList.getLayoutParams();
		// Fixes the tweet list height at 60dp per row, converted to pixels; with the five tweet
		// icons that is 300dp. Only this list is sized this way, and it counts icons, not names.
		params.height = DensityUtil.dip2px(this,(60* tweetIcons.length));
		tweetList.setLayoutParams(params);
		
		queryList = (ListView) this.findViewById(R.id.choosed_from_query);
		queryList.setOnItemClickListener(this);
		appList = (ListView) this.findViewById(R.id.choosed_from_app);
		appList.setOnItemClickListener(this);
		
		// The adapters are attached last, after the listeners and the tweet list height are set.
		tweetList.setAdapter(tweetAdapter);
		queryList.setAdapter(queryAdapter);
		appList.setAdapter(appAdapter);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The tapped list (parent id) and the row index together pick the shortcut; its activity name,
	 * label and image file name go into menuOption. A position with no case leaves those fields as
	 * the AppGridItem constructor set them, and the result is still returned.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		switch(parent.getId()){
			case R.id.choosed_from_tweet:	
				switch(position){
					case 0:
						
						menuOption.setActivityName("cdutapp.notificationactivity");
						menuOption.setAppName("学校通知");
						menuOption.setImagePath("tweet_notification.png");
						break;
					case 1:
	
						menuOption.setActivityName("cdutapp.todaylessonactivity");
						menuOption.setAppName("今天的课");
						menuOption.setImagePath("tweet_today_lesson.png");
						break;
					// Cases 5 and 6 match by position only; there are rows for them only if the
					// tweet name array has six or seven entries.
					case 5:
	
						menuOption.setActivityName("cdutapp.parttimejobactivity");
						menuOption.setAppName("兼职信息");
						menuOption.setImagePath("search_parttime_job.png");
						break;
					case 2:
	
						menuOption.setActivityName("cdutapp.entertainmentactivity");
						menuOption.setAppName("吃喝玩乐");
						menuOption.setImagePath("tweet_play.png");
						break;
					case 3:
		
						menuOption.setActivityName("cdutapp.mymessageactivity");
						menuOption.setAppName("我的消息");
						menuOption.setImagePath("tweet_mymsg.png");
						break;
					case 4:
	
						menuOption.setActivityName("cdutapp.campusactivity");
						menuOption.setAppName("校园活动");
						menuOption.setImagePath("tweet_activity.png");
						break;
					case 6:
		
						menuOption.setActivityName("cdutapp.activitytweetorder");
						menuOption.setAppName("校园订餐");
						menuOption.setImagePath("tweet_order.png");
						break;
				 }
				
				break;

			case R.id.choosed_from_query:
				
				 switch(position){
					case 0:
						
						menuOption.setActivityName("cdutapp.GradeActivity");
						menuOption.setAppName("成绩查询");
						menuOption.setImagePath("search_grade.png");
						break;
					case 1:
						
						menuOption.setActivityName("cdutapp.LessonQueryActivity");
						menuOption.setAppName("课程查询");
						menuOption.setImagePath("search_lesson.png");
						break;
					case 2:
						
						menuOption.setActivityName("cdutapp.activityexamquery");
						menuOption.setAppName("考场查询");
						menuOption.setImagePath("query_exam.png");
						break;
					case 3:
						
						menuOption.setActivityName("cdutapp.borrowbooklistactivity");
						menuOption.setAppName("图书查询");
						menuOption.setImagePath("search_book.png");
						break;
					case 4:
						
						menuOption.setActivityName("cdutapp.cadrdqueryactivity");
						menuOption.setAppName("饭卡查询");
						menuOption.setImagePath("search_card.png");
						break;
					case 5:
						
						menuOption.setActivityName("cdutapp.mylessonactivity");
						menuOption.setAppName("课表查询");
						menuOption.setImagePath("query_lesson_table.png");
						break;
				 }
				
				break;

			case R.id.choosed_from_app:
				switch(position){
					case 0:
						
						menuOption.setActivityName("cdutapp.locationactivity");
						menuOption.setAppName("校园导航");
						menuOption.setImagePath("app_location.png");
						break;
					case 1:
						
						menuOption.setActivityName("cdutapp.mycontactactivity");
						menuOption.setAppName("快捷联系人");
						menuOption.setImagePath("app_quickcontact.png");
						break;
					case 2:
						
						menuOption.setActivityName("ca.captureactivity");
						menuOption.setAppName("扫一扫");
						menuOption.setImagePath("app_scan.png");
						break;
				 }
				
				break;
				
		}
		
		// The count is reset to 0 for every chosen option before it is returned.
		menuOption.setCount(0);
		//准备返回数据
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The caller reads the option back from the extras under RESULT_GET_MENU_OPTION, where it
		// travels as a Serializable.
		bundle.putSerializable("RESULT_GET_MENU_OPTION",menuOption );
		intent.putExtras(bundle);
		
		// A chosen option is marked by result code 26, not RESULT_OK, so the caller must compare
		// against 26.
		this.setResult(26, intent);
		finish();
	}
	
}

/*
 * Hosts the app's main screen: five radio tabs over a ScrollLayout with pages 0 to 4, a header
 * title, a more button, and a sliding menu with MenuFragment behind the content. onCreate starts
 * push service work for a ready account, sets up the menu and finds the views. Tab clicks go
 * through onClick, which turns the clicked radio into an index in selectedTab and hands it to
 * selectTab to bring the radios, page and title in line. The chat tab shows a testing dialog
 * instead, and TabDialogClickListener reads mainTab and selectedTab to restore the stored tab.
 */
package cn.norrorel.app.ui.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.dialog.ChatMainOperate;
import cn.norrorel.app.ui.menu.MenuFragment;
import cn.norrorel.app.ui.widgets.ScrollLayout;
import cn.norrorel.app.util.MetaDataReader;

import com.baidu.android.pushservice.PushManager;
import com.slidingmenu.lib.SlidingMenu;

import java.util.List;

/**
* 应用主界面，提供标签切换及侧滑菜单
*/
public class MainBaseActivity extends com.slidingmenu.lib.app.SlidingFragmentActivity implements View.OnClickListener{

	private AppContext appContext = null;
	private ScrollLayout scrollLayout = null;
	
	/**
	 * mainTab and selectedTab are package-private because TabDialogClickListener reads and changes
	 * them.
	 */
	RadioButton mainTab = null;
	private RadioButton  queryTab = null;
	private RadioButton  chatTab = null;
	private RadioButton  tweetTab = null;
	private RadioButton  appTab = null;
	
	/**
	 * Holds the current page index: 0 main, 1 tweet, 2 query, 3 chat, 4 app. It is -1 until a tab
	 * is chosen, and selectTab ignores that value.
	 */
	int selectedTab  =  -1;
	
	private TextView headerTitle = null;
	private TextView moreButton = null;
	
	protected Fragment contentFragment;
	
	/**
	 * 显示测试对话框
	 */
	private void showTestingDialog(){
    	// The dialog cannot be dismissed by tapping outside, and its only button hands control to
    	// TabDialogClickListener, which reselects the stored tab.
    	AlertDialog dialog = new AlertDialog.Builder(this)
										   .setPositiveButton("确定",new TabDialogClickListener(this))
										   .create();
    	dialog.setTitle(this.getString(R.string.app_name));
    	dialog.setMessage("正在最后测试之中");
    	dialog.setCanceledOnTouchOutside(false);
    	dialog.show();
	}
	

	/**
	 * 隐藏更多按钮
	 */
	private void hideMoreButton(boolean isLogin){
		// Hides the more button whatever isLogin says; nothing in this class makes it visible
		// again.
		moreButton.setVisibility(View.GONE);
	}
	
	/**
	 * 切换标签
	 * @param arg 标签序号
	 */
	public final void selectTab(int arg){
		
		//主标签
		if(0 == arg){
			// Each branch checks its own radio, unchecks the other four, snaps ScrollLayout to the
			// same index and records selectedTab; every branch except chat also sets the header
			// title. An arg outside 0 to 4 changes nothing.
			if(!mainTab.isChecked()){
				mainTab.setChecked(true);
			}
			chatTab.setChecked(false);
			queryTab.setChecked(false);
			tweetTab.setChecked(false);
			appTab.setChecked(false);
			scrollLayout.snapToScreen(0);
			selectedTab  =  0;
			// The main, tweet and app tabs hide the more button; the query and chat tabs leave its
			// visibility unchanged.
			hideMoreButton(false);
			this.headerTitle.setText("掌控校园");
		}
		
		//聊天标签
		else if(3==arg){
			// The chat radio is unchecked, the testing dialog is shown, and then the radio is
			// checked again. AlertDialog.show returns at once, so the rest of this branch runs
			// while the dialog is open.
			chatTab.setChecked(false);
			this.showTestingDialog();
			
			if(!chatTab.isChecked()){
				chatTab.setChecked(true);
			}
			mainTab.setChecked(false);
			queryTab.setChecked(false);
			tweetTab.setChecked(false);
			appTab.setChecked(false);
			scrollLayout.snapToScreen(3);
			selectedTab  =  3;
		}
		
		//查询标签
		else if(2==arg){
			if(!queryTab.isChecked()){
				queryTab.setChecked(true);
			}
			mainTab.setChecked(false);
			chatTab.setChecked(false);
			tweetTab.setChecked(false);
			appTab.setChecked(false);
			scrollLayout.snapToScreen(2);
			selectedTab  =  2;
			this.headerTitle.setText("便利查询");
		}
		
		//应用坊标签
		else if(4==arg){
			if(!appTab.isChecked()){
				appTab.setChecked(true);
			}
			mainTab.setChecked(false);
			chatTab.setChecked(false);
			tweetTab.setChecked(false);
			queryTab.setChecked(false);
			scrollLayout.snapToScreen(4);
			selectedTab  =  4;
			this.headerTitle.setText("特色应用");
			this.hideMoreButton(false);
		}
		
		//信息标签
		else if(1==arg){
			if(!tweetTab.isChecked()){
				tweetTab.setChecked(true);
			}
			mainTab.setChecked(false);
			chatTab.setChecked(false);
			appTab.setChecked(false);
			queryTab.setChecked(false);
			scrollLayout.snapToScreen(1);
			selectedTab  =  1;
			this.headerTitle.setText("校园动态");
			this.hideMoreButton(false);
		}

		
	}

	public void onClick(View v) {
		
		// Maps the tapped radio to a page index. The chat radio only shows the testing dialog and
		// leaves selectedTab unchanged. The more button starts ChatMainOperate for a result with
		// request code 150.
		switch(v.getId()){
		
			case R.id.frame_main:
				selectedTab = 0;
				break;
			case R.id.frame_tweet:
				selectedTab = 1;
				break;
			case R.id.frame_query:
				selectedTab = 2;
				break;
			case R.id.frame_chat:
				showTestingDialog();
				break;
			case R.id.frame_app:
				selectedTab = 4;
				break;
			case R.id.more:
				Intent intent = new Intent(this,ChatMainOperate.class);
				startActivityForResult(intent, 150);
				break;
			
		}
		
		//重新选择
		this.selectTab(selectedTab);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate, ahead of any view creation, as Android needs for
		// a theme to take effect.
		this.setTheme(R.style.Theme_Sherlock_Light_NoActionBar);
		super.onCreate(savedInstanceState);
		this.appContext = (AppContext)this.getApplication();
		
		//百度推送
		if(AppContext.isAccountReady()){
			// Push registration runs only for a ready account, and the tags from AppContext are
			// attached only when that list is not null.
			PushManager.startWork(this.getApplicationContext(), 0, 
					  MetaDataReader.getMetaData(this, "api_key"));
					 List<String> userTags = this.appContext.getUserTags();
					 if(userTags !=null){
						 PushManager.setTags(this,userTags);
					 }
		}
		 //设置侧滑菜单布局容器
	     this.setBehindContentView(this.getLayoutInflater().inflate(R.layout.menu_frame, null));
	        
	     //增加侧滑菜单Fragment
	     if (savedInstanceState == null) {
	            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
	            contentFragment = new MenuFragment();
	            t.replace(R.id.menu_frame, contentFragment);
	            t.commit();
	        } else {
	            contentFragment = this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
	     }
	        
        SlidingMenu sm = this.getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(0);
      	sm.setMode(0);
      	this.setSlidingActionBarEnabled(true);
      	
		// contentFragment is cleared here, so after onCreate the field holds null whichever branch
		// ran above.
		this.contentFragment = null;
		try {
			// If inflating the content layout throws, the trace is printed and setup continues to
			// the lookups below.
			this.setContentView(R.layout.content_frame);
			headerTitle = (TextView)this.findViewById(R.id.main_header_title);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.scrollLayout = (ScrollLayout) this.findViewById(R.id.main_main_scrolllayout);
		//设置默认页面MainTab
      	scrollLayout.snapToScreen(0);
		this.chatTab = (RadioButton) this.findViewById(R.id.frame_chat);
		this.chatTab.setOnClickListener(this);
		
		this.queryTab = (RadioButton) this.findViewById(R.id.frame_query);
		this.queryTab.setOnClickListener(this);
		
		this.mainTab = (RadioButton) this.findViewById(R.id.frame_main);
		this.mainTab.setOnClickListener(this);
		
		this.tweetTab = (RadioButton) this.findViewById(R.id.frame_tweet);
		this.tweetTab.setOnClickListener(this);
		
		this.appTab = (RadioButton) this.findViewById(R.id.frame_app);
		this.appTab.setOnClickListener(this);
		
		this.moreButton = (TextView) this.findViewById(R.id.more);
		this.moreButton.setOnClickListener(this);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
	
		
	protected void onDestroy() {
		super.onDestroy();

	}
	
	
}

/*
 * Lets the user choose one of three menu animation modes, pick and preview a notification
 * ringtone, and open message settings from a list. animMode holds 1 for drag, 2 for drawer and 3
 * for override: onCreate loads it from the current user, onClick changes it, and updateAnimIcons
 * makes only the chosen mode's check image visible. Ringtone choice goes through the system picker
 * under request code 0x90, and onActivityResult plays the pick on the single MediaPlayer that
 * onCreate creates and onDestroy releases.
 */
package cn.norrorel.app.ui.settting;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.util.DensityUtil;
import cn.norrorel.app.util.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用设置
 */
public class ActivityCommonSetting extends BaseActivity 
		  implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener{
	/*ui*/
	private AppContext appContext = null;
	private TextView goBackView = null;     // 返回button
	private TextView titleView = null;      // 标题
	
	private RelativeLayout dragAnimBox = null;     
	private RelativeLayout drawerAnimBox = null; 
	private RelativeLayout overrideAnimBox = null;
	private RelativeLayout ringtoneBox = null;
	
	private ImageView dragAnimImage = null;
	private ImageView drawerAnimImage = null;
	private ImageView overrideAnimImage = null;
	
	private MediaPlayer player; // 铃声播放器
	
	private boolean playing = false; // 播放音乐
	
	/**
	 * Written back to AppContext.currentUser after every click, but only when an account is ready.
	 */
	public int animMode = 1; // 用户界面动画切换方式; 默认拖拽方式
	
	/**
	 * 铃声URI
	 */
	private Uri ringtoneUri = null;
	
	/*保存消息设置的数据集合*/   
	List messages = null;
	
	/**
	 * Its height is set in onCreate from the number of entries, so that every row fits.
	 */
	private ListView messageList = null;   // 消息设置列表
	private CommonSettingAdapter messageAdapter = null;
	
	/**
	 * Built in the field initializer, so it already exists when onCreate registers it on the
	 * player.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = 
			new LoopPlaybackListener(ActivityCommonSetting.this);
		
	/**
	 * 切换选中图标
	 */
	private void updateAnimIcons(){
		// Values outside 1 to 3 match no case and leave whatever visibility was set before.
		switch(animMode){
			case 1:
				dragAnimImage.setVisibility(View.VISIBLE);
				drawerAnimImage.setVisibility(View.INVISIBLE);
				overrideAnimImage.setVisibility(View.INVISIBLE);
				
				break;
			case 2:
				dragAnimImage.setVisibility(View.INVISIBLE);
				drawerAnimImage.setVisibility(View.VISIBLE);
				overrideAnimImage.setVisibility(View.INVISIBLE);
				
				break;
			case 3:
				dragAnimImage.setVisibility(View.INVISIBLE);
				drawerAnimImage.setVisibility(View.INVISIBLE);
				overrideAnimImage.setVisibility(View.VISIBLE);
				
				break;
		}
	}
	
	/**
	 * 处理铃声选择结果，并试播所选铃声
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			                                                   Intent intent) {
		
		switch(requestCode){
			case 0x90:
				// When the picker returns no intent, nothing is changed and nothing plays.
				if (intent == null)
		            return;
		        ringtoneUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
		        
		        try {
		            // reset returns the player to its idle state, which setDataSource requires
		            // when the same player is reused for a later pick.
		            player.reset();
		            player.setDataSource(appContext, ringtoneUri);
		            // Both channels at 0.1 make the preview quiet relative to the notification
		            // stream volume.
		            player.setVolume(0.1f, 0.1f); // Volume
		            player.prepare();
		            playing = true;
		            if (playing && player != null) 
		            	player.start();
		        } catch (IOException e) {
		            player = null;
		        }catch(Exception e){
		        	e.printStackTrace();
		        }
		        
		        break;
		        
			
			default:
				// Any other request code goes to BaseActivity's handling.
				super.onActivityResult(requestCode, resultCode, intent);
				break;
		}
		
	}
	
	@Override public void onBackPressed() { this.onDestroy(); }
	
	@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
			
		}
	}
	
	@Override 
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ringtone_settingbox:
				// Opens the notification-sound picker with default and silent choices shown and
				// the current default notification URI preselected.
				Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "设置通知铃声");
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				startActivityForResult(intent, 0x90);
				
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				
				break;
			case R.id.menu_anim_drag_box: // 菜单样式 - 拖动
				animMode = 1;
				
				break;
			case R.id.menu_anim_drawer_box: // 菜单样式 - 拉抽屉
				animMode = 2;
				
				break;
			case R.id.menu_anim_override_box: // 菜单样式 - 覆盖
				animMode = 3;
				
				break;
		}
		
		// Runs after every click, including clicks on the ringtone row and the three images, which
		// match no case; those leave animMode unchanged but still refresh the icons and save it
		// again.
		updateAnimIcons();
		
		// 持久保存菜单切换效果
		if (AppContext.isAccountReady()){
			AppContext.currentUser.setMenuPosition(animMode);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice);
		
		appContext = (AppContext)getApplication();
		
		// Volume keys on this screen adjust the notification stream, the same stream the preview
		// plays on.
		setVolumeControlStream(AudioManager.STREAM_NOTIFICATION); // 调节音量大小改变系统参数，区别通话音量
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION); 
		player.setOnCompletionListener(completionListener);
		
		String[] contents = this.getResources().getStringArray(R.array.array_settting_message); 
		messages = new ArrayList<SettingEntry>();
		for (int i = 0; i < contents.length; i++) {
			String content = contents[i];
			
			// Each array entry has the form name,number; e.g. Sound,2 gives optionName Sound and
			// endIcon 2. A non-numeric second field throws NumberFormatException, and an entry
			// with no comma throws ArrayIndexOutOfBoundsException.
			String[] array = content.split(",");
			String optionName = array[0];
			int endIcon = Integer.parseInt(array[1]);
			messages.add(new SettingEntry(this,  optionName, endIcon));
		}
		messageAdapter = new CommonSettingAdapter(this);
		
		/*1-导航栏*/
		goBackView = (TextView)this.findViewById(R.id.go_back);
		goBackView.setOnClickListener(new BackClickListener(this));
		
		titleView = (TextView)this.findViewById(R.id.detail_title); 
		titleView.setText("通用设置");
		
		/*4-用户设置*/
		
		// 快捷菜单切换_0
		animMode = AppContext.currentUser.getMenuPosition();
		
		dragAnimBox = (RelativeLayout)this.findViewById(R.id.menu_anim_drag_box);
		drawerAnimBox = (RelativeLayout)this.findViewById(R.id.menu_anim_drawer_box);
		overrideAnimBox = (RelativeLayout)this.findViewById(R.id.menu_anim_override_box);
		
		dragAnimImage = (ImageView)this.findViewById(R.id.menu_anim_drag_img);
		drawerAnimImage = (ImageView)this.findViewById(R.id.menu_anim_drawer_img);
		overrideAnimImage = (ImageView)this.findViewById(R.id.menu_anim_override_img);
		
		// 监听菜单切换
		dragAnimBox.setOnClickListener(this);
		drawerAnimBox.setOnClickListener(this);
		overrideAnimBox.setOnClickListener(this);
		
		dragAnimImage.setOnClickListener(this);
		drawerAnimImage.setOnClickListener(this);
		overrideAnimImage.setOnClickListener(this);
		
		// Drag is the default shown; the updateAnimIcons call at the end replaces it when the
		// stored mode is 1 to 3.
		dragAnimImage.setVisibility(View.VISIBLE);
		drawerAnimImage.setVisibility(View.INVISIBLE);
		overrideAnimImage.setVisibility(View.INVISIBLE);
		
		// 铃声设置
		ringtoneBox = (RelativeLayout)this.findViewById(R.id.ringtone_settingbox);
		ringtoneBox.setOnClickListener(this);
		
		messageList = ((ListView) this.findViewById(R.id.lv_settting_message));

		ViewGroup.LayoutParams params = messageList
				.getLayoutParams();
		// 50dp per row plus 10dp, converted to pixels: 4 entries give 210dp, enough height for
		// every row.
		params.height = DensityUtil.dip2px(this, 50 * messages.size() + 10);
		messageList.setLayoutParams(params);
		messageList.setOnItemClickListener(this);
		messageList.setAdapter(messageAdapter);
		messageList.setVisibility(View.VISIBLE);
		
		updateAnimIcons();
	}
	
	@Override protected void onDestroy() {
		// Release frees the player's resources; setting the field to null keeps later code from
		// touching the released instance.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}
	
	@Override 
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.lv_settting_message:
			// Positions outside 0 to size minus 1 are ignored; every valid row opens the same
			// MessageSetting screen, and only for a logged-in account.
			if (position < 0 || position > messages.size() - 1) {
				return;
			}else{
				
				if (AppContext.isAccountReady()) {
					startActivity(new Intent(ActivityCommonSetting.this, MessageSetting.class));
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				} else {
					UiUtils.showToast(this, R.string.no_login);
				}
			}
			break;
		}
	}
}

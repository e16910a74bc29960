/*
 * Shows the about screen: the app name and version, fixed contact details, and rows that check for
 * updates, open a versioned feature page, open the terms, show recommendations, share, open the
 * official microblog page, or compose feedback email. onCreate binds the views and registers this
 * activity as the click listener for most rows, and onClick dispatches on the clicked view id.
 * Sharing takes two steps: the share row starts ShareDialog for a result under request code 0x98,
 * and onActivityResult then branches on the returned result code to Weibo, Tencent Weibo, the
 * system chooser or Qzone. The SDK handlers built in those branches are kept in fields, so their
 * own callbacks, which arrive later under other request codes, reach them through the default
 * branch.
 */
package cn.norrorel.app.ui.settting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.ui.dialog.ShareDialog;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.reg.ServiceItem;
import cn.norrorel.app.util.TencentHelper;
import cn.norrorel.app.util.UiUtils;
import cn.norrorel.app.util.UpdateChecker;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.ByteArrayOutputStream;

public class ActivityAboutUs extends BaseActivity implements View.OnClickListener{
	
	/*  ui   */ 
	private TextView goBackView = null;            // 返回主界面按钮
	private TextView titleView = null;             // 详细功能界面标题
	
	private AppContext appContext = null;          // 应用程序对象
	
	private TextView officialEmailView = null;     // 官方邮箱地址
	private TextView clientEmailView = null;       // 客户邮箱地址
	private TextView versionNameView = null;       // 版本名称
	TextView updateResultView = null;         // 检查版本更新结果
	private TextView officialWeiboView = null;     // 官方微博地址
	private TextView qqView = null;                // 官方群号
	
	private RelativeLayout updateBox = null;       // 版本更新容器
	private RelativeLayout functionIntroduceBox = null; // 功能介绍容器
	private RelativeLayout devTeamBox = null;           // 程序团队容器
	private RelativeLayout officialWeiboBox = null;     // 官方微博容器
	private RelativeLayout officialEmailBox = null;     // 官方邮箱容器
	private RelativeLayout clientEmailBox = null;       // 客户邮箱容器
	private RelativeLayout versionRecommendBox = null; // 版本推荐容器
	private RelativeLayout serviceItemBox = null;      // 服务条款容器
	private RelativeLayout shareBox = null;          // 分享容器
	
	/**
	 * Set in onCreate from AppContext.getPackageInfo2(); onClick reads versionName and versionCode
	 * from it, so it must be assigned before any row can be tapped.
	 */
	PackageInfo packageInfo = null; // 版本信息
	
	VersionHandler aboutHelper = null;
	/**
	 * Shared instance from UpdateChecker.getInstance(); the update row calls it only while the
	 * network is connected.
	 */
	private UpdateChecker updateChecker = null; // 版本检查帮助类
	
	
	/**
	 * 传递系统消息，给分享对话框调用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			                                                   Intent intent) {
		
		// 0x98 is the request code the share row uses to start ShareDialog; every other request
		// code is treated as an SDK callback and forwarded in the default branch.
		switch(requestCode) {
		
		case 0x98:
			// The dialog's result code selects the channel: 0 does nothing, 0x36 to 0x39 each pick
			// one target, and any other value matches no case and does nothing.
			switch(resultCode){
			case 0:
				break;
			
			case 0x36:// 新浪微博
				
				// The auth object and the SSO handler are created once and then reused, so
				// repeated shares in one activity keep the same handler that the default branch
				// forwards callbacks to.
				if (weiboAuth == null) {// 初始化SSO微博认证类
					String redirecturl = "http://203.0.113.55"; // 授权回调页
					
					// 授权取得接口级权限
					String scope = "email,direct_messages_read,direct_messages_write,"
							+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
							+ "follow_app_official_microblog,invitation_write";
					
					weiboAuth = new com.sina.weibo.sdk.auth.WeiboAuth(ActivityAboutUs.this, 
							"YOUR_SINA_APP_KEY", redirecturl, scope);
				}
				
				// 从SharedPreferences读取微博的Token
				Oauth2AccessToken token = null;
			    if (this != null) {
			    	// Missing preference keys give an empty uid and token and an expiry of 0, so a
			    	// user with no saved login still gets a token object rather than null.
			    	token = new Oauth2AccessToken();
			        SharedPreferences pref = this.getSharedPreferences("com_weibo_sdk_android", 
			                Context.MODE_APPEND);
			        token.setUid(pref.getString("uid", ""));
			        token.setToken(pref.getString("access_token", ""));
			        token.setExpiresTime(pref.getLong("expires_in", 0));
			    }
				weiboToken = token;
				
				// 判断是否Token是否可用
				weiboToken.isSessionValid();
				
				// 初始化微博认证管理类
				if (weiboSsoHandler == null) {
					// The handler holds this activity; the outcome of authorize returns through
					// onActivityResult, where the default branch passes it on to
					// authorizeCallBack.
					weiboSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(ActivityAboutUs.this, weiboAuth);
				}
				
				// 发起新浪微博的SSO登录或授权
				weiboSsoHandler.authorize(new WeiboAuthListener(ActivityAboutUs.this));
				
				break; // 引用-新浪微博-之-SDK
				
			case 0x37:// 腾讯微博
				
				if (tencent == null) {// 初始化SSO腾讯微博认证类
					tencent = TencentHelper.createTencent(ActivityAboutUs.this.getApplicationContext());
				}
				
				Bundle params = new Bundle();
				params.putString("format", "json");
				params.putString("content", getString(R.string.ca_share_software));
				
				// The share picture is the dl drawable, decoded to a Bitmap and then encoded to
				// bytes, because the Bundle parameter pic carries a byte array rather than a
				// Bitmap.
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.dl);
		        
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so Android ignores the quality argument 40 for this format.
				bm.compress(Bitmap.CompressFormat.PNG, 40, baos);

				byte[] datas = baos.toByteArray();
				
		        params.putByteArray("pic", datas);
		        
		        UiUtils.shareToTencentWeibo(ActivityAboutUs.this, tencent, params);
				
				break;
			case 0x38:// 系统分享
				String content = getString(R.string.ca_share_software);
				
				// A plain-text ACTION_SEND shown through a chooser lets the user pick any
				// installed app that accepts text; the subject carries the same text behind a
				// prefix.
				Intent it = new Intent(Intent.ACTION_SEND);
				
				it.setType("text/plain"); // 纯文本
				
				/** 添加分享文本 */
				it.putExtra(
						android.content.Intent.EXTRA_SUBJECT, "分享："
								+ content);
				it.putExtra(Intent.EXTRA_TEXT, content + " " + "");

				/** 指定该分享消息的调用者 */
				startActivity(Intent.createChooser(it, "选择分享"));
				
				break;
			case 0x39:// QQ空间
				
				if (tencent == null) {// 初始化SSO腾讯微博认证类
					tencent = TencentHelper.createTencent(ActivityAboutUs.this.getApplicationContext());
				}
				// Qzone reuses the Tencent instance of the Tencent Weibo branch and creates it
				// only if neither branch has run yet in this activity.
				Bundle params2 = new Bundle();
				params2.putString("richtype", "2");// 图文消息
				
                // The current time in milliseconds is appended as a fragment, e.g. #1700000000000,
                // so each shared link string differs while still naming the same page.
                params2.putString("richval", "http://203.0.113.55" + "#" + System.currentTimeMillis());// 链接
                
                params2.putString("con", getString(R.string.ca_share_software));
                
                params2.putString("format", "json");
                
                UiUtils.shareToQzone(ActivityAboutUs.this, tencent, params2);
				
				break;
			}
			break;

		// Both SDKs receive the result only if they were created and an intent came back; a result
		// without an intent is dropped.
		default:
			
			// 用于新浪微博的回调
			if (weiboSsoHandler != null && intent != null) {
				weiboSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
			}
			// 用于腾讯的回调
			if (tencent != null && intent != null) {
				tencent.onActivityResult(requestCode, resultCode, intent);
			}
			break;
		}
	}
	
	@Override public void onBackPressed() { super.onBackPressed(); }
	
	@Override 
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.update_box:
				// The update, feature introduction and share rows all need the network; when
				// offline each shows a toast instead of acting.
				if (!appContext.isNetworkConnected()){
					UiUtils.showToast(this, R.string.no_net_work);
				}else{
					updateChecker.checkUpdate(this, true);
				}
				break;
			case R.id.function_introduce_box:
				if (!appContext.isNetworkConnected()){
					UiUtils.showToast(this, R.string.no_net_work);
				}else{
					Bundle b = new Bundle();
					
					// The page path embeds the installed versionName, so versionName 2.3 loads
					// v2.3/main.html under the campus host.
					b.putString("initurl", "http://" + AppConfig.campusHost + "/Other/File/html/function/Android/v" + 
										 packageInfo.versionName + "/main.html");
					b.putString("inittitle", "功能介绍");
					
					UiUtils.showBrowser(this, b);
				}
				
				break;
			case R.id.go_back:
				this.onDestroy();
				break;
			case R.id.service_item_box:
				startActivity(new Intent(this, ServiceItem.class));
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.version_recommand_box:
				UiUtils.showRecommend(this, 2);
				
				break;
			case R.id.share_box:
				if (!appContext.isNetworkConnected()){
					UiUtils.showToast(this, R.string.no_net_work);
				}else{
					// Started for a result so that the user's choice in the dialog comes back to
					// onActivityResult under request code 0x98.
					startActivityForResult(new Intent(this, ShareDialog.class), 0x98);
				}
				break;
			case R.id.official_weibo_box:
				// 链接
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://weibo.example/u/1234567890"));

				/** 指定该分享消息的调用者 */
				startActivity(Intent.createChooser(intent, "选择浏览器"));
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				
				break;
			case R.id.official_email_box:
				Intent official_email_intent=
						new Intent(android.content.Intent.ACTION_SEND);
				//设置分享文字
				official_email_intent.setType("message/rfc822");  
				
				// The message/rfc822 type steers the chooser toward email apps; EXTRA_EMAIL takes
				// the recipients as a string array.
				official_email_intent.putExtra(android.content.Intent.EXTRA_EMAIL, 
						new String[]{"feedback@campus.example"});// 收件人
				official_email_intent.putExtra(android.content.Intent.EXTRA_SUBJECT, 
						"掌控校园 意见报告");// 主题
				
				// The body is a series of CRLF-separated lines: version name and code, then
				// Android release, product, model and build fingerprint, ending with a suggestions
				// heading so the user types below the collected details.
				String ver_msg="VersionName:" +
				packageInfo.versionName + "\r\n"; 
				String ver_code_msg="VersionCode:" + packageInfo.versionCode + "\r\n"; 
				String sdk_msg="Android:" + Build.VERSION.RELEASE  + "\r\n"; 
				String product_msg="Product:" + Build.PRODUCT  + "\r\n"; 
				String device_msg="Device:" + Build.MODEL 
				+ "\r\n"; 
				String fingerprint="FingerPrint:" + Build.FINGERPRINT + "\r\n"; 
				 
				official_email_intent.putExtra(android.content.Intent.EXTRA_TEXT, 
						 "版本信息:" + "\r\n"  + ver_msg  
						 + ver_code_msg + "\r\n" + "设备信息:" + "\r\n" + 
						 sdk_msg  + product_msg  + device_msg + fingerprint + 
						 "\r\n" + "对掌控校园的建议:" 
						 + "\r\n");
				
				//设置弹出框标题
				startActivity(Intent.createChooser
						(official_email_intent, "选择邮箱"));//开始分享
				
				break;
			case R.id.client_email_box:
				Intent client_email_intent = 
						new Intent(android.content.Intent.ACTION_SEND);
				//设置分享文字
				
				client_email_intent.setType("message/rfc822");  
				
				client_email_intent.putExtra(android.content.Intent.EXTRA_EMAIL, 
						new String[]{"client@mail.example"});// 收件人
				client_email_intent.putExtra(android.content.Intent.EXTRA_SUBJECT, 
						"客户报告");// 主题
				
				// Same body layout as the official feedback mail; only the recipient and the
				// subject differ.
				String ver_msg_client="VersionName:" +
				packageInfo.versionName + "\r\n"; 
				String ver_code_msg_client="VersionCode:" + packageInfo.versionCode + "\r\n"; 
				String sdk_msg_client="Android:" + Build.VERSION.RELEASE  + "\r\n"; 
				String product_msg_client="Product:" + Build.PRODUCT  + "\r\n"; 
				String device_msg_client="Device:" + Build.MODEL 
				+ "\r\n"; 
				String fingerprint_client="FingerPrint:" + Build.FINGERPRINT + "\r\n"; 
				 
				client_email_intent.putExtra(android.content.Intent.EXTRA_TEXT, 
						 "版本信息:" + "\r\n"  + ver_msg_client  
						 + ver_code_msg_client + "\r\n" + "设备信息:" + "\r\n" + 
						 sdk_msg_client  + product_msg_client  + device_msg_client + fingerprint_client + 
						 "\r\n" + "对掌控校园的建议:" 
						 + "\r\n");
				
				//设置弹出框标题
				startActivity(Intent.createChooser
						(client_email_intent, "选择邮箱"));//开始分享
				
				break;
		}
	}
	
	/**
	 * Created lazily in the 0x36 branch and kept as a field so that authorizeCallBack can reach it
	 * in the default branch.
	 */
	private com.sina.weibo.sdk.auth.sso.SsoHandler weiboSsoHandler;
	private com.sina.weibo.sdk.auth.WeiboAuth weiboAuth;
	
	Oauth2AccessToken weiboToken;
	
	/**
	 * Created lazily through TencentHelper in the 0x37 or 0x39 branch; it also receives forwarded
	 * results in the default branch.
	 */
	com.tencent.tauth.Tencent tencent = null;// 腾讯分享接口类
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		
		// Must be assigned before the getPackageInfo2 call and the network checks below use it.
		appContext = (AppContext)getApplication();
		
		aboutHelper = new VersionHandler(this);
		updateChecker = UpdateChecker.getInstance();
		
		goBackView = (TextView)this.findViewById(R.id.go_back);
		goBackView.setOnClickListener(this);
		
		titleView = (TextView)this.findViewById(R.id.detail_title);
		titleView.setText("关于我们");
		
		versionNameView = (TextView)this.findViewById(R.id.version_name);
		
		updateResultView = (TextView)this.findViewById(R.id.update_result);
		
		officialEmailView = (TextView)this.findViewById(R.id.official_email_content);
		clientEmailView = (TextView)this.findViewById(R.id.client_email_content);
		
		officialEmailView.setText("feedback@campus.example");
		clientEmailView.setText("client@mail.example");
		
		updateBox = (RelativeLayout)this.findViewById(R.id.update_box);
		functionIntroduceBox = (RelativeLayout)this.findViewById(R.id.function_introduce_box);
		devTeamBox = (RelativeLayout)this.findViewById(R.id.dev_team_box);
		
		qqView = (TextView)this.findViewById(R.id.qq_result);
		qqView.setText("100000000");
		
		officialWeiboBox = (RelativeLayout)this.findViewById(R.id.official_weibo_box);
		officialEmailBox = (RelativeLayout)this.findViewById(R.id.official_email_box);
		clientEmailBox = (RelativeLayout)this.findViewById(R.id.client_email_box);
		
		officialWeiboView = (TextView)this.findViewById(R.id.official_weibo_content);
		
		officialWeiboView.setText("http://weibo.example/u/1234567890");
		
		updateBox.setOnClickListener(this);
		functionIntroduceBox.setOnClickListener(this);
		devTeamBox.setOnClickListener(this);
		officialWeiboBox.setOnClickListener(this);
		officialEmailBox.setOnClickListener(this);
		clientEmailBox.setOnClickListener(this);
		
		serviceItemBox = (RelativeLayout)this.findViewById(R.id.service_item_box);
		serviceItemBox.setOnClickListener(this);
		
		versionRecommendBox = (RelativeLayout)this.findViewById(R.id.version_recommand_box);
		versionRecommendBox.setOnClickListener(this);
		
		// Read before versionNameView is filled below, which dereferences it.
		packageInfo = appContext.getPackageInfo2();
		
		shareBox = (RelativeLayout)this.findViewById(R.id.share_box);
		shareBox.setOnClickListener(this);
		
		// For example, the app name, two spaces, then versionName.
		versionNameView.setText(getString(R.string.app_name) + "  " + packageInfo.versionName);
		
		if (appContext.isNetworkConnected()){
			// The version check runs on its own thread and is skipped entirely when offline; the
			// user can still check from the update row later.
			new Thread(new VersionCheckTask(this)).start();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
 
	@Override
    protected void onPause() {
    	super.onPause();
	}
    
    
	@Override
	protected void onResume() {
		super.onResume();
	}
}

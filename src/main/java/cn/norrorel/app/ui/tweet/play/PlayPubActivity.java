/*
 * Screen for composing and publishing a post with faces, one picture and a location. onCreate
 * restores any draft from the PREFERENCE_TEMP_DATA preferences, wires the helper listeners in this
 * package, binds the location service and starts a timer that first ticks after 3000 ms and then
 * every 2000 ms. Picture results arrive in onActivityResult and lead to the filter screen, and a
 * result code of 45 starts ThumbSaveThread, which writes a thumbnail copy and an original copy
 * whose bitmap PicThumbHandler shows. Publishing runs PublishTweetTask on a new thread, and
 * PubResultHandler (held in pubHandler) turns publish and location outcomes into UI changes.
 * Leaving with text present offers to save or discard the draft.
 */
package cn.norrorel.app.ui.tweet.play;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.location.LocateService;
import cn.norrorel.app.ui.adapter.FaceAdapter;
import cn.norrorel.app.ui.common.ImageFilterActivity;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.LoadingDialog;
import cn.norrorel.app.util.CommonUtils;
import cn.norrorel.app.util.FileUtils;
import cn.norrorel.app.util.ImageUtils;
import cn.norrorel.app.util.MediaTypeMapper;
import cn.norrorel.app.util.UiUtils;

import com.commonsware.cwac.richedit.RichEditText;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PlayPubActivity extends BaseActivity implements View.OnClickListener ,
		AdapterView.OnItemClickListener {

	/**
	 * CounterTextWatcher uses the same limit of 300 as its own literal, so changing this value
	 * does not change the counter.
	 */
	private final int maxLength = 300;
	/**
	 * Preferences file holding the draft; the three keys below store the text, the thumbnail copy
	 * path and the original copy path.
	 */
	private final String prefName = "PREFERENCE_TEMP_DATA";
	
	private final String textKey = "TEMP_PLAY_TEXT_KEY";
	private final String imageKey = "TEMP_PLAY_IMAGE_KEY";
	private final String originImageKey = "TEMP_PLAY_ORINGIN_IMAGE_KEY";
	
	/**
	 * The fields without private below are read and written by the helper classes in this package,
	 * such as PubResultHandler, ThumbSaveThread and LocateConnection, so their names and types are
	 * shared with them.
	 */
	AppContext appContext = null;
	private TextView goBackView = null;
	private TextView confirmView = null;
	RichEditText contentEditor = null;  // 内容编辑框
	ImageView previewImage = null;  // 要插入的图片
	TextView locationText = null;   // 位置
	private ImageView faceButton = null;  // 插入表情
	private ImageView picButton = null;  // 插入图片
	private TextView titleText = null;
	TextView countText = null;
	CheckBox hidePubBox = null;
	private RelativeLayout rootLayout = null;
	
	private GridView faceGrid = null;  // 表情网格
	FaceAdapter faceAdapter = null;
	
	InputMethodManager inputManager = null;
	
	SharedPreferences prefs = null;
	LoadingDialog loadingDialog = null;
	/**
	 * Path of the picked source image. It starts empty, is set in onActivityResult and is emptied
	 * after a successful publish; ThumbSaveThread names the copies after its file name.
	 */
	String imagePath = "";
	String thumbPath = null;
	String originImagePath;
	PubResultHandler pubHandler = null;
	LocateService locateService = null;
	IBinder locateBinder = null;
	private LocateConnection locateConnection = null;
	boolean locationFound = false;
	private int intervalMillis = 2000;
	/**
	 * LocateConnection sets this flag and unbindLocateService clears it; onDestroy and
	 * PubResultHandler test it before unbinding.
	 */
	boolean serviceBound = false;		
	
	/**
	 * A Timer cannot schedule again once cancelled, so after onDestroy or a found address the
	 * location ticks do not resume in this instance.
	 */
	Timer locationTimer = new Timer("locationTimer");
	private android.view.View.OnClickListener insertPicListener = new ImageChooserClickListener(this);		
	TimerTask locationTask = new TimerTickTask(this);  	
	
	/**
	 * Opens ImageFilterActivity with the path under the extra "imgpath" and request code 142. A
	 * blank path does nothing, so no result arrives.
	 */
	private void openImageFilter(String imagePath){
		if(!CommonUtils.isBlank(imagePath)){
			Intent cameraIntent = new Intent(PlayPubActivity.this, ImageFilterActivity.class);
			cameraIntent.putExtra("imgpath", imagePath);
			startActivityForResult(cameraIntent, 142);
		}
	}
	
	/**
	 * Closes the face panel: restores the face icon, sets a null tag that toggleFacePanel reads as
	 * closed, and hides the grid. It leaves the keyboard alone.
	 */
	final void resetFaceButton(){
		faceButton.setImageResource(R.drawable.selector_insert_face);
		faceButton.setTag(null);
		faceGrid.setVisibility(View.GONE);
	}
	
	/**
	 * Asks whether to keep the unsent text. Both buttons end in onDestroy, after saving the draft
	 * (SaveDraftOnClick) or clearing it (DiscardDraftOnClick), and a touch outside the dialog does
	 * not close it.
	 */
	private void showUnsavedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PlayPubActivity.this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("检测到您还有内容未进行发送,是否进行保存?");
		builder.setPositiveButton("确定", new SaveDraftOnClick(this));
		builder.setNegativeButton("取消", new DiscardDraftOnClick(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}		
	
	/**
	 * The face button's tag holds the panel state. A null tag means closed, so the keyboard is
	 * hidden, the keyboard icon is shown, the tag becomes 1 and the grid appears. Any other tag
	 * means open, so the keyboard is requested and resetFaceButton closes the grid.
	 */
	private void toggleFacePanel() {
		if(faceButton.getTag() == null){
			inputManager.hideSoftInputFromWindow(contentEditor.getWindowToken(), 0);
			faceButton.setImageResource(R.drawable.widget_bar_keyboard);
			faceButton.setTag(1);
			faceGrid.setVisibility(View.VISIBLE);
		}else{
			inputManager.showSoftInput(contentEditor, 0);
			resetFaceButton();
		}
	}	
	
	// 清空保存的草稿
	final void clearDraft() {
		// Writes empty strings instead of removing the keys, so onCreate reads back "" and
		// restores no text or image. commit writes to the file before returning.
		try {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(textKey, "");
			edit.putString(imageKey, "");
			edit.putString(originImageKey, "");
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("PlayPubActivity", "Save Pub Info Failed");
		}
	}
	
	// 保存当前内容为草稿
	final void saveDraft() {
		// Stores the text and the two copy paths; String.valueOf writes a null path as the text
		// "null". The source imagePath is not stored, so a restored draft has only the saved
		// copies.
		try {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(textKey, contentEditor.getText().toString());
			edit.putString(imageKey, String.valueOf(thumbPath));
			edit.putString(originImageKey, String.valueOf(originImagePath));
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("PlayPubActivity", "Save Pub Info Failed");
		}
	}
	
	public final void showInsertPicDialog(CharSequence[] options) {
		new AlertDialog.Builder(this).setTitle("插入图片")
				.setIcon(android.R.drawable.btn_star).
				setItems(options, new ImagePickerListener(this)).create().
				show();
	}	
	
	/**
	 * unbindService throws IllegalArgumentException for a connection that is not bound, so callers
	 * check serviceBound or the binder's liveness before calling this.
	 */
	public final void unbindLocateService() {
		unbindService(locateConnection);
		locateConnection = null;
		serviceBound = false;
	}		
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 reuses the imagePath already held, once the camera returns RESULT_OK.
		// Request code 10 resolves the picked Uri as an sdcard path first and falls back to a media
		// query. The local imagePath shadows the field.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				openImageFilter(imagePath);
			}
		}else if(requestCode == 10){
			if (data != null) {
				Uri selectedImage = data.getData();
				String imagePath = ImageUtils.resolveSdcardPath(selectedImage);
				if(CommonUtils.isBlank(imagePath)){
					imagePath = ImageUtils.queryMediaPath(PlayPubActivity.this, selectedImage);
					this.imagePath = imagePath;

				}else{
					this.imagePath = imagePath;
				}
				Log.d("PlayPubActivity", "The Large:" + this.imagePath);
				String mediaType = MediaTypeMapper.getMediaType(FileUtils.getExtension(this.imagePath));
				// Only files whose extension MediaTypeMapper maps to "photo" go to the filter. Any
				// other file shows a toast and returns before the result-code switch.
				if ("photo".equals(mediaType)) {
					openImageFilter(this.imagePath);
				} else {
					Toast.makeText(PlayPubActivity.this,"选择相片", 0).show();
					return;
				}
			}else{
				// Without data there is no picked image, so the method stops before the switch.
				return;
			}
		}
		// The switch runs for every request code that gets this far, including 142 from the
		// filter. Result 45 starts ThumbSaveThread, which reads imagePath, so imagePath must still
		// hold the source image when the filter returns.
		switch(resultCode)
		{
		case 45:
			// 滤镜处理完成，生成缩略图
			PicThumbHandler picHandler = new PicThumbHandler(this);
			// A new handler is made for each run, and the thread posts its thumbnail bitmap to it
			// as what 1.
			ThumbSaveThread thumbThread = new ThumbSaveThread(this, picHandler);
			thumbThread.start();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Skips super.onBackPressed and calls onDestroy directly, which cancels the location timer
		// and unbinds the service if bound.
		onDestroy();
	}
	
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch(id){
			// Same rule as the back key: text that is not blank brings up the draft dialog,
			// otherwise onDestroy runs at once.
			case R.id.go_back:
				if(!CommonUtils.isBlank(contentEditor.getText().toString())){
					showUnsavedDialog();
				}else{
					onDestroy();
				}
				return;			
			case R.id.confirm:
				// Checks run in this order: a ready account (otherwise the login screen opens),
				// text that is not blank, a network connection, then at least 10 characters. Only
				// after all four pass does publishing start; for example, 9 characters stop at the
				// length toast.
				if(AppContext.isAccountReady()){
					if(!CommonUtils.isBlank(contentEditor.getText().toString())){
						if(appContext.isNetworkConnected() == true){
							if(contentEditor.getText().toString().length() < 10){
								UiUtils.showToast(this, "再多写点内容吧...");
								return;
							}	
							loadingDialog.show();
							// The dialog cannot be cancelled, so it stays up until
							// PubResultHandler dismisses it for what 1, 2 or -1.
							loadingDialog.setCancelable(false);
							new Thread(new PublishTweetTask(this)).start();
						}else{
							UiUtils.showToast(this, "请检查网络连接后，重新再试");
						}
					}else{
						UiUtils.showToast(this, "内容不能为空");
					}	
				}else{
					UiUtils.showLogin(this, new Bundle());
				}
			break;
			case R.id.insert_face:
				toggleFacePanel();
			break;
			case R.id.pub_preview:
				// Shows the full original copy, not the thumbnail. Nothing happens until
				// ThumbSaveThread or a restored draft has set originImagePath.
				if(!CommonUtils.isBlank(originImagePath)){
					Bundle bundle = new Bundle();
					bundle.putString("to_singlephotoViewactivity", originImagePath);
					UiUtils.showSinglePhoto(this, bundle);
				}
			break;
			case R.id.rl_main:
				contentEditor.requestFocus();
				// Setting tag 1 first forces toggleFacePanel into its open branch, so the keyboard
				// comes up and the face grid closes, whatever state the panel was in.
				faceButton.setTag(1);
				toggleFacePanel();					
			break;
			default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext)getApplication();
		inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		setContentView(R.layout.ca_play_pub);
		pubHandler = new PubResultHandler(this);
		loadingDialog = new LoadingDialog("发表中,请稍后....",this);
		locateConnection = new LocateConnection(this);
		prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
		
		goBackView = (TextView) this.findViewById(R.id.go_back);
		goBackView.setOnClickListener(this);
		confirmView = (TextView) this.findViewById(R.id.confirm);
		confirmView.setOnClickListener(this);
		hidePubBox = (CheckBox) this.findViewById(R.id.hidepub);
		contentEditor = (RichEditText) this.findViewById(R.id.content);
		contentEditor.addTextChangedListener(new CounterTextWatcher(this));
		previewImage = (ImageView) this.findViewById(R.id.pub_preview);
		previewImage.setOnClickListener(this);
		locationText = (TextView) this.findViewById(R.id.location);
		faceButton = (ImageView) this.findViewById(R.id.insert_face);
		faceButton.setOnClickListener(this);
		picButton = (ImageView) this.findViewById(R.id.insert_pic);
		picButton.setOnClickListener(insertPicListener);
		countText = (TextView) this.findViewById(R.id.pub_no);
		countText.setOnClickListener(this);
		titleText = (android.widget.TextView) findViewById(R.id.detail_title);
		titleText.setText("发布趣事");
		rootLayout=(RelativeLayout) findViewById(R.id.rl_main);
		rootLayout.setOnClickListener(this);
		// Restores the draft: the text with the cursor at its end and both copy paths. The preview
		// appears only when both paths are non-blank and the thumbnail decodes at 100 by 100.
		if(prefs != null){
			contentEditor.setText(prefs.getString(textKey, ""));
			contentEditor.setSelection(prefs.getString(textKey, "").length());
			thumbPath = prefs.getString(imageKey, "");
			originImagePath = prefs.getString(originImageKey, "");
			if(!CommonUtils.isBlank(thumbPath) && !CommonUtils.isBlank(originImagePath)){
				Bitmap bmp = ImageUtils.loadThumbnail(thumbPath, 100, 100);
				if(bmp != null){
					File thumbFile = new File(thumbPath);
					previewImage.setImageBitmap(bmp);
					previewImage.setVisibility(View.VISIBLE);
				}
			}
		}
		
		faceGrid = (GridView)findViewById(R.id.gridview_faces);
		faceAdapter = new FaceAdapter(this);
		faceGrid.setAdapter(faceAdapter);
		faceGrid.setOnItemClickListener(new FaceItemClickListener(this));	
		// BIND_AUTO_CREATE starts the service if needed. serviceBound becomes true only when
		// LocateConnection's callback runs later, not on this call.
		bindService(new Intent(PlayPubActivity.this,
				LocateService.class), locateConnection, Context.BIND_AUTO_CREATE);
		// The first tick comes after 3000 ms, then one every intervalMillis (2000 ms).
		// TimerTickTask runs on the timer's own thread, not the UI thread.
		locationTimer.schedule(locationTask, 3000, intervalMillis);		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationTimer.cancel();
		if(serviceBound){
			unbindLocateService();	
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// With text present the back key shows the draft dialog, but the event is still passed
			// to super.onKeyDown. An empty editor shows no dialog.
			if(!CommonUtils.isBlank(contentEditor.getText().toString())){
				showUnsavedDialog();
			}
		}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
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

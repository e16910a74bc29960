/*
 * A bottom sharing menu that returns which target was tapped as a result code. Sina Weibo gives
 * 54, Tencent Weibo 55, more 56, Qzone 57 and cancel RESULT_CANCELED, each without a data Intent.
 * The menu slides up over 300 ms on creation and down on finish. finish() hands the hide animation
 * to ShareDialogHideAnimListener, and finishAfterHide reaches the base finish through superFinish.
 */
package cn.norrorel.app.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;

public class ShareDialog extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	LinearLayout menuBox=null;
	private Button sinaWeiboButton=null;
	private Button tencentWeiboButton=null;
	private Button moreButton=null;
	private Button cancelButton=null;
	private Button qzoneButton=null;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * Latched true on the first finish() call, so the hide animation and super.finish() run at
	 * most once per instance.
	 */
	private boolean finishing;

	// Finishes the activity without running the hide animation.
	static void finishAfterHide(ShareDialog dialog) {
		dialog.superFinish();
	}

	@Override
	public void finish() {
		// super.finish() follows the start of the animation immediately rather than waiting for it
		// to end.
		if (!finishing) {
			finishing = true;
			hideAnimation.setAnimationListener(new ShareDialogHideAnimListener(
					ShareDialog.this));
			menuBox.clearAnimation();
			menuBox.startAnimation(hideAnimation);
			super.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ca_share_dialog);
		
		menuBox=(LinearLayout) this.findViewById(R.id.menu_options_box);
		sinaWeiboButton=(Button) this.findViewById(R.id.share_sina_weibo);
		sinaWeiboButton.setOnClickListener(this);
		tencentWeiboButton=(Button) this.findViewById(R.id.share_tecent_weibo);
		tencentWeiboButton.setOnClickListener(this);
		moreButton=(Button) this.findViewById(R.id.more_share);
		moreButton.setOnClickListener(this);
		cancelButton=(Button) this.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		// Qzone is wired last, but its case in onClick is independent of registration order.
		qzoneButton = (Button) this.findViewById(R.id.share_tecent_qzone);
		qzoneButton.setOnClickListener(this);
		
		// The Y offset is relative to the menu's own height: 1.0 to 0.0 here slides it up into
		// place, and hideAnimation's 0.0 to 1.0 slides it back out.
		this.showAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		this.showAnimation.setDuration(300);
		menuBox.startAnimation(showAnimation);

		this.hideAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		this.hideAnimation.setDuration(300);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * super is not called, so back presses do not take the default path; only RESULT_CANCELED is
	 * set.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {;
	}

	@Override
	public void onClick(View v) {
		// Every button sets its code without an Intent, so the caller's data is null and only the
		// result code tells the targets apart.
		int viewId=v.getId();
		switch(viewId){
		case R.id.share_sina_weibo:
			setResult(54);
			onDestroy();
			break;
		case R.id.share_tecent_weibo:
			setResult(55);
			onDestroy();
			break;
		case R.id.more_share:
			setResult(56);
			onDestroy();
			break;
		case R.id.share_tecent_qzone:
			setResult(57);
			onDestroy();
			break;
		case R.id.cancel:
			setResult(RESULT_CANCELED);
			onDestroy();
			break;
		default:
			break;
		}
	}

	private void superFinish() {
		super.finish();
	}
}

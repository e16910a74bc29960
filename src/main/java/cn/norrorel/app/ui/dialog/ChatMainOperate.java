/*
 * A bottom menu with edit and cancel buttons that slides up over 300 ms when created and slides
 * back down when finishing. A tap on edit sets result code 52 with an empty Intent, and a tap on
 * cancel sets RESULT_CANCELED. finish() starts the hide animation through
 * ChatMainHideAnimListener. finishAfterHide reaches the base finish through superFinish, because
 * the overridden finish would only restart the hide logic.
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

public class ChatMainOperate extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	LinearLayout menuBox=null;
	private Button editButton=null;
	private Button cancelButton=null;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * Set on the first finish() call and never reset, so any later finish() call does nothing.
	 */
	private boolean finishing;

	// Finishes the activity without running the hide animation.
	static void finishAfterHide(ChatMainOperate operate) {
		operate.superFinish();
	}

	@Override
	public void finish() {
		// Only the first call starts the hide animation. super.finish() then runs straight away,
		// so the slide-out plays while the activity is already finishing.
		if (!finishing) {
			finishing = true;
			hideAnimation.setAnimationListener(new ChatMainHideAnimListener(
					ChatMainOperate.this));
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
		setContentView(R.layout.ca_chat_main_operate);
		
		menuBox=(LinearLayout) this.findViewById(R.id.menu_options_box);
		editButton=(Button) this.findViewById(R.id.edit_group);
		cancelButton=(Button) this.findViewById(R.id.cancel);
		editButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// Moves the menu from one own height below its place, a Y offset of 1.0, up to its resting
		// position.
		this.showAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		this.showAnimation.setDuration(300);
		menuBox.startAnimation(showAnimation);

		// The reverse of showAnimation: it moves from the resting position to one own height
		// below, which slides the menu out of view.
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
	 * super is not called, so the default back handling does not run; only the cancelled result is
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

	/**
	 * Declared for the AdapterView listener interface and does nothing.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {;
	}

	@Override
	public void onClick(View v) {
		int viewId=v.getId();
		switch(viewId){
		case R.id.edit_group:
			setResult(52, new Intent());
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

/*
 * A bottom menu of up to two caller-labelled buttons plus cancel. The labels come from the
 * button1_title and button2_title extras of the starting Intent, and the second button is shown
 * only when its title is non-empty. The first and second buttons set result codes 34 and 35, while
 * cancel sets no result. The slide animations and the guarded finish() work as in the other menu
 * dialogs, with DialogMenuHideAnimListener driving the hide.
 */
package cn.norrorel.app.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;

public class DialogMenuOption extends BaseActivity implements
		View.OnClickListener {

	LinearLayout menuBox=null;
	private Button firstButton=null;
	private Button secondButton=null;
	private Button cancelButton=null;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * Becomes true on the first finish() and stays true, so later calls skip the hide animation
	 * and super.finish().
	 */
	private boolean finishing;

	// Finishes the activity without running the hide animation.
	static void finishAfterHide(DialogMenuOption option) {
		option.superFinish();
	}

	@Override
	public void finish() {
		if (!finishing) {
			finishing = true;
			hideAnimation.setAnimationListener(new DialogMenuHideAnimListener(
					DialogMenuOption.this));
			menuBox.clearAnimation();
			menuBox.startAnimation(hideAnimation);
			super.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_options);
		menuBox=(LinearLayout) this.findViewById(R.id.menu_options_box);
		firstButton=(Button) this.findViewById(R.id.button1);
		secondButton=(Button) this.findViewById(R.id.button2);
		cancelButton=(Button) this.findViewById(R.id.cancel);
		secondButton.setVisibility(View.GONE);
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// A missing button1_title extra gives setText a null value.
		firstButton.setText(this.getIntent().getStringExtra("button1_title"));
		String secondButtonTitle = this.getIntent().getStringExtra("button2_title");
		// Both null and "" keep the second button hidden, so a caller opts into it only by passing
		// a non-empty button2_title.
		if (TextUtils.isEmpty(secondButtonTitle)) {
			secondButton.setVisibility(View.GONE);
		} else {
			// Reached only for a non-empty title, so the concatenation never shows the text
			// "null".
			secondButton.setText("" + secondButtonTitle);
			secondButton.setVisibility(View.VISIBLE);
		}
	
		// The menu slides up from one own height below, a Y offset of 1.0 to 0.0, over 300 ms;
		// hideAnimation reverses this.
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
	public void onClick(View v) {
		int viewId=v.getId();
		switch(viewId){
		case R.id.button1:
			setResult(34,new Intent());
			onDestroy();
			break;
		case R.id.button2:
			setResult(35,new Intent());
			onDestroy();
			break;
		// No setResult call here, so the caller sees whatever result was last set, which is
		// RESULT_CANCELED by default.
		case R.id.cancel:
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

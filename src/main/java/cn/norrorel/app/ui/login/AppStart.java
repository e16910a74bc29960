/*
 * Shows the splash layout, loads the saved user session into AppContext.currentUser, and plays a
 * fade-in whose end, handled by StartAnimationListener, chooses the next screen.
 */
package cn.norrorel.app.ui.login;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.ui.main.BaseActivity;

public class AppStart extends BaseActivity {
	private final String TAG = "AppStart";
	AppContext appContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		View view = getLayoutInflater().inflate(R.layout.appstart, null);
		// The window feature has to be requested before setContentView, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		AppContext.currentUser = UserSession
				.loadUserSession(getApplicationContext());
		initAnimation(view);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private Animation.AnimationListener animationListener = new StartAnimationListener(
			AppStart.this);;

	public void initAnimation(View v) {
		// 添加不透明渐变动画效果s
		AlphaAnimation alphaAnim = new AlphaAnimation(0.7f, 1.0f);
		// Opacity rises from 0.7 to 1.0 over 2000 ms, and the listener fires only when this
		// finishes, so this duration sets how long the splash stays.
		alphaAnim.setDuration(2000);
		alphaAnim.setAnimationListener(animationListener);
		v.startAnimation(alphaAnim);
	}

}

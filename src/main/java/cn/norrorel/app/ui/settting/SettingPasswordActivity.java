/*
 * Lets the user draw a lock pattern twice and saves it once both drawings match. LockPatternView
 * reports back through this ListDataCallback: onReady counts each added cell, and setItems
 * receives the finished drawing, which is judged by state and confirmMode. The first pass needs at
 * least four cells and keeps a copy in firstPattern; the right button then switches to confirm
 * mode, where the redraw must equal that copy. PatternCheckTask does the delayed clears and the
 * save on a new thread and reports back through PasswordHandler, which finishes with result 30;
 * the cancel paths set 31.
 */
package cn.norrorel.app.ui.settting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.ui.main.BaseActivity;
import cn.norrorel.app.ui.widgets.AnimState;
import cn.norrorel.app.ui.widgets.ListDataCallback;
import cn.norrorel.app.ui.widgets.LockPatternView;
import cn.norrorel.app.util.PasswordStore;

import java.util.ArrayList;
import java.util.List;

public class SettingPasswordActivity extends BaseActivity implements View.OnClickListener, ListDataCallback {

	PasswordStore checker = null;
	LockPatternView patternView = null;
	private TextView titleView = null;
	private TextView goBackView = null;
	private TextView detailTitleView = null;
	private TextView leftButton = null;
	private TextView rightButton = null;
	PatternState state;
	/**
	 * Cells in the drawing in progress, counted by onReady. setItems rejects a first drawing below
	 * 4, and the count is reset to zero by the handler, by a redraw after CORRECT, and on entering
	 * confirm mode.
	 */
	int patternCellCount = 0;
	/**
	 * Logging is on only if AppContext.isFirstRun was true when this activity was constructed.
	 */
	private boolean logEnabled = AppContext.isFirstRun;
	/**
	 * A copy of the first accepted drawing. The confirmation drawing must equal it by List.equals,
	 * and PatternCheckTask saves it.
	 */
	List firstPattern = null;
	/**
	 * False during the first drawing and true after the right button moves on to confirmation; no
	 * code in this class sets it back to false.
	 */
	private boolean confirmMode = false;

	/**
	 * 处理异步任务的结果
	 * 
	 */
	Handler handler = new PasswordHandler(this);

	/**
	 * 图案绘制完成回调
	 * 
	 */
	@Override
	public final void setItems(List list) {
		if (!confirmMode) {
			// A first drawing of, for example, 3 cells is marked ERROR, shown as wrong, and
			// cleared by PatternCheckTask three seconds later.
			if (patternCellCount < 4) { // 长度小于4处理
				leftButton.setText(getString(R.string.try_again));
				state = PatternState.ERROR;
				patternView.setAnimState(AnimState.Wrong);
				new Thread(new PatternCheckTask(this)).start();
				if (logEnabled) {
					Log.i("cn.norrorel.app.ui.SettingPasswordActivity", "onPatternDetected():less than 4:" + patternCellCount);
				}
			} else {
				state = PatternState.CORRECT;
				// A new ArrayList is stored, so later changes to the list passed in do not alter
				// the recorded pattern.
				firstPattern = new ArrayList(list);
				titleView.setText(getString(R.string.pattern_has_been_record));
				rightButton.setEnabled(true);
				leftButton.setText(getString(R.string.try_again));
			}
		} else {
			// In confirm mode the redraw must match firstPattern element by element; no minimum
			// length is checked here.
			if(list.equals(firstPattern)){
				state=PatternState.CONFIRM_FINISH;
				titleView.setText(getString(R.string.your_pattern));
				rightButton.setEnabled(true);
				rightButton.setText(getString(R.string.confirm));
			} else{
				titleView.setText(getString(R.string.try_again));
				leftButton.setText(getString(R.string.try_again));
				state=PatternState.CONFIRM_ERROR;
				patternView.setAnimState(AnimState.Wrong);
				// CONFIRM_ERROR makes the task post code 1 after three seconds, which clears the
				// view but keeps confirm mode.
				new Thread(new PatternCheckTask(this)).start();
			}
		}
	}


	@Override
	public final void onReady() {
		// Each cell the view adds is counted here, giving the length that setItems checks against
		// 4.
		patternCellCount++;
		if (logEnabled) {
			Log.i("cn.norrorel.app.ui.SettingPasswordActivity", "onPatternCellAdded()");
		}
	}

	@Override
	public final void onPatternCleared() {
		if (logEnabled) {
			Log.i("cn.norrorel.app.ui.SettingPasswordActivity", "onPatternCleared()");
		}
	}

	@Override
	public final void onFinish() {
		if (logEnabled) {
			Log.i("cn.norrorel.app.ui.SettingPasswordActivity", "onPatternStart()");
		}
	}

	/**
	 * 实现回退键
	 * 
	 */
	@Override
	public void onBackPressed() {
		// Result 31 reports a cancel to the caller, the same as the cancel buttons; in this
		// document only PasswordHandler sets 30, after a successful save.
		setResult(31, new Intent());
		finish();
		super.onBackPressed();
	}

	/**
	 * 实现点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			setResult(31, new Intent());
			onDestroy();
			break;
		case R.id.button1:
			// The left button cancels from BEGIN or CONFIRM_BEGIN. In the first pass, after ERROR
			// or CORRECT, it clears the drawing and returns to BEGIN; after a confirm mismatch it
			// only clears the view.
			if (!confirmMode) {
				if (state == PatternState.BEGIN) {
					Log.d("cn.norrorel.app.ui.SettingPasswordActivity", "User Cancel Setting Password");
					setResult(31, new Intent());
					finish();
				} else if (state == PatternState.ERROR) {
					patternView.clearPattern();
					firstPattern=null;
					leftButton.setText(getString(R.string.cancel));
					state = PatternState.BEGIN;
				} else if(state == PatternState.CORRECT){
					patternView.clearPattern();
					leftButton.setText(getString(R.string.cancel));
					firstPattern=null;
					patternCellCount=0;
					state = PatternState.BEGIN;	
				}
			} else {
				if (state == PatternState.CONFIRM_BEGIN) {
					if (logEnabled) {
						Log.d("cn.norrorel.app.ui.SettingPasswordActivity", "User Cancel Confirm Password");
					}
					setResult(31, new Intent());
					finish();
				} else if(state == PatternState.CONFIRM_ERROR){
					patternView.clearPattern();
				}
			}
			break;
		case R.id.button2:
			// The right button acts only in CORRECT or CONFIRM_FINISH. The first starts confirm
			// mode, resetting the count and disabling the button until a matching redraw; the
			// second starts PatternCheckTask to save firstPattern.
			if (!confirmMode) {
				if (state == PatternState.CORRECT) {
					patternView.clearPattern();
					titleView.setText(getString(R.string.redraw_confirm));
					leftButton.setText(getString(R.string.cancel));
					rightButton.setText(getString(R.string.confirm));
					rightButton.setEnabled(false);
					confirmMode = true;
					patternCellCount=0;
					state = PatternState.CONFIRM_BEGIN;
				}
			} else {
				if(state==PatternState.CONFIRM_FINISH){
					new Thread(new PatternCheckTask(this)).start();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_password);
		// The store is keyed by the current user's login id, so AppContext.currentUser must
		// already be set when this activity is created.
		checker = new PasswordStore(this, AppContext.currentUser.getLoginId());

		// 初始化控件
		patternView = (LockPatternView) findViewById(R.id.lockpatternview);
		titleView = (TextView) findViewById(R.id.title);
		leftButton = (TextView) findViewById(R.id.button1);
		rightButton = (TextView) findViewById(R.id.button2);
		state = PatternState.BEGIN;

		//设置监听事件
		patternView.setCallback(this);
		// This activity serves as the pattern view's callback and as the click handler for both
		// buttons and the back link.
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		goBackView = (TextView) findViewById(R.id.go_back);
		goBackView.setOnClickListener(this);
		detailTitleView = (TextView) findViewById(R.id.detail_title);
		detailTitleView.setText("设置密码");
		titleView.setText(getString(R.string.draw_the_pattern));
		leftButton.setText(getString(R.string.cancel));
		rightButton.setText(getString(R.string.go_on));
		// The right button starts disabled and is enabled by setItems once a drawing of at least
		// four cells is accepted.
		rightButton.setEnabled(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
